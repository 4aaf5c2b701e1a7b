/* Stand-in for Amazon's in-app purchasing receipt of one purchase. */
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries a canceled flag but no purchase or cancel date, unlike Amazon's receipt with
 * getPurchaseDate and getCancelDate.
 */
public final class Receipt {
    private final String receiptId;
    private final String sku;
    private final ProductType productType;
    private final boolean canceled;

    public Receipt(String receiptId, String sku, ProductType productType, boolean canceled) {
        this.receiptId = receiptId;
        this.sku = sku;
        this.productType = productType;
        this.canceled = canceled;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public JSONObject toJSON() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("receiptId", receiptId);
        json.put("sku", sku);
        json.put("productType", String.valueOf(productType));
        json.put("canceled", canceled);
        return new JSONObject(json);
    }
}
