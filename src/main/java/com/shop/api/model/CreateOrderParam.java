package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 下单参数, built from the app's order request by a JSON round trip. */
public class CreateOrderParam extends JsonData {
    public static CreateOrderParam fromJson(JSONObject json) throws JSONException {
        return wrap(new CreateOrderParam(), json);
    }
}
