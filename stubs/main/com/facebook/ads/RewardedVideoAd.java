// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing plays the whole placeholder video: impression, completed, then closed. A shown ad is
 * no longer loaded and counts as invalidated until the next load.
 */
public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    /** Builder and config in one; the listener takes effect when the config is loaded. */
    public class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener adListener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder build() {
            return this;
        }
    }

    public void loadAd(RewardedVideoAdLoadConfigBuilder config) {
        listener = config.adListener;
        loadAd();
    }

    @Override
    public void loadAd() {
        RewardedVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            invalidated = false;
            if (l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /** Returns false, reporting nothing, when no unused ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        invalidated = true;
        RewardedVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onLoggingImpression(this);
                l.onRewardedVideoCompleted();
                l.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
