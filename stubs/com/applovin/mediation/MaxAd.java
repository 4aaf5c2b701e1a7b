/* Stand-in for the AppLovin MAX ad handed to each listener call. */
package com.applovin.mediation;

public interface MaxAd {
}
