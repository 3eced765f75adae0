/*
 * Builds a single-item lookup to "snscenter.getClubActivityDetail" by numeric id. parseData
 * returns an SnsActiveInfo, or null if the reply cannot be deserialized.
 */
package com.e.a.api.request;

import com.shop.api.model.SnsActiveInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetClubActivityDetailRequest extends BaseRequest<SnsActiveInfo> {
    public int getApiType() {
        // The switch has no case labels, so it always returns type.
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
        // A parse exception is logged and replaced by this null, so no exception reaches the
        // caller.
        SnsActiveInfo result = null;
        try {
            return SnsActiveInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SnsActivePageInfo deserialize failed.");
            return result;
        }
    }

    public GetClubActivityDetailRequest(long clubId) {
        super("snscenter.getClubActivityDetail", 0);
        try {
            // The clubId argument is sent under the key "id" as a decimal string, so 15 becomes
            // "15".
            this.params.put("id", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
