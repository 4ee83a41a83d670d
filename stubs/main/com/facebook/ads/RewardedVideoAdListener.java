// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
