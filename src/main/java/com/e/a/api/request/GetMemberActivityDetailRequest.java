/*
 * Builds a single-item lookup to "snscenter.getMemberActivityDetail" by numeric id. parseData
 * converts the reply into an SnsActiveInfo.
 */
package com.e.a.api.request;

import com.shop.api.model.SnsActiveInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetMemberActivityDetailRequest extends BaseRequest<SnsActiveInfo> {
    public int getApiType() {
        // Only a default branch, so this always returns type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected SnsActiveInfo parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SnsActiveInfo parseResult(JSONObject data) {
        // If SnsActiveInfo.fromJson throws, the error is logged and this null is returned.
        SnsActiveInfo result = null;
        try {
            return SnsActiveInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfo deserialize failed.");
            return result;
        }
    }

    public GetMemberActivityDetailRequest(long clubId) {
        super("snscenter.getMemberActivityDetail", 0);
        try {
            // The clubId argument is sent under the key "id", not "clubId".
            this.params.put("id", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
