/*
 * Deserializes by passing a new instance and the JSON object to wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetail extends JsonData {

    public static MemberDetail deserialize(JSONObject json) throws JSONException {
        return wrap(new MemberDetail(), json);
    }
}
