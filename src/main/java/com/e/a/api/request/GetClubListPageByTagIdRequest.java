/*
 * Builds a paged call to "snscenter.getClubListPageByTagId" filtered by a tag id. The JSON reply
 * is parsed into a ClubInfoList.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ClubInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetClubListPageByTagIdRequest extends BaseRequest<ClubInfoList> {
    public int getApiType() {
        return type;
    }

    @Override
    protected ClubInfoList parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubInfoList parseResult(JSONObject data) {
        // This null is returned when ClubInfoList.fromJson throws, after logging.
        ClubInfoList result = null;
        try {
            return ClubInfoList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_ClubInfoList deserialize failed.");
            return result;
        }
    }

    public GetClubListPageByTagIdRequest(PageRequest pageInfo, long tagId) {
        super("snscenter.getClubListPageByTagId", 0);
        try {
            // The paging request is sent as JSON text. A null pageInfo throws inside toJson and
            // ends as an SdkException.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The tag id is sent as a decimal string, so 12 is sent as "12".
            this.params.put("tagId", String.valueOf(tagId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
