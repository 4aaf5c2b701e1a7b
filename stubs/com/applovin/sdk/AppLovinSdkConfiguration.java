/* Stand-in for the AppLovin MAX SDK's configuration, handed over when the SDK is initialized. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
