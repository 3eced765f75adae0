/*
 * Builds a paged query to "snscenter.getActivityListByOutIdPage" for one club id. It serializes
 * the paging request to JSON text, and parseData maps the reply to an SnsActivePage.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.shop.api.model.SnsActivePage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetActivityListByOutIdPageRequest extends BaseRequest<SnsActivePage> {
    public int getApiType() {
        // There is only a default branch, so the method always returns type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected SnsActivePage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SnsActivePage parseResult(JSONObject data) {
        // This is the fallback result when SnsActivePage.fromJson throws, after the failure is
        // logged.
        SnsActivePage result = null;
        try {
            return SnsActivePage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_RimInfoList deserialize failed.");
            return result;
        }
    }

    public GetActivityListByOutIdPageRequest(PageRequest pageInfo, long clubId) {
        super("snscenter.getActivityListByOutIdPage", 0);
        try {
            // The page request is sent as a JSON string, and the club id as a decimal string.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
