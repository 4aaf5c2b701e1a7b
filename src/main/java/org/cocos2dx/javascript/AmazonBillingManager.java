/*
 * Connects the game's purchase flow to Amazon in-app purchasing. init registers an AmazonListener
 * for the activity. onResume then requests user data, purchase updates and product data for one
 * SKU. buy starts a purchase of the MySku.NOADS SKU. paymentCallback passes a numeric state back
 * to JavaScript. init must run before paymentCallback, because paymentCallback dereferences
 * content.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.javascript.amazon.AmazonListener;
import org.cocos2dx.javascript.amazon.MySku;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AmazonBillingManager {
    private static String TAG = "AmazonBillingManager";
    private static AppActivity content = null;
    private static AmazonListener amazonListener;
    private static boolean reset = false;

    public static void init(AppActivity p){
        Log.d(TAG,"init");
        content = p;
        amazonListener = new AmazonListener(p);
        PurchasingService.registerListener(p, amazonListener);
        Log.d(TAG,"IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
    }
    public static void goBuy(){
        buy();
    }
    /**
     * The eval is posted to the GL thread instead of running on the caller's thread;
     * String.valueOf turns a state of 1 into window.paymentCallback(1).
     */
    public static void paymentCallback(final Number state){
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.paymentCallback("+ String.valueOf(state) + ")");
            }
        });

    }

    public static void onResume(){
        Log.d(TAG,"onResume");
        PurchasingService.getUserData();
        // reset stays false in this class, so each call asks only for updates since the previous
        // request, not the full purchase history.
        PurchasingService.getPurchaseUpdates(reset);
        Set<String> productSkus = new HashSet<String>();
        productSkus.add("mqyx.mgwzx.removeads");
        PurchasingService.getProductData(productSkus);
    }

    public static void buy() {
        // purchase returns only a request id; the outcome arrives later through the listener
        // registered in init.
        final RequestId requestId = PurchasingService.purchase(MySku.NOADS.getSku());
        Log.d(TAG, "onBuyOrangeClick: SKU: (" + MySku.NOADS.getSku() + ") requestId (" + requestId + ")");
    }
}
