/*
 * A single static method hands a new instance and the JSON to JsonData's wrap and returns the
 * result.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPurchaseDetail extends JsonData {

    public static MemberPurchaseDetail deserialize(JSONObject json) throws JSONException {
        return wrap(new MemberPurchaseDetail(), json);
    }
}
