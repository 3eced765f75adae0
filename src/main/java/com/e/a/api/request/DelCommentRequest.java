/*
 * Builds a call to "snscenter.delComment" that carries two ids as string parameters. It reads the
 * JSON reply as a BoolResp, and an unparseable reply gives null.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class DelCommentRequest extends BaseRequest<BoolResp> {
    public int getApiType() {
        return type;
    }

    @Override
    protected BoolResp parseData(JSONObject data) {
        return parseResult(data);
    }

    protected BoolResp parseResult(JSONObject data) {
        // Any exception from BoolResp.fromJson is logged and turned into this null instead of
        // propagating.
        BoolResp result = null;
        try {
            return BoolResp.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
            return result;
        }
    }

    public DelCommentRequest(long reployId, long subjectId) {
        super("snscenter.delComment", 0);
        try {
            // Both ids are sent as decimal strings under the keys reployId and subjectId, so 42
            // becomes "42".
            this.params.put("reployId", String.valueOf(reployId));
            this.params.put("subjectId", String.valueOf(subjectId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
