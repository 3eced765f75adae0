/*
 * Looks up the record of one push message via msgcenter.getPushRecord and decodes it as
 * PushRecordResult.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.PushRecordResult;

import org.json.JSONObject;

public class PushRecordRequest extends BaseRequest<PushRecordResult> {
    public PushRecordRequest(long pushMessageId) {
        // Passes 256 as the second base argument, as SaveMsgRelevanceRequest also does.
        super("msgcenter.getPushRecord", 256);

        try {
            // The id is sent as decimal text, so 42 becomes "42".
            params.put("pushMessageId", String.valueOf(pushMessageId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected PushRecordResult parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected PushRecordResult parseResponse(JSONObject data) {
        PushRecordResult o = null;

        try {
            o = PushRecordResult.deserialize(data);
        } catch (Exception e) {
            // A decode failure is logged and null is returned.
            LOG.error(e, "Api_MSGCENTER_PushRecordResult deserialize failed.");
        }
        return o;
    }
}
