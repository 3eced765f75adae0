/*
 * Builds a call to "snscenter.getClubInfoAndActive" carrying one club id. The JSON reply is parsed
 * into a ClubActivePage.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubActivePage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetClubInfoAndActiveRequest extends BaseRequest<ClubActivePage> {
    public int getApiType() {
        return type;
    }

    @Override
    protected ClubActivePage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubActivePage parseResult(JSONObject data) {
        // This is returned when ClubActivePage.fromJson throws. The failure is logged but not
        // rethrown.
        ClubActivePage result = null;
        try {
            return ClubActivePage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfoList deserialize failed.");
            return result;
        }
    }

    public GetClubInfoAndActiveRequest(long clubId) {
        super("snscenter.getClubInfoAndActive", 0);
        try {
            // The id is the only parameter and goes out under "clubId" as a decimal string.
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
