/*
 * Builds a single-item lookup to "snscenter.getSubjectDynamicDetail" by numeric id. parseData
 * turns the JSON reply into a SubjectInfo, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.SubjectInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetSubjectDynamicDetailRequest extends BaseRequest<SubjectInfo> {
    public int getApiType() {
        // Always returns type; no case labels exist.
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
        // A deserialization exception is logged and replaced by this null rather than propagated.
        SubjectInfo result = null;
        try {
            return SubjectInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfo deserialize failed.");
            return result;
        }
    }

    public GetSubjectDynamicDetailRequest(long clubId) {
        super("snscenter.getSubjectDynamicDetail", 0);
        try {
            // The clubId argument is sent under the key "id" as a decimal string, so 9 becomes
            // "9".
            this.params.put("id", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
