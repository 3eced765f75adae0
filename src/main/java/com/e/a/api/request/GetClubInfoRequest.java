/*
 * Builds a call to "snscenter.getClubInfo" with one club id. The reply is parsed into a
 * ClubActivePage, the same model used by the club-and-activity lookup.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubActivePage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetClubInfoRequest extends BaseRequest<ClubActivePage> {
    public int getApiType() {
        return type;
    }

    @Override
    protected ClubActivePage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubActivePage parseResult(JSONObject data) {
        // Deserialization errors are logged, and this null is returned in place of a result.
        ClubActivePage result = null;
        try {
            return ClubActivePage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfoList deserialize failed.");
            return result;
        }
    }

    public GetClubInfoRequest(long clubId) {
        super("snscenter.getClubInfo", 0);
        try {
            // The club id is sent under "clubId" as a decimal string.
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
