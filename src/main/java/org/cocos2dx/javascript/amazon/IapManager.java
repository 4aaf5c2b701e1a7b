package org.cocos2dx.javascript.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.AmazonBillingManager;
import org.cocos2dx.javascript.AppActivity;

public class IapManager {

    static private final String TAG = "AmazonIAPManager";
    private static final String CONSUMED = "CONSUMED";
    private static final String REMAINING = "REMAINING";
    /**
     * Stores purchase records. Call {@link #activate()} to open it and
     * {@link #deactivate()} to close it.
     */
    private final PurchaseDataSource dataSource;

    /**
     * The user data for the current user. This is set through {@link #setAmazonUserId(String, String)}.
     */
    private UserIapData userIapData;


    /**
     * The context that will be used for access to storage.
     */
    private final Context context;


    /**
     * The constructor for IapManager().
     * After creating the IapManager() object, make sure to call the {@link #activate()}
     * method to open the purchase data source.
     *
     * @param context The activity that will be held and used as context.
     */
    public IapManager(AppActivity context) {
        this.context = context;
        this.dataSource = new PurchaseDataSource(this.context);
    }

    /**
     * Sets the current Amazon user and loads their data
     */
    public void setAmazonUserId(final String userId, final String marketplace) {
        if (userId== null) {
            if (userIapData != null) {
                //No user is logged in, but we have loaded user data before
                userIapData = null;
            }
        }
        else {
            //A user is logged in, reload the user data if it wasn't loaded before
            if (userIapData == null || !userId.equals(userIapData.getAmazonUserId())) {
                this.userIapData = reloadUserData(userId, marketplace);
            }
        }
    }

    public void disableAllPurchases() {
    }

    /**
     * Checks whether the NOADS SKU is among the available products; the result is not used.
     *
     * @param products all available products
     */
    public void enablePurchaseForSkus(final Map<String, Product> products) {
        products.containsKey(MySku.NOADS.toString());
    }

    /**
     * Checks whether the NOADS SKU is among the unavailable SKUs; the result is not used.
     *
     * @param skus all unavailable SKUs
     */
    public void disablePurchaseForSkus(final Set<String> skus) {
        skus.contains(MySku.NOADS.toString());
    }

    /**
     * Handles a consumable purchase: revokes canceled receipts, reports already recorded
     * receipts as fulfilled and grants new ones.
     * @param receipt contains the purchase information
     * @param userData user data
     */
    public void handleConsumablePurchase(final Receipt receipt, final UserData userData) {
        Log.d(TAG, "handleConsumablePurchase: " + receipt.toJSON() + "=-=" + userData.toJSON());
        try {
        if (receipt.isCanceled()) {
            revokeConsumablePurchase(receipt, userData);
        }
        else {
            if (receiptAlreadyFulfilled(receipt.getReceiptId(), userData)) {
                Log.d(TAG, "handleConsumablePurchase: 上报收据");
                AmazonBillingManager.paymentCallback(1);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            }
            else {
                grantConsumablePurchase(receipt, userData);
            }
        }
    } catch (Throwable e) {
        Log.d(TAG, "handleConsumablePurchase: 无法完成购买，请稍后重试 [" + e.getMessage() + "]");
            AmazonBillingManager.paymentCallback(0);
        }
    }

    /**
     * Apply the purchase to the user account
     * @param receipt the purchase receipt
     * @param userData the user data
     */
    public void handleReceipt(final Receipt receipt, final UserData userData) {
        final ProductType productType = receipt.getProductType();
        switch (productType) {
            case CONSUMABLE:
                handleConsumablePurchase(receipt, userData);
                break;
        }
    }

    /**
     * Used to return the UserIapData object.
     * @return the user iap data
     */
    public UserIapData getUserIapData() {
        return userIapData;
    }

    /**
     * Closes the purchase data source.
     */
    public void deactivate() {
        dataSource.close();
    }

    /**
     * Opens the purchase data source.
     */
    public void activate() {
        dataSource.open();
    }

    public void purchaseFailed(final String requestId) {
    }

    /**
     * Called for a canceled receipt; only logs the revocation.
     *
     * @param receipt contains the purchase information
     * @param userData user data
     */
    private void revokeConsumablePurchase(final Receipt receipt, final UserData userData) {
        Log.d(TAG, "revokeConsumablePurchase: 撤销购买");
    }

