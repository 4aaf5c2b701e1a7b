/*
 * Checks that GoogleBillingManager consumes a purchase only when the listener it registered hears
 * a PURCHASED one, and that goBuy starts a billing flow only while SKU details are held.
 * BillingClient's log shows each launched flow, and the manager's own log shows each consume.
 */
package org.cocos2dx.javascript;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GoogleBillingTest extends JobTest {
    /**
     * The log message the manager writes on a successful consume; its presence is the test's proof
     * that a consume happened.
     */
    private static final String CONSUMED = "成功消耗商品";

    /** Only a test makes the store paid: it hands a purchase to the listener the manager registered. */
    private static void storeAnswers(int purchaseState) {
        PurchasesUpdatedListener listener = getStaticField(GoogleBillingManager.class, "purchasesUpdatedListener");
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                singletonList(new Purchase(purchaseState, "token", false)));
        idle();
    }

    @Test
    public void buyRemoveAdsConsumesOnlyAPaidPurchase() {
        start();
        GoogleBillingManager.goBuy();
        idle();
        assertEquals(singletonList("launchBillingFlow: mqyx.mgwzx.removeads"), logs("BillingClient"));
        // The launched flow is answered USER_CANCELED with no purchases, so nothing is consumed
        // yet.
        assertFalse(logs("GoogleBillingManager").contains(CONSUMED));
        storeAnswers(Purchase.PurchaseState.PURCHASED);
        assertTrue(logs("GoogleBillingManager").contains(CONSUMED));
    }

    @Test
    public void pendingPurchaseAndMissingDetailsDoNothing() {
        start();
        storeAnswers(Purchase.PurchaseState.PENDING);
        assertFalse(logs("GoogleBillingManager").contains(CONSUMED));
        // With no SKU details held, goBuy is expected to launch nothing, which leaves
        // BillingClient's log empty.
        ReflectionHelpers.setStaticField(GoogleBillingManager.class, "skuDetails", null);
        GoogleBillingManager.goBuy();
        assertTrue(logs("BillingClient").isEmpty());
    }
}
