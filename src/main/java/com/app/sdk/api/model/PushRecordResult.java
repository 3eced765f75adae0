/*
 * Converts a JSON object by calling the inherited wrap with a freshly built instance.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRecordResult extends JsonData {

    public static PushRecordResult deserialize(JSONObject json) throws JSONException {
        return wrap(new PushRecordResult(), json);
    }
}
