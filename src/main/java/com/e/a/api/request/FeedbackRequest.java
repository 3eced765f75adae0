/*
 * Submits user feedback text to resourcecenter.feedback, optionally with a contract value added
 * through setContract, and reads the reply as a BoolResp.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.shop.api.model.BoolResp;

import org.json.JSONObject;

public class FeedbackRequest extends BaseRequest<BoolResp> {
    public FeedbackRequest(String feedback) {
        super("resourcecenter.feedback", 0);

        try {
            params.put("feedback", feedback);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * The constructor sets only feedback, so contract is included only when this is called; it
     * writes into the same params and wraps failures in SdkException SERIALIZE_ERROR/1020 just as
     * the constructor does.
     */
    public void setContract(String contract) {
        try {
            params.put("contract", contract);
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
            // A BoolResp that fails to decode is logged and returned as null.
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }
        return o;
    }
}
