/*
 * Keeps an address object as received, either from a JSONObject or from JSON text, and hands it
 * back unchanged through toJson.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 收货地址 (body of user.addAddress / edtiAddress; reply of user.addAddress / getUserAddressDetail). */
public class MyAddressContentInfo extends JsonData {
    public static MyAddressContentInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new MyAddressContentInfo(), json);
    }

    public static MyAddressContentInfo deserialize(JSONObject json) throws JSONException {
        return fromJson(json);
    }

    /**
     * Null or empty text becomes null in toObject and stays null through wrap; malformed text
     * throws JSONException.
     */
    public static MyAddressContentInfo parse(String json) throws JSONException {
        return fromJson(toObject(json));
    }
}
