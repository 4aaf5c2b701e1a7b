/*
 * Sets up AppLovin MAX mediation and holds one rewarded, one interstitial and one banner manager
 * behind static calls the game can make. init configures the SDK and, once initialization
 * completes, builds the managers on the UI thread. Until then the manager fields are null:
 * showReward reports failure, and the other show and hide calls do nothing. The managers report
 * back through rewardCallback and interCallback, which evaluate window functions on the GL thread.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppLovinManager {
    private static String TAG = "AppLovinManager";
    private static AppActivity content = null;
    private static FrameLayout rootView = null;
    private static RewardedManager rewarded = null;
    private static InterstitialManager inter = null;
    private static BannerManager banner = null;
    public static void init(final AppActivity p,final FrameLayout layout){
        content = p;
        AppLovinSdk.getInstance(p).setMediationProvider("max");
        // Registers one fixed advertising id as a test device, so that device is served test ads.
        AppLovinSdk.getInstance(p).getSettings().setTestDeviceAdvertisingIds(Collections.singletonList("a1b2c3d4-0000-4000-8000-000000000001"));

        AppLovinSdk.initializeSdk(p, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // rootView is stored only once initialization finishes, and initP reads it when it
                // creates the banner.
                rootView = layout;
                // AppLovin SDK is initialized, start loading ads
                Log.d(TAG,"AppLovin SDK initialized.");
                // Managers are built on the UI thread because BannerManager adds a view to the
                // layout, and each manager's Handler binds to the looper of the thread that
                // creates it.
                p.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initP();
                    }
                });
            }
        });
    }
    private static void initP(){
        rewarded  = new RewardedManager(content);
        inter =  new InterstitialManager(content);
        banner = new BannerManager(content,rootView);
    }

    public static void showReward(){
        if(rewarded == null){
            // ads are not set up yet, report as not available
            rewardCallback(0);
            return;
        }
        rewarded.show();
    }
    public static void showInters(){
        if(inter == null){
            return;
        }
        inter.show();
    }
    public static void showBanner(){
        // Banner views are touched only on the UI thread; if banner is still null because
        // initialization has not finished, the call is dropped.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(banner != null){
                    banner.show();
                }
            }
        });
    }
    public static void hideBanner(){
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(banner != null){
                    banner.hide();
                }
            }
        });

    }
    /**
     * RewardedManager sends 0 when no ad was shown, 1 when the reward was earned and 2 when the ad
     * closed without a reward; a state of 1 evaluates window.rewardCallback(1).
     */
    public static void rewardCallback(final int state){
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.rewardCallback("+ state + ")");
            }
        });
    }
    public static void interCallback(){
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.interCallback()");
            }
        });
    }
}
