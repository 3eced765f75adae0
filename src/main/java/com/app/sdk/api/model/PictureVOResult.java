/*
 * fromJson hands a newly created instance and the JSON object to inherited wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureVOResult extends JsonData {

    public static PictureVOResult fromJson(JSONObject json) throws JSONException {
        return wrap(new PictureVOResult(), json);
    }
}
