/*
 * Builds a paged call to "snscenter.getMySubjectList" scoped by a creator id. It serializes the
 * paging request as JSON text and parses the reply into a SubjectPage.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.shop.api.model.SubjectPage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetMySubjectListRequest extends BaseRequest<SubjectPage> {
    public int getApiType() {
        // There are no case labels, so every value of type reaches default and is returned.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected SubjectPage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SubjectPage parseResult(JSONObject data) {
        // This is returned when SubjectPage.fromJson throws, after the error is logged.
        SubjectPage result = null;
        try {
            return SubjectPage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfoList deserialize failed.");
            return result;
        }
    }

    public GetMySubjectListRequest(PageRequest pageInfo, long createId) {
        super("snscenter.getMySubjectList", 0);
        try {
            // A failure to serialize pageInfo, including a null argument, is rethrown as an
            // SdkException.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            this.params.put("createId", String.valueOf(createId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
