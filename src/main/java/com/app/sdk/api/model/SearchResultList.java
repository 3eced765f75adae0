/*
 * Deserialize returns whatever JsonData's wrap gives for a fresh instance and the JSON object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultList extends JsonData {

    public static SearchResultList deserialize(JSONObject json) throws JSONException {
        return wrap(new SearchResultList(), json);
    }
}
