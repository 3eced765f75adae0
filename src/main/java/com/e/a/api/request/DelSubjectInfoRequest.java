/*
 * Builds a call to "snscenter.delSubjectInfo" carrying a single subject id, with 8192 passed to
 * the base constructor. The JSON reply is parsed into a BoolResp, or null on failure.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class DelSubjectInfoRequest extends BaseRequest<BoolResp> {
    public int getApiType() {
        return type;
    }

    @Override
    protected BoolResp parseData(JSONObject data) {
        return parseResult(data);
    }

    protected BoolResp parseResult(JSONObject data) {
        // This is returned when BoolResp.fromJson throws. The failure is only logged, so callers
        // must treat null as a failed parse.
        BoolResp result = null;
        try {
            return BoolResp.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
            return result;
        }
    }

    public DelSubjectInfoRequest(long subjectId) {
        super("snscenter.delSubjectInfo", 8192);
        try {
            // String.valueOf renders the id in decimal, so 7 is sent as "7".
            this.params.put("subjectId", String.valueOf(subjectId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
