/* Stand-in for Amazon's in-app purchasing answer to a user data request. */
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This stub has no getRequestId, unlike Amazon's response class.
 */
public final class UserDataResponse {
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED,
        NOT_SUPPORTED
    }

    private final RequestStatus requestStatus;
    private final UserData userData;

    public UserDataResponse(RequestStatus requestStatus, UserData userData) {
        this.requestStatus = requestStatus;
        this.userData = userData;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("requestStatus", requestStatus).put("userData", userData.toJSON());
    }
}
