/* Stand-in for a product on sale in Amazon's in-app purchasing. */
package com.amazon.device.iap.model;

public interface Product {
    String getTitle();

    ProductType getProductType();

    String getSku();

    String getPrice();

    String getDescription();
}
