/*
 * deserialize delegates to JsonData's wrap, passing a new instance together with the given JSON
 * object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfoList extends JsonData {

    public static CommentInfoList deserialize(JSONObject json) throws JSONException {
        return wrap(new CommentInfoList(), json);
    }
}
