/*
 * Keeps a praise reply object unchanged through wrap. deserialize only calls fromJson, so both
 * give null for an empty object.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 点赞信息 (reply of comcenter.addNewPraiseToComment / editPraiseToComment). */
public class ComSupportInfo extends JsonData {
    public static ComSupportInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new ComSupportInfo(), json);
    }

    public static ComSupportInfo deserialize(JSONObject json) throws JSONException {
        return fromJson(json);
    }
}
