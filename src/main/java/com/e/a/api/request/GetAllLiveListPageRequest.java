/*
 * Builds a paged call to "snscenter.getAllLiveListPage" filtered by a tag id. The reply is parsed
 * into a SubjectPage.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.shop.api.model.SubjectPage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetAllLiveListPageRequest extends BaseRequest<SubjectPage> {
    public int getApiType() {
        return type;
    }

    @Override
    protected SubjectPage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SubjectPage parseResult(JSONObject data) {
        // This null is returned when SubjectPage.fromJson throws, after the error is logged.
        SubjectPage result = null;
        try {
            return SubjectPage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfoList deserialize failed.");
            return result;
        }
    }

    public GetAllLiveListPageRequest(PageRequest pageInfo, long tagId) {
        super("snscenter.getAllLiveListPage", 0);
        try {
            // The paging request travels as JSON text. A null pageInfo throws here, and the catch
            // converts that into an SdkException.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The tag id is sent as a decimal string.
            this.params.put("tagId", String.valueOf(tagId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
