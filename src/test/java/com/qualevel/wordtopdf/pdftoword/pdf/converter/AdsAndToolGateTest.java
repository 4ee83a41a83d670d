/*
 * Robolectric tests for the ad prompts and the tool gate as seen from ListPdfActivity, and for
 * AdsTask's timing and stored-config rules. Each test starts from AppTestSupport.setUpHost and a
 * one-page gate.pdf. The first three open the rotate tool from the home grid, tap that file's row
 * and read the latest dialog, started activity or toast through Robolectric shadows. The last two
 * call AdsTask directly and move its stored timestamps in shared preferences to just inside and
 * just outside each limit.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.ads.AdsTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.PremiumActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.RotateActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.TrialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Robolectric supplies the Android framework, so activities, dialogs and preferences run inside
 * the JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndToolGateTest {

    /**
     * Created in setUp; tests compare its absolute path with the fileInputPath extra passed to
     * RotateActivity.
     */
    private File pdf;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        pdf = AppTestSupport.makePdf("gate.pdf", null, "page one");
    }

    /**
     * The preference file named after the app, where AdsTask's timestamps live; tests write into
     * it to move those times.
     */
    private static SharedPreferences prefs() {
        Context c = AppTestSupport.context();
        return c.getSharedPreferences(c.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** Taps the PDF's row and returns the tool-gate dialog it opened. */
    private Dialog tapPdf(ListPdfActivity list) {
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), "gate.pdf");
        // The latest shown dialog is taken as the one this tap opened, so a tap that opens none
        // would return an earlier dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void freeUserWatchesRewardAdThenToolRunsAndMustWaitBeforeNextAd() throws Exception {
        ListPdfActivity list = AppTestSupport.openFromGrid(R.id.rotatePdf);

        Dialog gate = tapPdf(list);
        assertTrue(gate.isShowing());
        // A free user without a recent reward sees the ad prompt, and nothing starts before it is
        // tapped.
        assertEquals(list.getString(R.string.see_ads_to_use), ((TextView) gate.findViewById(R.id.tv_see_ads)).getText().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
        gate.findViewById(R.id.ll_see_ads).performClick();
        assertFalse(gate.isShowing());
        // Idling the main looper runs the posted work, after which RotateActivity is expected with
        // the file path.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rotate = shadowOf(list).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), rotate.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), rotate.getStringExtra("fileInputPath"));

        Dialog again = tapPdf(list);
        // Right after a reward, the prompt shows the remaining wait in minutes instead;
        // rewardWaitAndStoredConfigRules checks the same count through getTimeADSPFD.
        assertEquals("Wait 3 minutes ", ((TextView) again.findViewById(R.id.tv_see_ads)).getText().toString());
        again.findViewById(R.id.ll_see_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping during the wait gives only a toast, and no activity starts.
        assertEquals("Need to wait 3 minutes to continue execution.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void premiumRowAlternatesScreensCancelClosesAndPremiumUserSkipsGate() throws Exception {
        ListPdfActivity list = AppTestSupport.openFromGrid(R.id.rotatePdf);

        Dialog gate = tapPdf(list);
        // The first premium tap starts PremiumActivity and a later one starts TrialActivity, so
        // this row alternates between the two screens.
        gate.findViewById(R.id.ll_premium).performClick();
        assertEquals(PremiumActivity.class.getName(), startedClass(list));
        // Cancel closes the gate without starting anything.
        gate.findViewById(R.id.tv_cancel).performClick();
        assertFalse(gate.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        tapPdf(list).findViewById(R.id.ll_premium).performClick();
        assertEquals(TrialActivity.class.getName(), startedClass(list));

        AppTestSupport.setPremium(true);
        // The count of shown dialogs is taken first, so an unchanged count proves that a premium
        // tap skips the gate and goes straight to RotateActivity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), "gate.pdf");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        Intent rotate = shadowOf(list).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), rotate.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), rotate.getStringExtra("fileInputPath"));
    }

    @Test
    public void bannerShowsAndInterstitialOncePerIntervalNeverForPremium() throws Exception {
        // Taken before opening, so the stored interstitial time can be bounded between this value
        // and now.
        long before = System.currentTimeMillis();
        ListPdfActivity list = AppTestSupport.openFromGrid(R.id.rotatePdf);
        ViewGroup banner = list.findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0).isShown());
        // The banner view is expected to be built with the activity itself as its context.
        assertSame(list, banner.getChildAt(0).getContext());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The test treats this showing AlertDialog as the interstitial's loading step; after 1.3
        // seconds of looper time it must be closed and its time stored.
        assertTrue(loading instanceof android.app.AlertDialog && loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(loading.isShowing());
        long shownAt = prefs().getLong(AdsTask.DELTA_TIME_AD_SHOW_INTERSTITIAL, 0);
        assertTrue(shownAt >= before && shownAt <= System.currentTimeMillis());

        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second open inside the interval must show no new dialog.
        AppTestSupport.openFromGrid(R.id.rotatePdf);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Clearing the stored time means only premium status, not the interval, can hold back the
        // interstitial below.
        prefs().edit().remove(AdsTask.DELTA_TIME_AD_SHOW_INTERSTITIAL).commit();
        AppTestSupport.setPremium(true);
        ListPdfActivity premium = AppTestSupport.openFromGrid(R.id.rotatePdf);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // A premium user gets no banner view and no loading dialog.
        assertEquals(0, ((ViewGroup) premium.findViewById(R.id.adView)).getChildCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialIntervalAndClickRules() {
        AdsTask ads = AdsTask.getInstance(Robolectric.buildActivity(Activity.class).create().get());
        long now = System.currentTimeMillis();
        assertTrue(ads.needShowInterstitialAds());
        // A time 30 seconds short of three minutes ago is still inside the interval, and one
        // second past it is outside, so both sides of the limit are checked.
        prefs().edit().putLong(AdsTask.DELTA_TIME_AD_SHOW_INTERSTITIAL, now - AdsTask.THREE_MINUTES + 30_000).commit();
        assertFalse(ads.needShowInterstitialAds());
        prefs().edit().putLong(AdsTask.DELTA_TIME_AD_SHOW_INTERSTITIAL, now - AdsTask.THREE_MINUTES - 1_000).commit();
        assertTrue(ads.needShowInterstitialAds());
        // Premium blocks the interstitial even after the interval; premium is reset so the click
        // rules below run for a free user.
        AppTestSupport.setPremium(true);
        assertFalse(ads.needShowInterstitialAds());
        AppTestSupport.setPremium(false);

        assertTrue(ads.needShowAdsAfterClick());
        // The same two-sided check with the one-hour limit that follows a click.
        prefs().edit().putLong(AdsTask.DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, now - AdsTask.ONE_HOUR + 60_000).commit();
        assertFalse(ads.needShowAdsAfterClick());
        prefs().edit().putLong(AdsTask.DELTA_TIME_AD_SHOW_ADS_AFTER_CLICKED, now - AdsTask.ONE_HOUR - 1_000).commit();
        assertTrue(ads.needShowAdsAfterClick());
    }

    @Test
    public void rewardWaitAndStoredConfigRules() {
        AdsTask ads = AdsTask.getInstance(Robolectric.buildActivity(Activity.class).create().get());
        // With no stored reward time, a reward ad may be used.
        assertTrue(ads.checkTimeConventADS());
        ads.setTimeConventADS();
        assertFalse(ads.checkTimeConventADS());
        // Right after setTimeConventADS the wait reads 3. With the stored time 125 seconds back it
        // reads 1 and is still blocked.
        assertEquals("3", ads.getTimeADSPFD());
        prefs().edit().putLong("TimeConventADS", System.currentTimeMillis() - 125_000).commit();
        assertFalse(ads.checkTimeConventADS());
        assertEquals("1", ads.getTimeADSPFD());

        // getBannerIDAdsFacebook reads the banner id from the array under data.app in the stored
        // config.
        prefs().edit().putString(AdsTask.ADS_CONFIG_GLOBAL_APP,
                "{\"data\":{\"app\":{\"Faceboook\":[{\"banner\":\"fb-banner-1\"}]}}}").commit();
        assertNotNull(ads.getAdsConfigLocal());
        assertEquals("fb-banner-1", ads.getBannerIDAdsFacebook());
        String shortConfig = "{\"data\":{\"app\":{}}}";
        // Checks the test's own premise that this config is shorter than NOT_FOUND_APP_LENGTH, the
        // length below which getAdsConfigLocal is expected to give null.
        assertTrue(shortConfig.length() < AdsTask.NOT_FOUND_APP_LENGTH);
        prefs().edit().putString(AdsTask.ADS_CONFIG_GLOBAL_APP, shortConfig).commit();
        assertNull(ads.getAdsConfigLocal());
    }
}
