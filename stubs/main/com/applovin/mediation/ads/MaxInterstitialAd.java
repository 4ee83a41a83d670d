// Stand-in for the AppLovin MAX SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** Ready after each load callback; showing uses the ad up, so isReady is false again. */
public class MaxInterstitialAd {
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (l != null) {
                l.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Reports displayed then hidden; does nothing when no unused ad is ready. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onAdDisplayed(ad);
                l.onAdHidden(ad);
            }
        });
    }
}
