/*
 * Starts the activity once and checks what onCreate set going: a hidden MaxAdView at the bottom of
 * the engine's root layout, the SKU details fetched by GoogleBillingManager, and an Amazon
 * IapManager holding the user data answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.amazon.AmazonListener;
import org.cocos2dx.javascript.amazon.IapManager;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends JobTest {
    @Test
    public void startSetsAdsAndPurchasesGoing() {
        start();

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The banner is expected as the root layout's last child, so the FrameLayout draws it
        // above the game view.
        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.GONE, banner.getVisibility());

        assertTrue(logs("GoogleBillingManager").contains("skuDetails: SkuDetails: mqyx.mgwzx.removeads (inapp)"));
        IapManager iapManager = ReflectionHelpers.getStaticField(AmazonListener.class, "iapManager");
        // US comes from the user data answer that PurchasingService queues during start.
        assertEquals("US", iapManager.getUserIapData().getAmazonMarketplace());
        assertTrue(logs("AmazonListener").contains("onProductDataResponse"));
    }
}
