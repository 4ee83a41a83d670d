// Stand-in for the Google Mobile Ads SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
