/*
 * Builds a call to "snscenter.delSubjectLiveInfo" carrying one subject id, with 8192 given to the
 * base constructor. parseData turns the JSON reply into a BoolResp, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class DelSubjectLiveInfoRequest extends BaseRequest<BoolResp> {
    public int getApiType() {
        return type;
    }

    @Override
    protected BoolResp parseData(JSONObject data) {
        return parseResult(data);
    }

    protected BoolResp parseResult(JSONObject data) {
        // A parse exception is logged and swallowed, and this null is returned in its place.
        BoolResp result = null;
        try {
            return BoolResp.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
            return result;
        }
    }

    public DelSubjectLiveInfoRequest(long subjectId) {
        super("snscenter.delSubjectLiveInfo", 8192);
        try {
            // This is the only parameter, sent as a decimal string.
            this.params.put("subjectId", String.valueOf(subjectId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