    /**
     * Loads the stored counters of the given user from the shared preferences.
     *
     * @param amazonUserId Amazon User ID
     * @param amazonMarketplace Amazon marketplace
     */
    private UserIapData reloadUserData(final String amazonUserId, final String amazonMarketplace) {
        final UserIapData loadedUserIapData = new UserIapData(amazonUserId,amazonMarketplace);
        final SharedPreferences sharedPref = this.context.getSharedPreferences("ORANGES_" + amazonUserId, Context.MODE_PRIVATE);
        loadedUserIapData.setRemainingOranges(sharedPref.getInt(REMAINING, 0));
        loadedUserIapData.setConsumedOranges(sharedPref.getInt(CONSUMED, 0));
        return loadedUserIapData;
    }

    /**
     * Save the user data
     */
    private void saveUserIapData() {
        if (userIapData != null && userIapData.getAmazonUserId() != null) {
            try {
                final SharedPreferences sharedPref = this.context.getSharedPreferences("ORANGES_" + userIapData.getAmazonUserId(), Context.MODE_PRIVATE);
                final SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putInt(REMAINING, userIapData.getRemainingOranges());
                sharedPrefEditor.putInt(CONSUMED, userIapData.getConsumedOranges());
                sharedPrefEditor.apply();
            } catch (final Throwable th) {
                Log.e(TAG, "failed to save user iap data:");
            }
        }
    }

    /**
     * Grants the purchase to the consumer. Then sends a fulfillment request to the Amazon AppStore.
     * @param receipt contains the purchase information
     * @param userData user data
     */
    private void grantConsumablePurchase(final Receipt receipt, final UserData userData) {
        try {
            // We just persist the purchase.
            createPurchase(receipt.getReceiptId(), userData.getUserId());

            // Ensure the SKU provided in the receipt is a valid SKU for this app on the current
            // marketplace. If the SKU is not valid, mark the purchase as UNAVAILABLE
            // and call notifyFulfillment with status UNAVAILABLE.
            final MySku sku = MySku.fromSku(receipt.getSku(), userIapData.getAmazonMarketplace());

            if (sku == null) {
                Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                updatePurchaseStatus(receipt.getReceiptId(), null, PurchaseDataSource.PurchaseStatus.UNAVAILABLE);
                AmazonBillingManager.paymentCallback(1);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            }

            else {
                if (updatePurchaseStatus(receipt.getReceiptId(), PurchaseDataSource.PurchaseStatus.PAID, PurchaseDataSource.PurchaseStatus.FULFILLED))
                {
                    userIapData.setRemainingOranges(userIapData.getRemainingOranges()+1);
                    saveUserIapData();
                    Log.i(TAG, "Successfuly update purchase from PAID->FULFILLED for receipt id " + receipt.getReceiptId());
                    AmazonBillingManager.paymentCallback(1);
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                }
                else {
                    Log.w(TAG, "Failed to update purchase from PAID->FULFILLED for receipt id " + receipt.getReceiptId() + ", Status already changed.");
                }
            }
        }
        catch (Throwable th) {
            AmazonBillingManager.paymentCallback(2);
            Log.e(TAG, "Failed to grant consumable purchase, with error " + th.getMessage());
        }
    }

    // True when a record exists whose status is neither FULFILLED nor UNAVAILABLE
    private boolean receiptAlreadyFulfilled(String receiptId, UserData userData) {
        final PurchaseRecord purchaseRecord = dataSource.getPurchaseRecord(receiptId, userData.getUserId());
        return purchaseRecord == null ? false : (PurchaseDataSource.PurchaseStatus.FULFILLED != purchaseRecord.getStatus()
                && PurchaseDataSource.PurchaseStatus.UNAVAILABLE != purchaseRecord.getStatus());
    }

    private boolean updatePurchaseStatus(String receiptId, PurchaseDataSource.PurchaseStatus oldState,
                                         PurchaseDataSource.PurchaseStatus newState)
    {
        return dataSource.updatePurchaseStatus(receiptId, oldState, newState);
    }

    private void createPurchase(String receiptId, String userId) {
        dataSource.createPurchase(receiptId, userId, PurchaseDataSource.PurchaseStatus.PAID);
    }

    public static class PurchaseRecord {
        private PurchaseDataSource.PurchaseStatus status;
        private String receiptId;
        private String userId;

        public PurchaseRecord() {

        }

        public PurchaseDataSource.PurchaseStatus getStatus() {
            return status;
        }

        public void setStatus(PurchaseDataSource.PurchaseStatus status) {
            this.status = status;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
