/*
 * Keeps the publish reply object unchanged through wrap; a null or empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 发布结果 (reply of snscenter.publishNewDynamicSubject / publishNewSubjectLive). */
public class SubjectDetail extends JsonData {
    public static SubjectDetail fromJson(JSONObject json) throws JSONException {
        return wrap(new SubjectDetail(), json);
    }
}
