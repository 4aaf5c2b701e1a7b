/* Stand-in for the AppLovin MAX error reported when an ad fails to load or to show. */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();
}
