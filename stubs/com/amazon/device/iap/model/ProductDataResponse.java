/* Stand-in for Amazon's in-app purchasing answer to a product data request. */
package com.amazon.device.iap.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;

public final class ProductDataResponse {
    /**
     * Only two statuses exist here; Amazon's enum also has NOT_SUPPORTED.
     */
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final RequestStatus requestStatus;
    private final Map<String, Product> productData;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(RequestStatus requestStatus, Map<String, Product> productData, Set<String> unavailableSkus) {
        this.requestStatus = requestStatus;
        this.productData = productData;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }

    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("requestStatus", requestStatus)
                .put("productData", new JSONArray(productData.keySet()))
                .put("unavailableSkus", new JSONArray(unavailableSkus));
    }
}
