// A stand-in for Google Play Billing, which needs the Play Store app; it answers every purchase unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once and lists a fixed catalogue of five plans. A billing flow always ends with
 * USER_CANCELED and no purchase, so nothing is ever bought through this class.
 */
public final class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** True once startConnection has finished. */
    public boolean isReady() {
        return ready;
    }

    /** Reports setup finished OK directly on the calling thread. */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    /** Answers directly with the catalogue entries whose id and type were asked for. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : catalogue()) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    /**
     * Returns OK for starting the flow; the flow then ends unpaid, so the PurchasesUpdatedListener
     * gets USER_CANCELED with no purchases on the main thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        String productId = params.getProductDetailsParamsList().get(0).productDetails.getProductId();
        BillingResult cancelled = result(BillingResponseCode.USER_CANCELED, "No payment made for " + productId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(cancelled, null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(ready
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** The five plans the app sells: four subscriptions (one with a free trial) and a one-time "forever". */
    private List<ProductDetails> catalogue() {
        String app = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        return Arrays.asList(
                subscription(app, "1_month", "1 month", phase("$2.99", "P1M", 2_990_000)),
                subscription(app, "6_month", "6 months", phase("$9.99", "P6M", 9_990_000)),
                subscription(app, "1_year", "1 year", phase("$14.99", "P1Y", 14_990_000)),
                subscription(app, "1_year_trial", "1 year with trial", phase("Free", "P3D", 0), phase("$14.99", "P1Y", 14_990_000)),
                new ProductDetails("forever", ProductType.INAPP, "Forever (" + app + ")", "Forever",
                        "Premium forever, one payment", null,
                        new ProductDetails.OneTimePurchaseOfferDetails("$29.99", 29_990_000)));
    }

    private static ProductDetails subscription(String app, String id, String name, ProductDetails.PricingPhase... phases) {
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                "offer-" + id, new ProductDetails.PricingPhases(Arrays.asList(phases)));
        return new ProductDetails(id, ProductType.SUBS, name + " (" + app + ")", name,
                "Premium for " + name, Collections.singletonList(offer), null);
    }

    private static ProductDetails.PricingPhase phase(String price, String period, long micros) {
        return new ProductDetails.PricingPhase(price, period, micros);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        /** Refuses a missing context or listener and unsupported pending purchases, as the real library does. */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** Product types for QueryProductDetailsParams.Product. */
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** The response codes this stand-in and its callers use. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }
}
