package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import game.mqyx.mgwzx.R;

/**
 * Keeps one rewarded ad ready by polling every 5 seconds. show requests are answered with the
 * codes listed in AppLovinManager.rewardCallback.
 */
public class RewardedManager implements MaxRewardedAdListener {
    private final String TAG = "RewardedManager";
    private MaxRewardedAd rewardedAd = null;
    private boolean isLoading = false;
    private boolean isShow = false;
    private boolean isWatched = false;
    Handler handler = new Handler();
    public RewardedManager(Activity p){
        rewardedAd = MaxRewardedAd.getInstance(p.getString(R.string.rewarded_id),p);
        rewardedAd.setListener(this);
        runnable.run();
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(!isShow && !isLoading && !rewardedAd.isReady()){
                rewardedAd.loadAd();
                isLoading = true;
            }
            handler.postDelayed(this,5000);
        }
    };
    public void show(){
        if(rewardedAd.isReady()){
            // isShow is set before showAd so polling cannot start a load while the ad opens.
            // isWatched is reset so a reward from an earlier ad cannot carry over.
            isShow = true;
            isWatched = false;
            rewardedAd.showAd();
        }else{
            isWatched = false;
            // No ad ready: reports 0 immediately.
            AppLovinManager.rewardCallback(0);
        }
    }
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
        Log.d(TAG,"onUserRewarded: " + reward.getLabel());
        // Set only here. onAdHidden reads it to choose 1 over 2.
        isWatched = true;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Log.i( TAG,"Rewarded is loaded.");
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        isLoading = false;
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad
        isShow = false;
        // Polls first so the next ad starts loading, then reports the result of this view.
        runnable.run();
        if (isWatched){
            AppLovinManager.rewardCallback(1);
        }else{
            AppLovinManager.rewardCallback(2);
        }
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load; the polling runnable retries
        Log.e(TAG, "onAdLoadFailed: "+ error.getCode() + ":" + error.getMessage() + ":" + error.getAdLoadFailureInfo());
        isLoading = false;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display. Load the next ad.
        Log.e(TAG, "onAdDisplayFailed: "+ error.getCode() + ":" + error.getMessage() + ":" + error.getAdLoadFailureInfo());
        // Clears isShow so the immediate poll is not blocked by it, then reports that no ad was shown.
        isShow = false;
        runnable.run();
        AppLovinManager.rewardCallback(0);
    }
    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {}

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {}
}
