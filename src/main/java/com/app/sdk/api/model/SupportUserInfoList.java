/*
 * Static deserialize passes a new instance and its JSON argument to the inherited wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportUserInfoList extends JsonData {

    public static SupportUserInfoList deserialize(JSONObject json) throws JSONException {
        return wrap(new SupportUserInfoList(), json);
    }
}
