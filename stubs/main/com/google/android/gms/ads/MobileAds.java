// Stand-in for the Google Mobile Ads SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.google.android.gms.ads;

public class MobileAds {
    private MobileAds() {
    }

    /** Placeholder ads do not depend on the request configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
