// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    /** Every placeholder ad is a test ad, so there is nothing to mark. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
