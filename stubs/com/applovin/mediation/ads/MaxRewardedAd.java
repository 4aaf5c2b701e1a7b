/*
 * Stand-in for the AppLovin MAX rewarded ad, one per ad unit id: shown as an interstitial, and
 * watched to its reward.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, context));
    }

    @Override
    void play(MaxAdListener listener) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(this);
        rewarded.onRewardedVideoCompleted(this);
        rewarded.onUserRewarded(this, () -> "reward");
    }
}
