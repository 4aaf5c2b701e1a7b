/*
 * Sells one in-app product through Google Play Billing and consumes it after purchase so it can be
 * bought again. init builds a BillingClient with the purchase listener and connects. When setup
 * succeeds, product details for one SKU are queried and cached in skuDetails. goBuy launches the
 * billing flow with the first cached entry and does nothing until a non-empty list has arrived.
 * Purchases come back through purchasesUpdatedListener, and each one in the PURCHASED state is
 * consumed. A disconnect triggers an immediate reconnect, which queries the details again once
 * setup succeeds.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingManager {
    private static String TAG = "GoogleBillingManager";
    private static AppActivity activity = null;
    private static BillingClient billingClient;
    /**
     * Receives the results of flows started by launchBillingFlow. purchases may be null, so
     * purchases are handled only when the code is OK and the list is non-null; any other code,
     * including USER_CANCELED, changes nothing.
     */
    private static PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    usePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // the user cancelled the purchase flow; nothing to do
            }
        }
    };
    /**
     * Receives the acknowledge results requested by useSubscription.
     */
    private static AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                billingResult.getResponseCode();
            }
        }
    };
    /**
     * Null until the first details response with a non-null list; each later response replaces it.
     */
    private static List<SkuDetails> skuDetails = null;


    public static void init(AppActivity p){
        Log.d(TAG,"init");
        activity = p;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        connectGoogle();
    }
    public static void goBuy(){
        // product details may not have arrived yet
        if (skuDetails == null || skuDetails.isEmpty()) {
            return;
        }
        buy(skuDetails.get(0));
    }
    private static void connectGoogle(){
        Log.d(TAG,"connectGoogle");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Details are queried only after setup succeeds; a failed setup leaves skuDetails
                // as it was, so goBuy still returns if nothing was cached.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG,"BillingClient connected.");
                    getSkuDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnect right away.
                Log.d(TAG,"BillingClient reconnect.");
                // Calls startConnection again with a new listener, so a later successful setup
                // queries product details once more.
                connectGoogle();
            }
        });
    }
    public static void getSkuDetails(){
        Log.d(TAG,"getSkuDetails");
        List<String> skuList = new ArrayList<> ();
        skuList.add("mqyx.mgwzx.removeads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Log.d(TAG,billingResult.getResponseCode() + ":" + billingResult.getDebugMessage());
                // Any non-null list replaces the cache, whatever the response code; an empty list
                // makes goBuy return without buying.
                if (list == null) {
                    return;
                }
                Log.d(TAG,"" +  list.size());
                skuDetails = list;
                for(SkuDetails item : list){
                    Log.d(TAG,"skuDetails: " + item.toString());
                }
            }
        });
    }
    public static void buy(SkuDetails skuDetails){
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The returned code only says whether the flow started; the purchase itself arrives later
        // in purchasesUpdatedListener.
        BillingResult billingResult = billingClient.launchBillingFlow(activity,billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG,"buy: " + responseCode);
    }
    private static void usePurchase(Purchase purchase){
        // Pending purchases are skipped, so only completed ones are consumed.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    Log.d(TAG,"成功消耗商品");
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Acknowledges a completed purchase that is not yet acknowledged, instead of consuming it; the
     * result goes to acknowledgePurchaseResponseListener.
     */
    private static void useSubscription(Purchase purchase){
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // acknowledge the purchase
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,acknowledgePurchaseResponseListener);
            }
        }
    }
}
