/*
 * Stand-in for the AppLovin MAX interstitial ad. The ad service is not rebuilt here: every load
 * is filled, and a shown ad is watched to its end and closed. Answers come on the main thread,
 * after the call returns.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    /** Plays a ready ad; it is not ready again until the next load. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(this);
            play(listener);
            listener.onAdHidden(this);
        });
    }

    /** What the viewer sees between display and close. */
    void play(MaxAdListener listener) {
    }
}
