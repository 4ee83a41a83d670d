// Stand-in for the AppLovin MAX SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner drawn as a light-grey box reading "Ad", full width and 50 dp tall. */
public class MaxAdView extends TextView {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = () -> adUnitId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Reports onAdLoaded on the main thread unless the view was destroyed first. */
    public void loadAd() {
        MaxAdViewAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && l != null) {
                l.onAdLoaded(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        setVisibility(GONE);
    }
}
