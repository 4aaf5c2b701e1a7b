/*
 * Stand-in for Amazon's in-app purchasing service. The Appstore it relays to is not here: this
 * store has one sandbox user in the US marketplace and nothing ever paid. Each request answers
 * the registered listener on the main thread, after the call returns.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = true;
    private static final String TAG = "PurchasingService";
    private static final UserData USER = new UserData("sandbox-user", "US");
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        return answer(() -> listener.onUserDataResponse(
                new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER)));
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        return answer(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, Collections.emptyList(), false)));
    }

    /** No SKU is on sale here. */
    public static RequestId getProductData(Set<String> skus) {
        Set<String> unavailable = new HashSet<>(skus);
        return answer(() -> listener.onProductDataResponse(new ProductDataResponse(
                ProductDataResponse.RequestStatus.SUCCESSFUL, Collections.emptyMap(), unavailable)));
    }

    public static RequestId purchase(String sku) {
        return answer(() -> listener.onPurchaseResponse(
                new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, USER, null)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.d(TAG, "notifyFulfillment: " + receiptId + " " + result);
    }

    private static RequestId answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
        return new RequestId();
    }
}
