/*
 * Creates an adaptive MAX banner anchored to the bottom of the given FrameLayout and keeps an ad
 * loaded while the banner is hidden. A runnable polls every 3000 ms. It requests a load only when
 * the banner is hidden, no load is in flight and no ad is loaded, and the load callbacks set or
 * clear these flags. show and hide switch visibility and SDK auto-refresh together. The
 * constructor starts polling and then hides the view, so the banner begins invisible.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import game.mqyx.mgwzx.R;

public class BannerManager implements MaxAdViewAdListener {
    private final String TAG = "BannerManager";
    private MaxAdView adView = null;
    private boolean isLoading = false;
    private boolean isLoaded = false;
    private boolean isShow = false;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so the delayed polls run
     * there; AppLovinManager builds this object on the UI thread.
     */
    Handler handler = new Handler();
    public BannerManager(Activity p, @NonNull FrameLayout rootView){
        // Create the adView
        String bannerAdUnitId = p.getString(R.string.banner_id);
        adView = new MaxAdView(bannerAdUnitId, p);
        adView.setListener(this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adaptive banner height is given in dp and converted to pixels for the layout params;
        // the width fills the parent.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(p).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(p, heightDp);
        FrameLayout.LayoutParams layoutParams  = new FrameLayout.LayoutParams(width, heightPx);
        layoutParams.gravity = Gravity.BOTTOM;
        adView.setLayoutParams(layoutParams);
        adView.setExtraParameter( "adaptive_banner", "true" );
        adView.setBackgroundColor(p.getResources().getColor(R.color.banner_background));
        adView.setAlpha(1F);
        rootView.addView(adView);
        // Field initializers run before the constructor body, so runnable is already set here;
        // isShow starts false, so this first poll issues a load.
        runnable.run();
        hide();
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While the banner is shown, loads are left to auto-refresh. While it is hidden, one
            // load is issued, and isLoaded then blocks further loads until a failure clears it.
            if(!isShow && !isLoading && !isLoaded){
                adView.loadAd();
                isLoading = true;
                isLoaded = false;
            }
            // Reschedules itself every 3000 ms whether or not a load was started.
            handler.postDelayed(this,3000);
        }
    };
    public void show(){
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
        isShow = true;
    }
    public void hide(){
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
        isShow = false;
    }
    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        isLoading = false;
        isLoaded = true;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e(TAG,"onAdLoadFailed: "+ error.getCode() + ":" + error.getMessage());
        isLoading = false;
        isLoaded = false;
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.e(TAG,"onAdDisplayFailed: "+ error.getCode() + ":" + error.getMessage());
        isLoading = false;
        isLoaded = false;
        // Clearing all three flags lets the immediate poll below issue a fresh load.
        isShow = false;
        runnable.run();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdHidden(final MaxAd ad) {

    }
}
