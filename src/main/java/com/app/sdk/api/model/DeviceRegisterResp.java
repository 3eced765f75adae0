/*
 * Reads the deviceId and certificate strings from a JSON object, returning null for null,
 * JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterResp {

    public String deviceId;
    public String certificate;

    public static DeviceRegisterResp fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        DeviceRegisterResp out = new DeviceRegisterResp();
        // The isNull guard stops a JSON null from becoming text, and a missing key likewise leaves
        // the field null.
        if (!json.isNull("deviceId"))
            out.deviceId = json.optString("deviceId", null);
        if (!json.isNull("certificate"))
            out.certificate = json.optString("certificate", null);
        return out;
    }
}
