/*
 * Gives a received JSON object the ItemVOResult type by passing a new instance and the object to
 * JsonData's wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemVOResult extends JsonData {

    public static ItemVOResult fromJson(JSONObject json) throws JSONException {
        return wrap(new ItemVOResult(), json);
    }
}
