/*
 * Builds a call to "snscenter.ExitClubMember" for one club id, with 8192 passed to the base
 * constructor. The JSON reply is parsed into a ClubMemberInfo.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubMemberInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class ExitClubMemberRequest extends BaseRequest<ClubMemberInfo> {
    public int getApiType() {
        // The switch has only a default branch, so it returns type unchanged for every value.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected ClubMemberInfo parseData(JSONObject data) {
        return parseResult(data);
    }

    protected ClubMemberInfo parseResult(JSONObject data) {
        // This is returned if ClubMemberInfo.fromJson throws, after the error is logged.
        ClubMemberInfo result = null;
        try {
            return ClubMemberInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_ClubMemberInfo deserialize failed.");
            return result;
        }
    }

    public ExitClubMemberRequest(long clubId) {
        super("snscenter.ExitClubMember", 8192);
        try {
            // The id is sent as a decimal string under "clubId".
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
