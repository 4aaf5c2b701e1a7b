/* Stand-in for Amazon's in-app purchasing answer to a purchase updates request. */
package com.amazon.device.iap.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * This stub has no getRequestId, unlike Amazon's response class.
 */
public final class PurchaseUpdatesResponse {
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED,
        NOT_SUPPORTED
    }

    private final RequestStatus requestStatus;
    private final UserData userData;
    private final List<Receipt> receipts;
    private final boolean hasMore;

    public PurchaseUpdatesResponse(RequestStatus requestStatus, UserData userData, List<Receipt> receipts, boolean hasMore) {
        this.requestStatus = requestStatus;
        this.userData = userData;
        this.receipts = receipts;
        this.hasMore = hasMore;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public JSONObject toJSON() throws JSONException {
        JSONArray receiptsJson = new JSONArray();
        for (Receipt receipt : receipts) {
            receiptsJson.put(receipt.toJSON());
        }
        return new JSONObject().put("requestStatus", requestStatus).put("userData", userData.toJSON())
                .put("receipts", receiptsJson).put("hasMore", hasMore);
    }
}
