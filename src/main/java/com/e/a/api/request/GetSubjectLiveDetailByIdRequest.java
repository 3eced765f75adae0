/*
 * Builds a single-item lookup to "snscenter.getSubjectLiveDetailById" by numeric id. The JSON
 * reply is parsed into a SubjectInfo.
 */
package com.e.a.api.request;

import com.shop.api.model.SubjectInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetSubjectLiveDetailByIdRequest extends BaseRequest<SubjectInfo> {
    public int getApiType() {
        // With no case labels, the switch always returns type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected SubjectInfo parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SubjectInfo parseResult(JSONObject data) {
        // If SubjectInfo.fromJson throws, the exception is logged and this null is returned.
        SubjectInfo result = null;
        try {
            return SubjectInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfo deserialize failed.");
            return result;
        }
    }

    public GetSubjectLiveDetailByIdRequest(long clubId) {
        super("snscenter.getSubjectLiveDetailById", 0);
        try {
            // The clubId argument is sent under the key "id", not "clubId", as a decimal string.
            this.params.put("id", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
