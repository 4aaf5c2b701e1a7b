/* Stand-in for Amazon's in-app purchasing product types: only consumables are sold. */
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE
}
