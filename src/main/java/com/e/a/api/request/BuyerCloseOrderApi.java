/*
 * Sends "trademanager.buyerCloseOrder" with an order id and cancel reason and parses the reply
 * into a BoolResp.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class BuyerCloseOrderApi extends BaseRequest<BoolResp> {
    public BuyerCloseOrderApi(long bizOrderId, String cancelReason) {
        super("trademanager.buyerCloseOrder", 8192);
        try {
            // bizOrderId is sent as decimal text, for example 1001 becomes "1001"; cancelReason is
            // put unchanged.
            params.put("bizOrderId", String.valueOf(bizOrderId));
            params.put("cancelReason", cancelReason);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Returns null, after logging, when BoolResp.fromJson throws, so a null result means the reply
 * could not be parsed.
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
