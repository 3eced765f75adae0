/*
 * Builds a paged call to "snscenter.getAllActivityListPage" filtered by a tag id and an outType
 * string. It serializes the paging request as JSON text, and parseData maps the reply to a
 * ClubActivePage.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubActivePage;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetAllActivityListPageRequest extends BaseRequest<ClubActivePage> {
    public int getApiType() {
        // Only a default branch, so this always yields type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected ClubActivePage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubActivePage parseResult(JSONObject data) {
        // If ClubActivePage.fromJson throws, the error is logged and this null is returned.
        ClubActivePage result = null;
        try {
            return ClubActivePage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfoList deserialize failed.");
            return result;
        }
    }

    public GetAllActivityListPageRequest(PageRequest pageInfo, long tagId, String outType) {
        super("snscenter.getAllActivityListPage", 0);
        try {
            // pageInfo becomes a JSON string, and tagId a decimal string, so 3 is sent as "3".
            this.params.put("pageInfo", pageInfo.toJson().toString());
            this.params.put("tagId", String.valueOf(tagId));
            // outType is passed through unchanged as a string parameter.
            this.params.put("outType", outType);
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
