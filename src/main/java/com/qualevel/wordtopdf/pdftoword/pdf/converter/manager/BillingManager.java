/*
 * Keeps one shared BillingClient for the whole process and hands each screen the same manager,
 * with the last caller of getInstance owning the activity and callback. connectGooglePlay1 chains
 * connection setup, a subscription query and an in-app query, and emits only after all three
 * succeed. Purchase results come back through onPurchasesUpdated, because the manager registers
 * itself as the client's listener in the constructor. getInstance must run before openBillingFlow,
 * since the flow is launched on the activity stored there.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talks to Play Billing for the premium screens: lists the plans, starts a purchase and, when one
 * completes, stores the "premium" flag and the bought product id ("ID_BILLING").
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    /**
     * Queried together as SUBS products in one request; only those Play returns end up in the
     * emitted list, ahead of the INAPP_ID product.
     */
    private static final String[] SUBS_IDS = {"1_month", "6_month", "1_year", "1_year_trial"};
    private static final String INAPP_ID = "forever";

    /**
     * One process-wide instance, so the BillingClient and its connection are reused across
     * screens.
     */
    private static BillingManager instance;

    private final Context context;
    private final BillingClient billingClient;
    /**
     * Replaced on every getInstance call; purchase flows launch on, and results are posted to,
     * whichever screen registered last.
     */
    private Activity activity;
    private BillingManageCallBack callBack;

    private BillingManager(Context context) {
        this.context = context;
        // The manager itself is the purchases listener, so every purchase result of this client
        // reaches onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Each call makes the given screen the one that launches purchase flows and hears about
     * completed purchases.
     */
    public static BillingManager getInstance(Activity activity, BillingManageCallBack callBack) {
        if (instance == null) {
            // Built from the application context so the client itself keeps no screen alive.
            instance = new BillingManager(activity.getApplicationContext());
        }
        instance.activity = activity;
        instance.callBack = callBack;
        return instance;
    }

    /**
     * Connects if needed and emits one mutable list with the subscriptions found followed by the
     * "forever" product, then completes. Setup or query failures go to onError.
     */
    public Observable<List<ProductDetails>> connectGooglePlay1() {
        // The body runs once per subscriber, so each subscription triggers a fresh query.
        return Observable.create(emitter -> {
            // Already connected: setup is skipped and the products are queried at once.
            if (billingClient.isReady()) {
                queryProducts(emitter);
                return;
            }
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryProducts(emitter);
                    } else {
                        // tryOnError does nothing if the subscriber has already disposed or the
                        // stream has ended, instead of routing the error to the global RxJava
                        // handler.
                        emitter.tryOnError(failure("Billing setup", billingResult));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect after the list was emitted is ignored, because the emitter has
                    // already completed.
                    emitter.tryOnError(new IllegalStateException("Billing service disconnected"));
                }
            });
        });
    }

    private void queryProducts(ObservableEmitter<List<ProductDetails>> emitter) {
        List<String> subsIds = new ArrayList<>();
        Collections.addAll(subsIds, SUBS_IDS);
        // The in-app query runs only after the subscription query succeeds, so one combined list
        // can be emitted.
        billingClient.queryProductDetailsAsync(params(BillingClient.ProductType.SUBS, subsIds), (subsResult, subs) -> {
            if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                emitter.tryOnError(failure("Subscription query", subsResult));
                return;
            }
            billingClient.queryProductDetailsAsync(params(BillingClient.ProductType.INAPP, Collections.singletonList(INAPP_ID)), (inappResult, inapp) -> {
                if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    emitter.tryOnError(failure("In-app query", inappResult));
                    return;
                }
                // A fresh ArrayList keeps the result mutable with subscriptions first; for example
                // three subscriptions found plus "forever" give four entries with "forever" at
                // index 3.
                List<ProductDetails> all = new ArrayList<>(subs);
                all.addAll(inapp);
                emitter.onNext(all);
                emitter.onComplete();
            });
        });
    }

    /**
     * Builds one Product entry per id, all of the same product type.
     */
    private static QueryProductDetailsParams params(String productType, List<String> ids) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    private static Exception failure(String step, BillingResult result) {
        // Gives messages such as "Billing setup failed: code <n> <debug message>".
        return new IllegalStateException(step + " failed: code " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    /** Starts the Play purchase screen; a subscription is bought with its first offer. */
    public void openBillingFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // One-time products have no subscription offers (null), so no offer token is set; a
        // subscription takes the first offer in Play's list.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            builder.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(builder.build())).build();
        // The outcome of the purchase arrives later in onPurchasesUpdated; a failure to launch is
        // only logged.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: " + result.getResponseCode() + " " + result.getDebugMessage());
        }
    }

    /**
     * Records every completed purchase as premium, acknowledging it first if needed, and then
     * tells the current screen on the main thread. Cancelled or failed flows store nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // User cancellations and errors stop here, as does an OK result with no purchase list.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        boolean bought = false;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped: neither acknowledged nor recorded as premium.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                // Play refunds purchases that stay unacknowledged, so new ones are acknowledged
                // here.
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                // The premium flag is stored without waiting for this call; its result is only
                // logged.
                billingClient.acknowledgePurchase(params, result ->
                        Log.d(TAG, "acknowledgePurchase: " + result.getResponseCode()));
            }
            // The preferences file is named by the app_name string resource.
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                    .edit().putBoolean("premium", true);
            if (!purchase.getProducts().isEmpty()) {
                // Only the first product id of a purchase is kept, and a later purchase in the
                // same batch overwrites it.
                editor.putString("ID_BILLING", purchase.getProducts().get(0));
            }
            // apply writes to disk in the background, but readers of the same preferences see the
            // new values at once.
            editor.apply();
            bought = true;
        }
        // The callback is read once, so the one notified is the one present now even if
        // getInstance replaces it meanwhile.
        BillingManageCallBack listener = callBack;
        if (bought && listener != null) {
            // Posted to the UI thread of the stored activity; when already on that thread it runs
            // immediately.
            activity.runOnUiThread(listener::onBillingSub);
        }
    }

    /** Told when a purchase has completed and the premium flag is stored. */
    public interface BillingManageCallBack {
        /**
         * Called once per update batch that held at least one purchased item.
         */
        void onBillingSub();
    }
}
