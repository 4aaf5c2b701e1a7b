package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets the ad and purchase bridges going once the engine's root layout
 * exists, and lets Amazon reload the user and the purchase updates on each resume.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinManager.init(this, mFrameLayout);
        GoogleBillingManager.init(this);
        AmazonBillingManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AmazonBillingManager.onResume();
    }
}
