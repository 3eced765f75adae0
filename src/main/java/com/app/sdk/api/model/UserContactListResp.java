/*
 * Deserialize passes a freshly made instance and the JSON object to JsonData's wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserContactListResp extends JsonData {

    public static UserContactListResp deserialize(JSONObject json) throws JSONException {
        return wrap(new UserContactListResp(), json);
    }
}
