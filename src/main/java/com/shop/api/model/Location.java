/*
 * Carries a place as optional description text plus longitude and latitude, and converts it to and
 * from org.json objects; Post reads and writes its poiInfo through these methods.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 地理位置
 */
public class Location {
    /* 地址描述，本字段可以为null */
    public String detail;
    /* 经度 */
    public double longitude;
    /* 纬度 */
    public double latitude;

    public static Location fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static Location fromJson(JSONObject json) throws JSONException {
        Location bean = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new Location();
            if (!json.isNull("detail")) {
                bean.detail = json.optString("detail", null);
            }
            // optDouble returns NaN for a missing or non-numeric coordinate, and JSONObject.put
            // rejects non-finite doubles, so toJson throws JSONException for such a bean.
            bean.longitude = json.optDouble("longitude");
            bean.latitude = json.optDouble("latitude");
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null detail is omitted rather than written.
        if (detail != null) {
            json.put("detail", detail);
        }
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        return json;
    }
}
