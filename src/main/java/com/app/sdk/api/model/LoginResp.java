package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of user.login, renewUserToken, switchUserToken and smsPasswordLogin: the user token, its
 * expiry time (secret) and the user id.
 */
public class LoginResp {

    public String token;
    public long secret;
    public long userId;

    public static LoginResp deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        LoginResp out = new LoginResp();
        if (!json.isNull("token"))
            out.token = json.optString("token", null);
        out.secret = json.optLong("secret");
        out.userId = json.optLong("userId");
        return out;
    }
}
