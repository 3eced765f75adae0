/*
 * Builds request JSON from three optional strings, adding each key only when its field is
 * non-null. With all three null the output is {}.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgRelevanceInfo {

    public String registrationId;
    public String phone;
    public String nickName;

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (null != registrationId)
            json.put("registrationId", registrationId);
        if (null != phone)
            json.put("phone", phone);
        if (null != nickName)
            json.put("nickName", nickName);
        return json;
    }
}
