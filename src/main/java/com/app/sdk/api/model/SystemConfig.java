/*
 * Parses a JSON object's items array into a list of key/value pairs and writes it back the same
 * way. getJson returns the compact text of toJson. Both directions skip entries they cannot use,
 * so the item count can shrink.
 */
package com.app.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of resourcecenter.getSystemConfig: key/value items such as CUSTOMER_SERVICE_PHONE and
 * SERVICE_PROVISION.
 */
public class SystemConfig {

    /**
     * Null when the input had no items array, which differs from an empty list parsed from
     * "items":[].
     */
    public List<ConfigItem> items;

    public static SystemConfig deserialize(JSONObject json) throws JSONException {
        // Null, JSONObject.NULL or empty input returns null, while {"items":[]} returns a config
        // with an empty list.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        SystemConfig out = new SystemConfig();
        JSONArray list = json.optJSONArray("items");
        if (list != null) {
            out.items = new ArrayList<ConfigItem>(list.length());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Non-object and empty-object entries are skipped, so [{"key":"a"},{},5] yields
                // one item. The check also lets ConfigItem.fromJson assume its argument is
                // non-null.
                if (item != null && item.length() > 0) {
                    out.items.add(ConfigItem.fromJson(item));
                }
            }
        }
        return out;
    }

    public String getJson() throws JSONException {
        return toJson().toString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list leaves out the items key, while an empty list writes "items":[].
        if (items != null) {
            JSONArray list = new JSONArray();
            for (ConfigItem item : items) {
                // Null list elements are dropped rather than written as JSON null.
                if (item != null) {
                    list.put(item.toJson());
                }
            }
            json.put("items", list);
        }
        return json;
    }

    /**
     * One key/value pair of the config, with either string possibly null.
     */
    public static class ConfigItem {
        public String key;
        public String value;

        /**
         * Takes a non-null object, which deserialize guarantees. A missing or JSON-null key or
         * value stays null.
         */
        static ConfigItem fromJson(JSONObject json) {
            ConfigItem out = new ConfigItem();
            if (!json.isNull("key"))
                out.key = json.optString("key", null);
            if (!json.isNull("value"))
                out.value = json.optString("value", null);
            return out;
        }

        /**
         * Each null string is left out, so a pair with both strings null becomes {}.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            if (null != key)
                json.put("key", key);
            if (null != value)
                json.put("value", value);
            return json;
        }
    }
}
