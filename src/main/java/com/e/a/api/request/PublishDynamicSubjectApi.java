/*
 * Sends "snscenter.publishNewDynamicSubject" with a Post serialized to a JSON string under
 * "subjectInfo" and parses the reply into a SubjectDetail, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.Post;
import com.shop.api.model.SubjectDetail;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class PublishDynamicSubjectApi extends BaseRequest<SubjectDetail> {
    public PublishDynamicSubjectApi(Post subjectInfo) {
        super("snscenter.publishNewDynamicSubject", 8192);
        try {
            // A null Post throws at toJson and is reported as the SdkException below.
            params.put("subjectInfo", subjectInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected SubjectDetail parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * type is returned unchanged on every path.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Logs and returns null when SubjectDetail.fromJson throws.
 */
protected SubjectDetail deserialize(JSONObject resultObj) {
        SubjectDetail obj = null;
        try {
            obj =  SubjectDetail.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_SNSCENTER_SubjectDetail deserialize failed.");
        }
        return obj;
    }
}
