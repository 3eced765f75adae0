/*
 * Builds a paged call to "snscenter.getMyClubInfoList" scoped by a creator id. The constructor
 * stores the paging request as JSON text and the id as a string, and parseData maps the reply to a
 * ClubInfoList.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ClubInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetMyClubInfoListRequest extends BaseRequest<ClubInfoList> {
    public int getApiType() {
        // The lone default branch means this always returns type.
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
        // This null stands for a reply that ClubInfoList.fromJson could not parse. The exception
        // is logged only.
        ClubInfoList result = null;
        try {
            return ClubInfoList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_ClubInfoList deserialize failed.");
            return result;
        }
    }

    public GetMyClubInfoListRequest(PageRequest pageInfo, long createId) {
        super("snscenter.getMyClubInfoList", 0);
        try {
            // A null pageInfo makes toJson throw, and the catch turns this into an SdkException
            // with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The creator id is sent under "createId" as a decimal string, so 100 becomes "100".
            this.params.put("createId", String.valueOf(createId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
