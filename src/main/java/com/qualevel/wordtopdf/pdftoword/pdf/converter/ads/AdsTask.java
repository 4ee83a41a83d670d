/*
 * Loads and shows ads from Audience Network, Google Mobile Ads and AppLovin MAX, taking ad unit
 * IDs from a JSON config that is fetched from a server and cached in the app-named
 * SharedPreferences. A single shared instance holds the last Activity passed to getInstance, and
 * every ID getter reads the cached JSON through getAdsConfigLocal. Loads fall back from one
 * network to the next when they fail: interstitials go Facebook → Google → MAX, banners go
 * Facebook → Google → MAX, and rewarded ads go Facebook → Google. A loaded interstitial is shown
 * right away through showInterstitialAds. That method only shows it when the user is not premium
 * and the spacing rules pass, which use timestamps in the same preferences for the last display,
 * last click and notification.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AdsTask {
    /**
     * Shared instance created on the first getInstance call. Being static, it outlives the
     * Activity that created it.
     */
    private static AdsTask adsTask;
    /**
     * Activity used for preferences, most ad loads and the Google rewarded show. Replaced on every
     * getInstance call.
     */
    private Activity context;

    /**
     * Latest ad object per network and format. Each load replaces its field. The three
     * interstitial fields are checked in this order by isIntersitialLoaded and
     * showAdsWithLoadingDialog, and the three banner fields are destroyed by destroyBannerAds.
     */
    private InterstitialAd interstitialAdFacebook;
    private AdView bannerFacebook;
    private RewardedVideoAd rewardedVideoAd;
    private com.google.android.gms.ads.AdView bannerGoogle;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAdGoogle;
    private RewardedAd rewardedAdGoogle;
    private MaxInterstitialAd maxInterstitialAd;
    private MaxAdView maxAdView;

    private String ID_BANNER_UNITY = "banner";
    private String ID_INTERSTITIAL_UNITY = "full";


    /**
     * Cached config strings shorter than this are treated as no config by getAdsConfigLocal.
     */
    public static final int NOT_FOUND_APP_LENGTH = 30;
    /**
     * Preference key holding the raw JSON body of the last successful config fetch. The next key
     * holds the epoch-ms time it was saved.
     */
    public static final String ADS_CONFIG_GLOBAL_APP = "ADS_CONFIG_GLOBAL_APP";
    public static final String TIME_ADS_CONFIG_GLOBAL_APP = "TIME_ADS_CONFIG_GLOBAL_APP";

    /**
     * Preference keys for epoch-ms times of the last interstitial display, the last ad click on
     * any format, and the first notification check.
     */
    public static final String DELTA_TIME_AD_SHOW_INTERSTITIAL = "DELTA_TIME_AD_SHOW_INTERSTITIAL";
    public static final String DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED = "DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED";
    public static final String DELTA_TIME_AD_SHOW_NOTIFICATION = "DELTA_TIME_AD_SHOW_NOTIFICATION";

    /**
     * Durations in milliseconds. ONE_HOUR is 3,600,000, and REWARD_MINUTES equals THREE_MINUTES,
     * 180,000.
     */
    public static final long ONE_HOUR = 60 * 60 * 1000;
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long FIVE_MINUTES = 5 * 60 * 1000;
    public static final long THREE_MINUTES = 3 * 60 * 1000;
    public static final long REWARD_MINUTES = 3 * 60 * 1000;

    /**
     * Whole minutes that getTimeADSPFD counts down from.
     */
    public static final long TIME_REWARD = 3;
    /**
     * Test device IDs registered with the Google request configuration and Audience Network
     * AdSettings before loads.
     */
    public static String DEVICE_TEST_ADMOB = "A769DBCCFAD24AC37DBD483F9CA83A66";
    public static String DEVICE_TEST_FACEBOOK = "12a4b096-f6cb-47bf-8996-f1b96fce8131";
    public static String GAME_ID = "YOUR_GAME_ID";


    /**
     * Two-callback contract for a rewarded flow: reward earned, and ad closed.
     */
    public interface CallBackRewarded {
        public void onEarnedRewarded();

        public void onCloseRewarded();
    }

    /**
     * The first call creates the instance and starts AppLovin once. Every call returns that same
     * instance, now holding the given Activity, so ad loads and shows that use the stored context
     * run against the Activity that asked last.
     */
    public static AdsTask getInstance(Activity context) {

        if (adsTask == null) {
            adsTask = new AdsTask(context);
            // This block runs only when the instance is first created, so AppLovin is initialized
            // once per process. The empty listener means nothing waits for initialization to
            // finish.
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                }
            });
        }
        adsTask.context = context;

        return adsTask;
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private AdsTask(Activity context) {
        this.context = context;
    }

    /**
     * Refetches the config on a background thread unless the cache is younger than an hour and at
     * least 20 characters long. Audience Network is initialized on the calling thread in both
     * cases, without waiting for the fetch.
     */
    public void getAdsServerConfig() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        long deltaTime = sharedPreferences.getLong(TIME_ADS_CONFIG_GLOBAL_APP, 0);
        // The default "SS" has length 2, below 20, so a device with no cached config always
        // fetches.
        String adsConfig = sharedPreferences.getString(ADS_CONFIG_GLOBAL_APP, "SS");
        // Refetch when the cached config is older than an hour or too short to be valid
        if (System.currentTimeMillis() - deltaTime < ONE_HOUR && adsConfig.length() >= 20) {
        } else {
            // Results only reach preferences. Ad loads started before this thread finishes read
            // the older config, or none.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String inputLine;
                    String url = "https://ads-config.example/app-ads/public/api/app/" + context.getPackageName() + "/detail";
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.connect();
                        int code = connection.getResponseCode();
                        // Only a 200 response is stored. Other codes and exceptions keep the old
                        // cache and timestamp, so the next call tries again.
                        if (code == 200) {
                            // Create a new InputStreamReader
                            InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                            // Create a new buffered reader and String Builder
                            BufferedReader reader = new BufferedReader(streamReader);
                            StringBuilder stringBuilder = new StringBuilder();
                            // Check if the line we are reading is not null
                            while ((inputLine = reader.readLine()) != null) {
                                stringBuilder.append(inputLine);
                            }
                            // Close the reader and the connection
                            reader.close();
                            connection.disconnect();
                            // Set our json string to the StringBuilder
                            String responseAds = stringBuilder.toString();
                            Log.e("bvh", "json: " + responseAds);
                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The body is stored even if it is not valid JSON. In that case
                            // getAdsConfigLocal returns null, and every ID getter returns "".
                            editor.putString(ADS_CONFIG_GLOBAL_APP, responseAds);
                            editor.putLong(TIME_ADS_CONFIG_GLOBAL_APP, System.currentTimeMillis());
                            editor.apply();
                            // SharedPreferences.apply updates the in-memory copy at once, so these
                            // helpers already read the new config through getAdsConfigLocal.
                            setAppOpenIDAds();
                            setGoogleIDAds();
                        }
                    } catch (Exception e) {
                        Log.e("bvh", e.toString());
                    }
                }
            }).start();

        }
        //load setting of face book ads
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Copies Admob[0].app_ids_ads into "APP_ID_ADMOB". If any step of the path is missing, nothing
     * is written and any earlier value stays.
     */
    private void setGoogleIDAds() {
        JSONObject jsonObject = getAdsConfigLocal();
        if (jsonObject != null) {
            try {
                String appid = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("app_ids_ads");

                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("APP_ID_ADMOB", appid);
                editor.apply();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like the other ID getters, walks data.app.<network>[0].<field> in the cached JSON. A null
     * config or any missing step yields "". This one reads the Faceboook entry's "rewards".
     */
    public String getRewardFacebook() {
        JSONObject jsonObject = getAdsConfigLocal();
        String rewardid = "";
        if (jsonObject != null) {
            try {
                rewardid = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Faceboook").getJSONObject(0).getString("rewards");
                Log.e("bvh", "id face reward: " + rewardid);
            } catch (Exception e) {
                Log.e("bvh", "error get id face reward " + e.getMessage());
            }
        }
        return rewardid;
    }

    /**
     * Admob[0].rewards. Also used as the MAX interstitial unit ID by
     * loadIntersitialAdsApplovinMax.
     */
    public String getIDRewardGoogle() {
        JSONObject jsonObject = getAdsConfigLocal();
        String rewardid = "";
        if (jsonObject != null) {
            try {
                rewardid = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("rewards");
                Log.e("bvh", "id face reward: " + rewardid);
            } catch (Exception e) {
                Log.e("bvh", "error get id face reward " + e.getMessage());
            }
        }
        return rewardid;
    }

    /**
     * Admob[0].native. Used as the MAX banner unit ID by loadBannerAdsApplovinMax.
     */
    public String getIDNativeGoogle() {
        JSONObject jsonObject = getAdsConfigLocal();
        String rewardid = "";
        if (jsonObject != null) {
            try {
                rewardid = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("native");
                Log.e("bvh", "id gg reward: " + rewardid);
            } catch (Exception e) {
                Log.e("bvh", "error get id gg reward " + e.getMessage());
            }
        }
        return rewardid;
    }

    /**
     * Loads a Google rewarded ad with the stored Activity and shows it as soon as it loads. A load
     * failure only clears rewardedAdGoogle, and rewardListener gets no call in that case.
     */
    public void loadRewardGoogle(RewardListener rewardListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String IDREWARD = getIDRewardGoogle();

        RewardedAd.load(context, IDREWARD,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("TAG", loadAdError.toString());
                        rewardedAdGoogle = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAdGoogle = ad;
                        Log.d("TAG", "Ad was loaded.");
                        showRewardGoogle(rewardListener);
                    }
                });
    }

    /**
     * Returns silently when nothing is loaded. Otherwise a show failure reports onRewardError and
     * an earned reward reports onRewardEarned. A dismissal without a reward produces no listener
     * call.
     */
    public void showRewardGoogle(RewardListener rewardListener) {
        if (rewardedAdGoogle == null) {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            return;
        }
        // The callback is attached before show() so that a failure during show reaches the
        // listener.
        rewardedAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "Ad showed fullscreen content.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("TAG", "Ad failed to show fullscreen content.");
                rewardedAdGoogle = null;

                rewardListener.onRewardError();
            }

            @Override
            public void onAdImpression() {
                Log.d("TAG", "Ad recorded an impression.");
            }

            @Override
            public void onAdClicked() {
                Log.d("TAG", "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("TAG", "Ad dismissed fullscreen content.");

            }
        });
        // The ad is shown against the stored Activity, not a caller-supplied one.
        rewardedAdGoogle.show(context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.d("TAG", "The user earned the reward.");
                // Cleared once the reward is earned so the same ad object is not shown again.
                rewardedAdGoogle = null;
                rewardListener.onRewardEarned();
            }
        });
    }


    //reward facebook ==============

    public void loadRewardFacebook(RewardListener rewardListener, boolean isShowAfterLoaded) {
        // Each call builds a new RewardedVideoAd and drops the previous one. With
        // isShowAfterLoaded false the ad is only preloaded for a later showRewardFacebook.
        rewardedVideoAd = new RewardedVideoAd(context, getRewardFacebook());

        // Load the ad
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder buildLoadAdConfig = rewardedVideoAd.buildLoadAdConfig();
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            // Per-load flag, set when the video completes and read when it closes.
            // Completed-then-closed reports earned, and closed early reports cancel.
            boolean checkEarn = false;

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("bvh", "impression");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e("bvh", "close");
                if (checkEarn) {
                    rewardListener.onRewardEarned();
                } else {
                    rewardListener.onRewardCancel();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("bvh", "complete");
                checkEarn = true;
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e("bvh", "error reward face: " + adError.getErrorMessage() + adError.getErrorCode());
                // Falls back to Google, which shows on load whatever isShowAfterLoaded was.
                loadRewardGoogle(rewardListener);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (isShowAfterLoaded) {
                    showRewardFacebook(rewardListener);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        };

        rewardedVideoAd.loadAd(buildLoadAdConfig.withAdListener(rewardedVideoAdListener).build());
    }

    /**
     * Shows the Facebook ad only if it is loaded and not invalidated. Otherwise it starts a Google
     * rewarded load that shows when ready, for example when called before the Facebook load has
     * finished.
     */
    public void showRewardFacebook(RewardListener rewardListener) {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            if (!rewardedVideoAd.isAdInvalidated()) {
                rewardedVideoAd.show();
                return;
            }
        }
        loadRewardGoogle(rewardListener);
    }

    /**
     * Reads the Faceboook entry's "intersitial" key, spelled as the config stores it.
     */
    public String getInterstitialIDFacebook() {
        JSONObject jsonObject = getAdsConfigLocal();
        String idinterstitial = "";
        if (jsonObject != null) {
            try {
                idinterstitial = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Faceboook").getJSONObject(0).getString("intersitial");
                Log.e("bvh", "id face intersitial: " + idinterstitial);
            } catch (Exception e) {
                Log.e("bvh", "error ads " + e.getMessage());
            }
        }
        return idinterstitial;
    }

    public String getBannerIDAdsFacebook() {
        JSONObject jsonObject = getAdsConfigLocal();
        String idbanner = "";
        if (jsonObject != null) {
            try {
                idbanner = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Faceboook").getJSONObject(0).getString("banner");
                Log.e("bvh", "id face banner: " + idbanner);
            } catch (Exception e) {
                Log.e("bvh", "error ads " + e.getMessage());
            }
        }
        return idbanner;
    }

    /**
     * Reads the Faceboook entry's "native" value, saves it under "APPOPENADS" and returns it. When
     * the path is missing it returns "" and leaves the preference untouched.
     */
    public String setAppOpenIDAds() {
        JSONObject jsonObject = getAdsConfigLocal();
        String APPOPENIDADMOB = "";
        if (jsonObject != null) {
            try {
                APPOPENIDADMOB = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Faceboook").getJSONObject(0).getString("native");
                Log.e("bvh", "id face banner: " + APPOPENIDADMOB);

                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("APPOPENADS", APPOPENIDADMOB);
                editor.apply();
            } catch (Exception e) {
                Log.e("bvh", "error ads " + e.getMessage());
            }
        }
        return APPOPENIDADMOB;
    }

    /**
     * Admob[0].banner, used by loadBannerAdsGoogle. Missing data yields "".
     */
    public String getBannerIDAdsAdsmob() {
        JSONObject jsonObject = getAdsConfigLocal();
        String idbanner = "";
        if (jsonObject != null) {
            try {
                idbanner = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("banner");
            } catch (Exception e) {
                Log.e("bvh", "error ads " + e.getMessage());
            }
        }
        return idbanner;
    }

    /**
     * Admob[0].intersitial, used by loadAdsInterstitialGoogle. Errors are swallowed and yield "".
     */
    public String getInterstitialIDAdsmob() {
        JSONObject jsonObject = getAdsConfigLocal();
        String idinterstitial = "";
        if (jsonObject != null) {
            try {
                idinterstitial = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("intersitial");
            } catch (Exception e) {

            }
        }
        return idinterstitial;
    }

    /**
     * Admob[0].app_ids_ads read directly from the cached JSON, without the copy setGoogleIDAds
     * stores.
     */
    public String getAppIdAdsmod() {
        JSONObject jsonObject = getAdsConfigLocal();
        String idinterstitial = "";
        if (jsonObject != null) {
            try {
                idinterstitial = jsonObject.getJSONObject("data").getJSONObject("app").getJSONArray("Admob").getJSONObject(0).getString("app_ids_ads");
            } catch (Exception e) {

            }
        }
        return idinterstitial;
    }

    /**
     * Parses the cached string on every call. Returns null when it is shorter than 30 characters
     * or not valid JSON. A 25-character cache, for example, passes the 20-character freshness
     * check in getAdsServerConfig but still parses to null here.
     */
    public JSONObject getAdsConfigLocal() {
        JSONObject returnObject = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            String adsconfig = sharedPreferences.getString(ADS_CONFIG_GLOBAL_APP, "");
            if (adsconfig.length() < NOT_FOUND_APP_LENGTH) {
                return null;
            }
            returnObject = new JSONObject(adsconfig);
        } catch (Exception e) {

        }
        return returnObject;
    }

    /**
     * Depends only on the "premium" flag; no timing applies to rewarded ads.
     */
    public boolean needShowRewardedAds() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        Boolean check = sharedPreferences.getBoolean("premium", false);
        Log.e("bvh", "check premium: " + check);
        if (check) {
            return false;
        }
        return true;
    }

    /**
     * True only when the user is not premium and the THREE_MINUTES interval has passed since the
     * last interstitial display. With no stored display time the default of 0 makes the first
     * check pass.
     */
    public boolean needShowInterstitialAds() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        Boolean check = sharedPreferences.getBoolean("premium", false);
        Log.e("bvh", "check premium: " + check);
        long deltaTime = sharedPreferences.getLong(DELTA_TIME_AD_SHOW_INTERSTITIAL, 0);
        // Example: a display stored at time t gives false at t + 179,999 ms and true at t +
        // 180,000 ms.
        if (System.currentTimeMillis() - deltaTime >= THREE_MINUTES && !check) {
            return true;
        }
        return false;
    }

    /**
     * False for one hour after any recorded ad click. Banner, interstitial and MAX listeners all
     * write the same key, so one banner click also stops interstitial and banner loads for that
     * hour.
     */
    public boolean needShowAdsAfterClick() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        Boolean check = sharedPreferences.getBoolean("premium", false);
        Log.e("bvh", "check premium: " + check);
        long deltaTime = sharedPreferences.getLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, 0);
        if (System.currentTimeMillis() - deltaTime >= ONE_HOUR && !check) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the first-install time lies in the future, such as after the clock
     * is set back. A lookup failure falls through to true.
     */
    public boolean needShowAdsInstallApp() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long deltaTime = System.currentTimeMillis() - firstInstallTime;
            if (deltaTime < 0) {
                return false;
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * The first call stores the current time with a synchronous commit and returns true. Later
     * calls compare against that stored time, which nothing here updates, so after one day every
     * call returns true.
     */
    public boolean needShowNotification() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long deltaTime = sharedPreferences.getLong(DELTA_TIME_AD_SHOW_NOTIFICATION, 0);
        if (deltaTime == 0) {
            editor.putLong(DELTA_TIME_AD_SHOW_NOTIFICATION, System.currentTimeMillis());
            editor.commit();
            return true;
        } else if (System.currentTimeMillis() - deltaTime >= ONE_DAY) {
            return true;
        } else {
            return false;
        }
    }

    /**************BANNER ADS***************/
    public void destroyBannerAds() {
        if (bannerGoogle != null) {
            bannerGoogle.destroy();
        }
        if (bannerFacebook != null) {
            bannerFacebook.destroy();
        }
        if (maxAdView != null) {
            maxAdView.destroy();
        }
    }

    /****************INTERSTITIAL ADS************************/

    public void loadAdsInterstitialGoogle(Activity activity) {
        //test devices admob
        List<String> testDeviceIds = Arrays.asList(DEVICE_TEST_ADMOB);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        //load interstitial
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context,getInterstitialIDAdsmob(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        interstitialAdGoogle = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The actual show runs 1200 ms later from a posted Runnable, so the
                        // FullScreenContentCallback set just below is in place by then.
                        adsTask.showInterstitialAds(activity);

                        interstitialAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("TAG", "Ad was clicked.");

                                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The click time blocks new ad loads for an hour through
                                // needShowAdsAfterClick, and the existing banners are destroyed.
                                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                                editor.apply();
                                destroyBannerAds();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("TAG", "Ad dismissed fullscreen content.");
                                // Clearing the field makes isIntersitialLoaded stop treating this
                                // ad as ready.
                                interstitialAdGoogle = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                interstitialAdGoogle = null;
                                loadIntersitialAdsApplovinMax(activity);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("TAG", "Ad recorded an impression.");
                                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The impression time starts the three-minute gap checked by
                                // needShowInterstitialAds.
                                editor.putLong(DELTA_TIME_AD_SHOW_INTERSTITIAL, System.currentTimeMillis());
                                editor.apply();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.

                                Log.d("TAG", "Ad showed fullscreen content.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.toString());
                        interstitialAdGoogle = null;
                        loadIntersitialAdsApplovinMax(activity);
                    }
                });
    }

    /**
     * Last step of the interstitial chain, skipped when the Admob rewards ID is empty. A load
     * failure is only logged, so the chain ends there.
     */
    public void loadIntersitialAdsApplovinMax(Activity activity) {
        if(getIDRewardGoogle().length()<1){
            return;
        }
        maxInterstitialAd = new MaxInterstitialAd(getIDRewardGoogle(), activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adsTask.showInterstitialAds(activity);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The MAX display time uses the same key as the other networks, so spacing is
                // shared across all three.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_INTERSTITIAL, System.currentTimeMillis());
                editor.apply();
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                editor.apply();
                destroyBannerAds();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("bvh", "fail ads interstitial gg " + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

        });
        maxInterstitialAd.loadAd();
    }

    /**
     * Only proceeds when spacing and premium checks pass and some interstitial is ready. It then
     * shows a loading dialog, and after 1200 ms closes it and shows the first ready ad in the
     * order Facebook, Google, MAX.
     */
    public void showAdsWithLoadingDialog(Activity activity) {
        if (needShowInterstitialAds() && isIntersitialLoaded()) {

        } else {
            Log.e("bbb", "not show inter");
            return;
        }
        AdsDialogLoading adsDialogLoading = new AdsDialogLoading(activity);
        adsDialogLoading.startLoadingDialog();
        // A no-argument Handler uses the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                adsDialogLoading.dismisDialog();

                //show ads
                if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
                    interstitialAdFacebook.show();
                } else if (interstitialAdGoogle != null) {
                    interstitialAdGoogle.show(activity);
                } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    maxInterstitialAd.showAd();
                }


            }
        }, 1200);
    }

    /**
     * The Google field counts as ready whenever it is non-null, because it is set only on load and
     * cleared on dismissal or show failure.
     */
    public boolean isIntersitialLoaded() {

        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            return true;
        } else if (interstitialAdGoogle != null) {
            return true;
        } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            return true;
        }
        return false;
    }

    public void showInterstitialAds(Activity activity) {
        showAdsWithLoadingDialog(activity);
    }

    /**
     * Entry point of the interstitial chain. It returns early within an hour of a click, then
     * loads a Facebook interstitial that shows on load and falls back to Google on error.
     */
    public void loadInterstitialAds(Activity activity) {
        if (!needShowAdsInstallApp())
            return;
        if (!needShowAdsAfterClick())
            return;
        AdSettings.addTestDevice(DEVICE_TEST_FACEBOOK);

        interstitialAdFacebook = new InterstitialAd(activity, getInterstitialIDFacebook());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The Facebook display time feeds the same three-minute spacing as the other
                // networks.
                editor.putLong(DELTA_TIME_AD_SHOW_INTERSTITIAL, System.currentTimeMillis());
                editor.apply();
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e("bvh", "error ads interstitial face: " + adError.getErrorMessage());
                loadAdsInterstitialGoogle(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                adsTask.showInterstitialAds(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                editor.apply();
                destroyBannerAds();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAdFacebook.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)

                .build();
        interstitialAdFacebook.loadAd(loadAdConfig);
        interstitialAdFacebook.loadAd();
    }

    /**
     * End of the banner chain, skipped when the Admob native ID is empty or a click happened
     * within the hour. The banner is full width with height from R.dimen.banner_height and is
     * added without clearing the container.
     */
    public void loadBannerAdsApplovinMax(ViewGroup viewGroup) {

        if(getIDNativeGoogle().length()<1){
            return;
        }
        if (!needShowAdsAfterClick())
            return;
        maxAdView = new MaxAdView(getIDNativeGoogle(), context);
        // getDimensionPixelSize converts the dimension to whole pixels for the LayoutParams
        // height.
        int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));

        viewGroup.addView(maxAdView);
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                editor.apply();
                destroyBannerAds();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

        });
        maxAdView.loadAd();
    }

    /**
     * Middle of the banner chain. The test-device configuration is applied before the click check,
     * so it is set even when the method returns early. Existing children are removed before the
     * new banner is added.
     */
    public void loadBannerAdsGoogle(ViewGroup viewGroup) {
        //test devices admob
        List<String> testDeviceIds = Arrays.asList(DEVICE_TEST_ADMOB);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        //load banner
        if (!needShowAdsAfterClick())
            return;
        bannerGoogle = new com.google.android.gms.ads.AdView(context);
        bannerGoogle.setAdUnitId(getBannerIDAdsAdsmob());
        bannerGoogle.setAdSize(AdSize.SMART_BANNER);
        viewGroup.removeAllViews();
        viewGroup.addView(bannerGoogle);
        bannerGoogle.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                editor.apply();
                // The container is emptied as well as the banners destroyed, so nothing stays
                // visible after a click.
                viewGroup.removeAllViews();
                destroyBannerAds();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.e("bvh", "fail ads banner gg " + adError);
                viewGroup.removeAllViews();
                // A Google failure clears the container, then tries MAX, which adds its own view.
                loadBannerAdsApplovinMax(viewGroup);
            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerGoogle.loadAd(adRequest);
    }

    /**
     * Start of the banner chain: a centered banner of 50 dp height, added to the container. An
     * error clears the container and moves to Google.
     */
    public void loadBannerAdsFacebook(ViewGroup viewGroup) {
        if (!needShowAdsAfterClick())
            return;
        bannerFacebook = new AdView(context, getBannerIDAdsFacebook(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerFacebook.setGravity(Gravity.CENTER);
        viewGroup.addView(bannerFacebook);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e("bvh", "error ads banner face: " + adError.getErrorMessage());
                viewGroup.removeAllViews();
                loadBannerAdsGoogle(viewGroup);
            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onAdClicked(Ad ad) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, System.currentTimeMillis());
                editor.apply();
                destroyBannerAds();
                viewGroup.removeAllViews();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        AdView.AdViewLoadConfig loadAdConfig = bannerFacebook.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        bannerFacebook.loadAd(loadAdConfig);
        bannerFacebook.loadAd();
    }

    /**
     * True once more than REWARD_MINUTES has passed since setTimeConventADS. With no stored time
     * the default 0 makes it true. At exactly 180,000 ms it is still false because the test is
     * strictly greater.
     */
    public boolean checkTimeConventADS() {
        Date date = new Date();
        long between = date.getTime() - getTimeConventADS();
        if (between > REWARD_MINUTES) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remaining wait in whole minutes, as text. Elapsed milliseconds are divided down to minutes
     * with truncation. Example: 70 s elapsed gives 1 minute, so "2". At 3 min 30 s the result 0 is
     * replaced by 1. Values below zero, such as -1 after 4 minutes, pass through unchanged.
     */
    public String getTimeADSPFD() {
        Date date = new Date();

        long between = TIME_REWARD - (date.getTime() - getTimeConventADS()) / (1000 * 60);
        if (between == 0) {

            between = 1;
        }
        return between + "";
    }

    /**
     * Stores the current time as the start of the window read by checkTimeConventADS and
     * getTimeADSPFD.
     */
    public void setTimeConventADS() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("TimeConventADS", new Date().getTime()).apply();

    }

    public long getTimeConventADS() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getLong("TimeConventADS", 0);
    }

}
