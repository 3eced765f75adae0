/*
 * Sends "trademanager.buyerCloseOrderWithReason" with a CloseOrderParam serialized to a JSON
 * string and parses the reply into a BoolResp.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.shop.api.model.CloseOrderParam;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class BuyerCloseOrderWithReasonApi extends BaseRequest<BoolResp> {
    public BuyerCloseOrderWithReasonApi(CloseOrderParam closeOrderParam) {
        super("trademanager.buyerCloseOrderWithReason", 8192);
        try {
            // All close details travel as one JSON string under "closeOrderParam" rather than as
            // separate keys.
            params.put("closeOrderParam", closeOrderParam.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * With only a default case, the switch returns type unchanged for every value.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Logs and returns null when BoolResp.fromJson throws.
 */
protected BoolResp deserialize(JSONObject resultObj) {
        BoolResp obj = null;
        try {
            obj =  BoolResp.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_BoolResp deserialize failed.");
        }
        return obj;
    }
}
