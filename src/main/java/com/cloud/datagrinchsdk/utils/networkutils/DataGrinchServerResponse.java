package com.cloud.datagrinchsdk.utils.networkutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     Data Grinch Response class to manipulate server response
 * </p>
 */

public class DataGrinchServerResponse {

    private JSONObject response;
    private String serverMessage;
    private boolean success = false;

    public DataGrinchServerResponse() {

    }

    public DataGrinchServerResponse(JSONObject result) throws JSONException {

        int statusCode = result.getInt("statusCode");
        if (statusCode == 200)
            success = true;
        else
            success = false;

        response = result.getJSONObject("response");
        serverMessage = result.getJSONObject("response").optString("err");
    }

    /**
     * <p>
     *     Method to return the error message.
     * </p>
     *
     * @return Error Message
     */

    public String getServerMessage() {
        return serverMessage;
    }

    /**
     * <p>
     *     Method to set the server message received.
     * </p>
     *
     * @param serverMessage Server Message
     */

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    /**
     * <p>
     *     Method to get server response
     * </p>
     *
     * @return server response
     */

    public JSONObject getResponse() {
        return response;
    }

    /**
     * <b>Method to set the server response</b>
     * @param response Server response <b>(JSONObject)</b>
     */

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    /**
     * <p>
     *     Method to return/check the status of the request.
     * </p>
     *
     * @return Request Status
     */

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean isPostSuccess) {
        this.success = isPostSuccess;
    }


}
