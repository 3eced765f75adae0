/*
 * Builds a paged call to "snscenter.getMySubjectLiveList" scoped by a creator id. It sends the
 * paging request as JSON text and parses the reply into a SubjectPage.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.shop.api.model.SubjectPage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetMySubjectLiveListRequest extends BaseRequest<SubjectPage> {
    public int getApiType() {
        // The switch holds only a default branch, so it returns type for any input.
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
        // Any exception from SubjectPage.fromJson is logged, and this null is returned instead.
        SubjectPage result = null;
        try {
            return SubjectPage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfoList deserialize failed.");
            return result;
        }
    }

    public GetMySubjectLiveListRequest(PageRequest pageInfo, long createId) {
        super("snscenter.getMySubjectLiveList", 0);
        try {
            // If pageInfo is null, toJson throws and the catch wraps the error in an SdkException
            // with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The creator id is sent as a decimal string under "createId".
            this.params.put("createId", String.valueOf(createId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
