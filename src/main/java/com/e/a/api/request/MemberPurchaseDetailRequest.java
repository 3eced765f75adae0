/*
 * Retrieves member purchase details from membercenter.getMemberPurchuseDetail without parameters
 * and decodes them as MemberPurchaseDetail.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.MemberPurchaseDetail;

import org.json.JSONObject;

public class MemberPurchaseDetailRequest extends BaseRequest<MemberPurchaseDetail> {
    public MemberPurchaseDetailRequest() {
        // Uses the same 8192 base argument as MemberDetailRequest rather than the 0 that most
        // other requests here use.
        super("membercenter.getMemberPurchuseDetail", 8192);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected MemberPurchaseDetail parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected MemberPurchaseDetail parseResponse(JSONObject data) {
        MemberPurchaseDetail o = null;

        try {
            o = MemberPurchaseDetail.deserialize(data);
        } catch (Exception e) {
            // Decode errors are only logged, so callers see null.
            LOG.error(e, "Api_MEMBERCENTER_MemberPurchauseDetail deserialize failed.");
        }
        return o;
    }
}
