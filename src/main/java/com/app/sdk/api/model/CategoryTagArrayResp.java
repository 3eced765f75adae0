/*
 * Parsing is left entirely to JsonData's wrap, given a new instance and the JSON object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTagArrayResp extends JsonData {

    public static CategoryTagArrayResp deserialize(JSONObject json) throws JSONException {
        return wrap(new CategoryTagArrayResp(), json);
    }
}
