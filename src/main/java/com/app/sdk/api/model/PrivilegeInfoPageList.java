/*
 * Deserialize delegates to JsonData's wrap, giving it a fresh instance and the JSON object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeInfoPageList extends JsonData {

    public static PrivilegeInfoPageList deserialize(JSONObject json) throws JSONException {
        return wrap(new PrivilegeInfoPageList(), json);
    }
}
