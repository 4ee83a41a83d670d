// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

/** A banner size; only the height, in dp, matters to the placeholder. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
