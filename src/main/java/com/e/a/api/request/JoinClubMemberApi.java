/*
 * Sends "snscenter.joinClubMember" for one club id and parses the reply into a ClubMemberInfo, or
 * null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.ClubMemberInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class JoinClubMemberApi extends BaseRequest<ClubMemberInfo> {
    public JoinClubMemberApi(long clubId) {
        super("snscenter.joinClubMember", 8192);
        try {
            // The club id goes out as decimal text, for example 9 becomes "9".
            params.put("clubId", String.valueOf(clubId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected ClubMemberInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has only a default case, so type comes back unchanged.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Parse exceptions are logged, not thrown.
 */
protected ClubMemberInfo deserialize(JSONObject resultObj) {
        ClubMemberInfo obj = null;
        try {
            obj =  ClubMemberInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_SNSCENTER_ClubMemberInfo deserialize failed.");
        }
        return obj;
    }
}
