// A stand-in for Google Play Billing, which needs the Play Store app; it answers every purchase unpaid.
package com.android.billingclient.api;

/** Told when a connection to the billing service is set up or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
