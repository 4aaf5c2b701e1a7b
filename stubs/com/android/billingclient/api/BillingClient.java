/*
 * Stand-in for the Play Billing client. The Play Store it relays to is not here: this store
 * answers every request on the main thread, after the call returns, and never with a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private final PurchasesUpdatedListener listener;

    /**
     * Only two codes exist here; Play Billing defines more, such as ERROR and ITEM_ALREADY_OWNED.
     */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; Play Billing's build throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds here.
        answer(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU gets details here, whereas Play answers only for products configured
        // in the store.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        answer(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    /** The flow opens, and the buyer leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "launchBillingFlow: " + params.skuDetails.sku);
        answer(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "canceled"), null));
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        answer(() -> responseListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        answer(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }
}
