/*
 * Builds a paged search to "snscenter.getClubInfoListByClubNamePage" by club name. The constructor
 * stores the paging request as JSON text and the name verbatim, and parseData maps the reply to a
 * ClubInfoList.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ClubInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetClubInfoListByClubNamePageRequest extends BaseRequest<ClubInfoList> {
    public int getApiType() {
        // Always returns type; the switch has only a default branch.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected ClubInfoList parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubInfoList parseResult(JSONObject data) {
        // Callers receive null when ClubInfoList.fromJson throws. The exception only reaches the
        // log.
        ClubInfoList result = null;
        try {
            return ClubInfoList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_ClubInfoList deserialize failed.");
            return result;
        }
    }

    public GetClubInfoListByClubNamePageRequest(PageRequest pageInfo, String clubName) {
        super("snscenter.getClubInfoListByClubNamePage", 0);
        try {
            // If pageInfo is null, toJson throws and the catch wraps the error in an SdkException
            // with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The name is stored as passed, with no trimming or encoding here.
            this.params.put("clubName", clubName);
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
