package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.manager.BillingManager;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.PremiumActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.RotateActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.TrialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    private static SharedPreferences prefs() {
        Context c = AppTestSupport.context();
        return c.getSharedPreferences(c.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** Waits for the product list, lays the list out so its rows bind and returns them. */
    private static List<View> rows(PremiumActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rc_view);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    private static List<View> laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String price(View row) {
        return ((TextView) row.findViewById(R.id.tvPrice)).getText().toString();
    }

    private static boolean checked(View row) {
        return row.findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE;
    }

    /** Whether the stand-in's billing flow ended unpaid for this product (what BillingManager logs). */
    private static boolean flowEndedUnpaid(String productId) {
        return ShadowLog.getLogsForTag("BillingManager").stream()
                .anyMatch(l -> l.msg.contains("No payment made for " + productId));
    }

    private static void deliverPurchase(Activity screen, String json) throws Exception {
        BillingManager.getInstance(screen, (BillingManager.BillingManageCallBack) screen).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "sig")));
        AppTestSupport.idleUntil(() -> true);
    }

    @Test
    public void premiumScreenListsPlansWithoutTrialAndTapEndsUnpaid() throws Exception {
        PremiumActivity premium = AppTestSupport.openFromGrid(R.id.imgPremium);
        List<View> rows = rows(premium);

        assertEquals(4, rows.size());
        assertEquals("$2.99 (/1 month)", price(rows.get(0)));
        assertEquals("$9.99 (/6 months)", price(rows.get(1)));
        assertEquals("$14.99 (/1 year)", price(rows.get(2)));
        assertEquals("$29.99 (forever)", price(rows.get(3)));

        rows.get(1).performClick();
        AppTestSupport.idleUntil(() -> flowEndedUnpaid("6_month"));

        assertTrue(flowEndedUnpaid("6_month"));
        assertFalse(prefs().getBoolean("premium", false));
        for (View row : rows(premium)) {
            assertFalse(checked(row));
        }
    }

    @Test
    public void trialScreenShowsPricesTapEndsUnpaidAndCloseFinishes() throws Exception {
        TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
        TextView note = trial.findViewById(R.id.tv_trial_note);
        AppTestSupport.idleUntil(() -> note.getText().toString().contains("$14.99"));

        assertEquals("$2.99", ((TextView) trial.findViewById(R.id.tv_pri_month)).getText().toString());
        assertEquals("$9.99", ((TextView) trial.findViewById(R.id.tv_pri_year)).getText().toString());
        assertEquals("3 days free, then $14.99 a year", note.getText().toString());

        trial.findViewById(R.id.btn_month).performClick();
        AppTestSupport.idleUntil(() -> flowEndedUnpaid("1_month"));
        assertTrue(flowEndedUnpaid("1_month"));
        assertFalse(trial.isFinishing());
        assertFalse(prefs().getBoolean("premium", false));

        trial.findViewById(R.id.btn_close).performClick();
        assertTrue(trial.isFinishing());
    }

    @Test
    public void completedPurchaseMarksPlanAndToolRunsWithoutAskOrAds() throws Exception {
        AppTestSupport.makePdf("doc.pdf", null, "page one");
        PremiumActivity premium = AppTestSupport.openFromGrid(R.id.imgPremium);
        rows(premium);

        deliverPurchase(premium, "{\"productIds\":[\"6_month\"],\"purchaseToken\":\"tok\",\"purchaseState\":1,\"acknowledged\":false}");

        assertTrue(prefs().getBoolean("premium", false));
        assertEquals("6_month", prefs().getString("ID_BILLING", null));
        RecyclerView plans = premium.findViewById(R.id.rc_view);
        AppTestSupport.idleUntil(() -> checked(laidOut(plans).get(1)));
        List<View> rows = laidOut(plans);
        assertTrue("check mark after onBillingSub", checked(rows.get(1)));
        assertFalse(checked(rows.get(0)));
        List<View> reopened = rows(AppTestSupport.openFromGrid(R.id.imgPremium));
        assertTrue(checked(reopened.get(1)));
        assertFalse(checked(reopened.get(0)) || checked(reopened.get(2)) || checked(reopened.get(3)));

        Activity list = AppTestSupport.openFromGrid(R.id.rotatePdf);
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), "doc.pdf");

        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("fileInputPath").endsWith("doc.pdf"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void onlyPaidPurchasesUnlockAndCloseTrialScreen() throws Exception {
        TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);

        deliverPurchase(trial, "{\"productIds\":[\"1_month\"],\"purchaseToken\":\"p\",\"purchaseState\":2}");
        BillingManager.getInstance(trial, trial).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
                Collections.singletonList(new Purchase("{\"productIds\":[\"1_month\"],\"purchaseState\":1}", "sig")));
        AppTestSupport.idleUntil(() -> true);
        assertFalse(prefs().getBoolean("premium", false));
        assertFalse(prefs().contains("ID_BILLING"));
        assertFalse(trial.isFinishing());

        deliverPurchase(trial, "{\"productIds\":[\"1_year_trial\"],\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}");
        assertTrue(prefs().getBoolean("premium", false));
        assertEquals("1_year_trial", prefs().getString("ID_BILLING", null));
        assertTrue(trial.isFinishing());
    }
}
