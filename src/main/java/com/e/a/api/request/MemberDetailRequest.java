/*
 * Fetches member details from membercenter.getMemberDetail with no parameters and decodes them as
 * MemberDetail.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.MemberDetail;

import org.json.JSONObject;

public class MemberDetailRequest extends BaseRequest<MemberDetail> {
    public MemberDetailRequest() {
        // Passes 8192 as the second base argument, where most requests here pass 0.
        super("membercenter.getMemberDetail", 8192);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected MemberDetail parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected MemberDetail parseResponse(JSONObject data) {
        MemberDetail o = null;

        try {
            o = MemberDetail.deserialize(data);
        } catch (Exception e) {
            // A decode failure is logged and results in null.
            LOG.error(e, "Api_MEMBERCENTER_MemberDetail deserialize failed.");
        }
        return o;
    }
}
