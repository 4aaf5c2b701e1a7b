/*
 * Checks the Amazon purchase path end to end. Responses are pushed straight into the listener that
 * AmazonBillingManager registered, and idle() then lets the queued main-thread work run. The
 * outcome is read from three places: the bridge's script lines, the receipt database and the
 * user's shared preferences. PurchaseDataSource is also exercised on its own for duplicate
 * inserts, guarded status changes and persistence across close and open.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import org.cocos2dx.javascript.amazon.IapManager;
import org.cocos2dx.javascript.amazon.PurchaseDataSource;
import org.cocos2dx.javascript.amazon.PurchaseDataSource.PurchaseStatus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class AmazonBillingTest extends JobTest {
    /**
     * A user other than PurchasingService's own sandbox-user, so the records and counters written
     * for it come from the responses these tests push.
     */
    private static final UserData USER = new UserData("tester", "US");

    /** Only a test makes the store paid: it answers the listener that AmazonBillingManager registered. */
    private static PurchasingListener store() {
        return ReflectionHelpers.getStaticField(AmazonBillingManager.class, "amazonListener");
    }

    private static Receipt receipt(String receiptId, boolean canceled) {
        // Every receipt carries the same consumable SKU; only the id and the canceled flag vary
        // between tests.
        return new Receipt(receiptId, "mqyx.mgwzx.removeads", ProductType.CONSUMABLE, canceled);
    }

    private static void paid(UserData user, Receipt receipt) {
        store().onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, user, receipt));
        idle();
    }

    private IapManager.PurchaseRecord record(String receiptId, String userId) {
        // A second data source on the same database file sees what the manager stored; closing it
        // afterwards keeps it from holding the database open.
        PurchaseDataSource dataSource = new PurchaseDataSource(activity);
        dataSource.open();
        IapManager.PurchaseRecord record = dataSource.getPurchaseRecord(receiptId, userId);
        dataSource.close();
        return record;
    }

    private int remaining() {
        // Counters live in a preferences file named ORANGES_ plus the user id; 0 comes back when
        // no count was written.
        return activity.getSharedPreferences("ORANGES_tester", Context.MODE_PRIVATE).getInt("REMAINING", 0);
    }

    @Test
    public void buyRemoveAdsGrantsAPaidReceipt() {
        start();
        AmazonBillingManager.goBuy();
        idle();
        // PurchasingService answers goBuy's own request with FAILED, so nothing reaches the script
        // until a paid receipt is pushed.
        assertTrue(scriptLines().isEmpty());
        paid(USER, receipt("r1", false));
        assertEquals(singletonList("window.paymentCallback(1)"), scriptLines());
        // One paid receipt is expected to give one callback, a FULFILLED record, one remaining
        // orange and one fulfilment notice.
        assertEquals(PurchaseStatus.FULFILLED, record("r1", "tester").getStatus());
        assertEquals(1, remaining());
        assertEquals(singletonList("notifyFulfillment: r1 FULFILLED"), logs("PurchasingService"));
    }

    @Test
    public void resumeGrantsTheReceiptsInThePurchaseUpdatesOnce() {
        activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        // The store answers the resume's requests before the stand-in does: the user, then a receipt.
        store().onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER));
        store().onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                USER, singletonList(receipt("r2", false)), false));
        // This one idle delivers the pushed receipt together with the answers the resume left
        // queued.
        idle();
        assertEquals(singletonList("window.paymentCallback(1)"), scriptLines());
    }

    @Test
    public void purchaseRecordsAreKeptOnceAcrossRestarts() {
        PurchaseDataSource dataSource = new PurchaseDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        dataSource.createPurchase("r3", "tester", PurchaseStatus.PAID);
        // The second insert hits the existing receipt id and is ignored, so r3 stays PAID.
        dataSource.createPurchase("r3", "tester", PurchaseStatus.UNAVAILABLE);
        // No change happens, because r3 is PAID while the expected old status is FULFILLED.
        assertFalse(dataSource.updatePurchaseStatus("r3", PurchaseStatus.FULFILLED, PurchaseStatus.UNAVAILABLE));
        assertTrue(dataSource.updatePurchaseStatus("r3", PurchaseStatus.PAID, PurchaseStatus.FULFILLED));
        dataSource.close();
        // Reopening reads the same file, so the FULFILLED status set before close is still there.
        dataSource.open();
        assertEquals(PurchaseStatus.FULFILLED, dataSource.getPurchaseRecord("r3", "tester").getStatus());
        assertNull(dataSource.getPurchaseRecord("r4", "tester"));
        dataSource.close();
    }

    @Test
    public void repeatedOtherMarketplaceAndCanceledReceipts() {
        start();
        paid(USER, receipt("r1", false));
        paid(USER, receipt("r1", false));
        paid(new UserData("tester-de", "DE"), receipt("r5", false));
        paid(USER, receipt("r6", true));
        // Across the four responses, only two callbacks, one orange and one FULFILLED notice are
        // expected. r1 counts once, r5 from the DE user is reported and stored UNAVAILABLE, and
        // the canceled r6 leaves no record at all.
        assertEquals(asList("window.paymentCallback(1)", "window.paymentCallback(1)"), scriptLines());
        assertEquals(asList("notifyFulfillment: r1 FULFILLED", "notifyFulfillment: r5 UNAVAILABLE"), logs("PurchasingService"));
        assertEquals(1, remaining());
        assertEquals(PurchaseStatus.UNAVAILABLE, record("r5", "tester-de").getStatus());
        assertNull(record("r6", "tester"));
    }
}
