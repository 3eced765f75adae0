/*
 * Builds a paged query to "snscenter.getActiveByOutUserIdPage" scoped by a club id. The
 * constructor stores the page request as JSON text and the id as a string, and parseData maps the
 * reply to a ClubMemberInfoList.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ClubMemberInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetActiveByOutUserIdPageRequest extends BaseRequest<ClubMemberInfoList> {
    public int getApiType() {
        // With no case labels, every value of type falls to default and is returned as is.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected ClubMemberInfoList parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubMemberInfoList parseResult(JSONObject data) {
        // This null is what callers get when the reply cannot be deserialized. The exception is
        // logged only.
        ClubMemberInfoList result = null;
        try {
            return ClubMemberInfoList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_ClubMemberInfoList deserialize failed.");
            return result;
        }
    }

    public GetActiveByOutUserIdPageRequest(PageRequest pageInfo, long clubId) {
        super("snscenter.getActiveByOutUserIdPage", 0);
        try {
            // A null pageInfo throws inside toJson, and the catch rethrows that as an SdkException
            // with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
