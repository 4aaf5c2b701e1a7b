/*
 * Stand-in for the AppLovin MAX SDK's entry point. The ad service is not rebuilt here: the SDK
 * keeps its settings and reports itself initialized as soon as it is asked.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class Settings {
        private List<String> testDeviceAdvertisingIds;

        public void setTestDeviceAdvertisingIds(List<String> ids) {
            testDeviceAdvertisingIds = ids;
        }
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public Settings getSettings() {
        return settings;
    }

    /** Answers on the main thread, after this call returns. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
