/*
 * Converts JSON by calling the inherited wrap with a new instance, returning whatever wrap gives.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubMemberInfoList extends JsonData {

    public static ClubMemberInfoList fromJson(JSONObject json) throws JSONException {
        return wrap(new ClubMemberInfoList(), json);
    }
}
