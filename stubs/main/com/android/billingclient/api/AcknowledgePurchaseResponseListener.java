// A stand-in for Google Play Billing, which needs the Play Store app; it answers every purchase unpaid.
package com.android.billingclient.api;

/** Receives the answer of BillingClient.acknowledgePurchase. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
