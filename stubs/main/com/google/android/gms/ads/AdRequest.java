// Stand-in for the Google Mobile Ads SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
