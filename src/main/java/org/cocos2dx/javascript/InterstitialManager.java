/*
 * Keeps one MAX interstitial ad ready and shows it on request. A runnable started in the
 * constructor polls every 3000 ms. It loads an ad only when none is showing, no load is in flight
 * and none is ready. When a shown ad is hidden, the next load starts at once and
 * AppLovinManager.interCallback tells JavaScript the ad has closed.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import game.mqyx.mgwzx.R;

public class InterstitialManager   implements MaxAdListener {
    private final String TAG = "InterstitialManager";
    private MaxInterstitialAd interstitialAd = null;
    private boolean isLoading = false;
    private boolean isShow = false;
    Handler handler = new Handler();
    public InterstitialManager(Activity p){
        interstitialAd = new MaxInterstitialAd(p.getString(R.string.inters_id), p );
        interstitialAd.setListener(this);
        runnable.run();
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // isReady stands in for a loaded flag; isLoading blocks duplicate requests until
            // onAdLoaded or onAdLoadFailed clears it.
            if(!isShow && !isLoading && !interstitialAd.isReady()){
                interstitialAd.loadAd();
                isLoading = true;
            }
            handler.postDelayed(this,3000);
        }
    };
    public void show(){
        // When no ad is ready nothing happens and no callback fires, so JavaScript hears back only
        // after a displayed ad is hidden.
        if(interstitialAd.isReady()){
            interstitialAd.showAd();
        }
    }
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        isLoading = false;
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // isShow is set from this display callback rather than in show, so polling pauses only
        // once the ad is on screen.
        isShow = true;
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad.
        isShow = false;
        // isShow was cleared just above, so this immediate poll can start loading the next ad
        // before JavaScript is notified.
        runnable.run();
        AppLovinManager.interCallback();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load; the polling runnable retries
        Log.e(TAG,"onAdLoadFailed: "+ error.getCode() + ":" + error.getMessage());
        isLoading = false;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display. Load the next ad.
        Log.e(TAG,"onAdDisplayFailed: "+ error.getCode() + ":" + error.getMessage());
        isShow = false;
        isLoading = false;
        runnable.run();
    }

}
