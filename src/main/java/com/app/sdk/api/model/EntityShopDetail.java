/*
 * fromJson delegates to JsonData's wrap, handing it a new instance and the JSON object given.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityShopDetail extends JsonData {

    public static EntityShopDetail fromJson(JSONObject json) throws JSONException {
        return wrap(new EntityShopDetail(), json);
    }
}
