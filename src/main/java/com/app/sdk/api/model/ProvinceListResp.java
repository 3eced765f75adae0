/*
 * One static method returns wrap's result for a new instance and the given JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListResp extends JsonData {

    public static ProvinceListResp deserialize(JSONObject json) throws JSONException {
        return wrap(new ProvinceListResp(), json);
    }
}
