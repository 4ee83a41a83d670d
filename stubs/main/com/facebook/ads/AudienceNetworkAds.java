// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    /** Placeholder ads need no setup, so this only records that it ran. */
    public static void initialize(Context context) {
        initialized = true;
    }
}
