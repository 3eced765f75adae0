/*
 * Keeps a member JSON object exactly as received; fromJson returns null for null, JSON null or an
 * empty object.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 活跃成员, an entry of MemberPage. */
public class ActiveMember extends JsonData {
    public static ActiveMember fromJson(JSONObject json) throws JSONException {
        return wrap(new ActiveMember(), json);
    }
}
