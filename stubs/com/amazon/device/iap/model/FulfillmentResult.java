/* Stand-in for Amazon's in-app purchasing fulfilment results. */
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED,
    UNAVAILABLE
}
