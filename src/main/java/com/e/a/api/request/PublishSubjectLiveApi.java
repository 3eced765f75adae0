/*
 * Sends "snscenter.publishNewSubjectLive" with a SubjectLiveInfo serialized to a JSON string under
 * "subjectInfo" and parses the reply into a SubjectDetail, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.SubjectDetail;
import com.shop.api.model.SubjectLiveInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class PublishSubjectLiveApi extends BaseRequest<SubjectDetail> {
    public PublishSubjectLiveApi(SubjectLiveInfo subjectInfo) {
        super("snscenter.publishNewSubjectLive", 8192);
        try {
            // Serialization runs inside the try, so a null argument or a toJson failure becomes an
            // SdkException with code "SERIALIZE_ERROR" and 1020.
            params.put("subjectInfo", subjectInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected SubjectDetail parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Logs and returns null when parsing fails.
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
