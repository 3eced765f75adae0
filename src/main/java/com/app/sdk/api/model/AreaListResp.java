/*
 * Deserializes by handing a new instance plus the JSON object to the inherited wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaListResp extends JsonData {

    public static AreaListResp deserialize(JSONObject json) throws JSONException {
        return wrap(new AreaListResp(), json);
    }
}
