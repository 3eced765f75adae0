package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gateway object whose keys only the app's own models read (through toJson/getJson) or write
 * (through fromJson of their toJson): it is kept as sent and handed on unchanged.
 */
public abstract class JsonData {
    public JSONObject json;

    protected static <T extends JsonData> T wrap(T bean, JSONObject json) {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        bean.json = json;
        return bean;
    }

    static JSONObject toObject(String json) throws JSONException {
        return json != null && !json.isEmpty() ? new JSONObject(json) : null;
    }

    public JSONObject toJson() throws JSONException {
        return json != null ? json : new JSONObject();
    }

    public String getJson() throws JSONException {
        return toJson().toString();
    }
}
