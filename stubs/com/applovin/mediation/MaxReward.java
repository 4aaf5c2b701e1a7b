/* Stand-in for the AppLovin MAX reward a viewer earns by watching a rewarded ad. */
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();
}
