/*
 * Keeps a club member reply object as sent; a null, JSON null or empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 俱乐部成员 (reply of joinClubMember / ExitClubMember). */
public class ClubMemberInfo extends JsonData {
    public static ClubMemberInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new ClubMemberInfo(), json);
    }
}
