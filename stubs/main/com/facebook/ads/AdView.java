// Stand-in for the Meta Audience Network SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A banner drawn as a light-grey box reading "Ad", full width and as tall as its AdSize. */
public class AdView extends TextView implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /** Builder and config in one; withAdListener sets the listener every later load reports to. */
    public class AdViewLoadConfig {
        public AdViewLoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }

    public void loadAd(AdViewLoadConfig config) {
        loadAd();
    }

    /** Reports onAdLoaded on the main thread unless the view was destroyed first. */
    @Override
    public void loadAd() {
        AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        setVisibility(GONE);
    }
}
