/*
 * Receives Amazon in-app purchasing callbacks, logs each response as JSON, and forwards user
 * identity and purchase receipts to an IapManager that records purchases and reports fulfillment.
 * The constructor creates that manager and opens its data source, so it must run before
 * PurchasingService delivers any response. The activity, manager and reset flag are static, so a
 * newly constructed listener replaces them for every instance. User data responses set the current
 * user; purchase and purchase-update responses set the user and pass receipts on; product data
 * responses are only logged.
 */
package org.cocos2dx.javascript.amazon;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;

public class AmazonListener implements PurchasingListener {
    private static String TAG = "AmazonListener";

    private static AppActivity content;
    private static IapManager iapManager;
    /**
     * Never reassigned in this class, so the paging request in onPurchaseUpdatesResponse passes
     * false.
     */
    private static boolean reset = false;

    public AmazonListener(AppActivity appActivity) {
        content = appActivity;
        iapManager = new IapManager(content);
        // Opens the purchase data source that the manager reads and writes when it handles
        // receipts.
        iapManager.activate();
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        Log.d(TAG, "onUserDataResponse");
        try {
            // toJSON can throw JSONException; the failure is only printed, so the status handling
            // below still runs.
            Log.d(TAG, "onUserDataResponse: " + response.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                final String userId = response.getUserData().getUserId();
                final String marketplace = response.getUserData().getMarketplace();
                // The manager reloads the stored counters only when this id differs from the
                // current user, so repeated responses for the same user keep the loaded data.
                iapManager.setAmazonUserId(userId, marketplace);
                break;

            case FAILED:
            // A failed or unsupported request leaves the current user unchanged.
            case NOT_SUPPORTED:
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        Log.d(TAG, "onProductDataResponse");
        try {
            Log.d(TAG, "onProductDataResponse: " + response.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                // Product data is only logged, and nothing in the purchase state changes here.
                // Statuses other than SUCCESSFUL and FAILED match no case.
                for (final String s : response.getUnavailableSkus()) {
                    Log.v(TAG, "不可用SKU：" + s);
                }
                final Map<String, Product> products = response.getProductData();
                for (final String key : products.keySet()) {
                    final Product product = products.get(key);
                    Log.v(TAG, String.format("产品：%s\n 类型：%s\n SKU：%s\n 价格：%s\n 描述：%s\n",
                            product.getTitle(),
                            product.getProductType(),
                            product.getSku(),
                            product.getPrice(),
                            product.getDescription()));

                }
                break;

            case FAILED:
                Log.v(TAG, "ProductDataRequestStatus: FAILED");
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        Log.d(TAG, "onPurchaseResponse");
        try {
            Log.d(TAG, "onPurchaseResponse: response json:" + response.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                final Receipt receipt = response.getReceipt();
                // The user is set first because granting a purchase reads the current user's
                // marketplace to validate the SKU.
                iapManager.setAmazonUserId(response.getUserData()
                        .getUserId(), response.getUserData().getMarketplace());
                Log.d(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON() );
                // Only CONSUMABLE receipts are acted on. Canceled ones are logged, ones already
                // recorded in a non-final state are reported fulfilled, and new ones are recorded
                // and granted. Purchase statuses other than SUCCESSFUL are ignored.
                iapManager.handleReceipt(receipt, response.getUserData());
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse");
        try {
            Log.d(TAG, "onPurchaseUpdatesResponse: " + response.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                Log.d(TAG, "onPurchaseUpdatesResponse: receipts:" + response.getReceipts().size());
                for (final Receipt receipt : response.getReceipts()) {
                    Log.d(TAG, "onPurchaseUpdatesResponse: receipt:" + receipt.toJSON() );
                    iapManager.handleReceipt(receipt, response.getUserData());
                    Log.d(TAG, "onPurchaseUpdatesResponse: " + receipt.toJSON().toString());
                }

                // Updates arrive in pages. While hasMore is true, another page is requested, and
                // it later arrives through this same method.
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(reset);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
        }

        switch (status) {
            case SUCCESSFUL:
                // This second pass records the user and marketplace, hands every receipt of the
                // page to handleReceipt again, and requests the next page when more remain.
                final String userId = response.getUserData().getUserId();
                iapManager.setAmazonUserId(userId, response.getUserData().getMarketplace());
                for (final Receipt receipt : response.getReceipts()) {
                    iapManager.handleReceipt(receipt, response.getUserData());
                }

                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
        }
    }
}
