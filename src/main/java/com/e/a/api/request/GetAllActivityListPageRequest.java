package com.e.a.api.request;

import com.shop.api.model.ClubActivePage;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetAllActivityListPageRequest extends BaseRequest {
    public int getApiType() {
        // Only a default branch, so this always yields AddPraiseToCommentApi.API_TYPE.
        switch (AddPraiseToCommentApi.API_TYPE) {
            default:
                return AddPraiseToCommentApi.API_TYPE;
        }
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubActivePage parseResult(JSONObject data) {
        ClubActivePage result = null;
        try {
            return ClubActivePage.fromJson(data);
        } catch (Exception e) {
            // Parse failures are logged and become a null return.
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfoList deserialize failed.");
            return result;
        }
    }

    public GetAllActivityListPageRequest(PageRequest pageInfo, long tagId, String outType) {
        super("snscenter.getAllActivityListPage", 0);
        try {
            // Three parameters are added in order; a failure on pageInfo stops before tagId and
            // outType, and the constructor throws.
            this.params.addParam("pageInfo", pageInfo.toJson().toString());
            this.params.addParam("tagId", String.valueOf(tagId));
            this.params.addParam("outType", outType);
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
