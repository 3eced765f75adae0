/*
 * Builds a paged search to "snscenter.getActivityListByTitlePage" keyed by a title string. The
 * JSON reply is parsed into a ClubActivePage.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubActivePage;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetActivityListByTitlePageRequest extends BaseRequest<ClubActivePage> {
    public int getApiType() {
        return type;
    }

    @Override
    protected ClubActivePage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubActivePage parseResult(JSONObject data) {
        // This is returned when ClubActivePage.fromJson throws. The exception is logged and then
        // dropped.
        ClubActivePage result = null;
        try {
            return ClubActivePage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfoList deserialize failed.");
            return result;
        }
    }

    public GetActivityListByTitlePageRequest(PageRequest pageInfo, String title) {
        super("snscenter.getActivityListByTitlePage", 0);
        try {
            // pageInfo must be non-null, or toJson throws and the catch wraps the error in an
            // SdkException.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The title is stored as given, with no conversion in this class.
            this.params.put("title", title);
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
