/*
 * Drives AppLovinManager's rewarded, interstitial and banner managers after a real activity start,
 * reaching their private static fields by reflection and calling their listener callbacks
 * directly, as the ad SDK would. Each test then checks either the script lines the bridge logged
 * or the managers' loading flags and the banner view's state.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.view.View;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends JobTest {
    /**
     * One error shared by every failure callback below; its code and message are fixed, so a
     * failure looks the same wherever it is fed in.
     */
    private static final MaxError ERROR = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "no fill";
        }

        public String getAdLoadFailureInfo() {
            return "";
        }
    };

    @Test
    public void rewardedAdReportsRewardCloseOrNoAd() {
        start();
        RewardedManager rewarded = getStaticField(AppLovinManager.class, "rewarded");
        rewarded.onAdHidden(null);
        rewarded.onAdDisplayFailed(null, ERROR);
        AppLovinManager.showReward();
        idle();
        // With the field nulled, showReward has no manager to ask but is still expected to answer
        // the script with 0.
        ReflectionHelpers.setStaticField(AppLovinManager.class, "rewarded", null);
        AppLovinManager.showReward();
        idle();
        // The four steps above (hide, failed display, show, then show with no manager) are
        // expected to yield 2, 0, 1 and 0 in that order; idle() runs the queued main-thread work
        // before the lines are read.
        assertEquals(asList("window.rewardCallback(2)", "window.rewardCallback(0)", "window.rewardCallback(1)", "window.rewardCallback(0)"),
                scriptLines());
    }

    @Test
    public void interstitialReportsItsCloseAndNothingWhenNoneIsReady() {
        start();
        AppLovinManager.showInters();
        // Two show requests are expected to give a single interCallback line.
        AppLovinManager.showInters();
        idle();
        assertEquals(singletonList("window.interCallback()"), scriptLines());
    }

    @Test
    public void bannerShowsAndHides() {
        start();
        // Reaches the MaxAdView held in the private adView field of the banner manager.
        MaxAdView view = getField(getStaticField(AppLovinManager.class, "banner"), "adView");
        AppLovinManager.showBanner();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1F, view.getAlpha(), 0F);
        // autoRefresh is read from the view's own field, so show and hide are checked for refresh
        // as well as for visibility.
        assertTrue(getField(view, "autoRefresh"));
        AppLovinManager.hideBanner();
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(getField(view, "autoRefresh"));
    }

    @Test
    public void failuresLetThePollLoadAgain() {
        start();
        InterstitialManager inter = getStaticField(AppLovinManager.class, "inter");
        AppLovinManager.showInters();
        inter.onAdDisplayed(null);
        // A failed display after a show leaves the manager loading again; only the load failure
        // below clears isLoading.
        inter.onAdDisplayFailed(null, ERROR);
        assertTrue(getField(inter, "isLoading"));
        inter.onAdLoadFailed("inters", ERROR);
        assertFalse(getField(inter, "isLoading"));

        BannerManager banner = getStaticField(AppLovinManager.class, "banner");
        banner.onAdLoadFailed("banner", ERROR);
        assertFalse(getField(banner, "isLoaded"));
        // Advancing the main looper's clock by three seconds is expected to run a queued reload,
        // after which isLoaded is true.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(getField(banner, "isLoaded"));
        banner.onAdDisplayFailed(null, ERROR);
        assertTrue(getField(banner, "isLoading"));
    }
}
