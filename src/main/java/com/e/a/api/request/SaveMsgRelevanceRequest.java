/*
 * Stores a message relevance record through msgcenter.saveMsgRelevance and reads the outcome as a
 * BoolResp.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.shop.api.model.BoolResp;
import com.app.sdk.api.model.MsgRelevanceInfo;

import org.json.JSONObject;

public class SaveMsgRelevanceRequest extends BaseRequest<BoolResp> {
    public SaveMsgRelevanceRequest(MsgRelevanceInfo msgRelevanceInfo) {
        // Shares the 256 base argument with PushRecordRequest, the other msgcenter call.
        super("msgcenter.saveMsgRelevance", 256);

        try {
            // The info object is serialized and sent as JSON text; a null argument or a
            // serialization error aborts with SdkException SERIALIZE_ERROR/1020.
            params.put("msgRelevanceInfo", msgRelevanceInfo.serialize().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected BoolResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected BoolResp parseResponse(JSONObject data) {
        BoolResp o = null;

        try {
            o = BoolResp.deserialize(data);
        } catch (Exception e) {
            // A reply that fails to decode is logged and yields null.
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }
        return o;
    }
}
