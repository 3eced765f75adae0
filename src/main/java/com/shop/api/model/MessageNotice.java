package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 消息通知, an entry of a MSG notification. */
public class MessageNotice extends JsonData {
    public static MessageNotice deserialize(JSONObject json) throws JSONException {
        return wrap(new MessageNotice(), json);
    }
}
