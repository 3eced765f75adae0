/*
 * Builds a paged call to "snscenter.getActivityMemberList" for one id. The JSON reply is turned
 * into a MemberPage, or null when it cannot be parsed.
 */
package com.e.a.api.request;

import com.shop.api.model.MemberPage;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetActivityMemberListRequest extends BaseRequest<MemberPage> {
    public int getApiType() {
        return type;
    }

    @Override
    protected MemberPage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected MemberPage parseResult(JSONObject data) {
        // Any deserialization exception is logged, and this null is returned instead.
        MemberPage result = null;
        try {
            return MemberPage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActiveMemberPageInfo deserialize failed.");
            return result;
        }
    }

    public GetActivityMemberListRequest(long clubId, PageRequest pageInfo) {
        super("snscenter.getActivityMemberList", 0);
        try {
            // The clubId argument is sent under the key "id", not "clubId", as a decimal string.
            this.params.put("id", String.valueOf(clubId));
            // A failure to serialize pageInfo, including a null argument, surfaces as an
            // SdkException with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
