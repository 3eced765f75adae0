/*
 * Sends "trademanager.buyerConfirmGoodsDeliveried" for one order id and parses the reply into a
 * BoolResp, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class BuyerConfirmGoodsDeliveriedApi extends BaseRequest<BoolResp> {
    public BuyerConfirmGoodsDeliveriedApi(long bizOrderId) {
        super("trademanager.buyerConfirmGoodsDeliveried", 8192);
        try {
            // The id is sent as its decimal string, for example 7 becomes "7".
            params.put("bizOrderId", String.valueOf(bizOrderId));
        } catch (Exception e) {
            // Any exception while filling params is rethrown as SdkException with code
            // "SERIALIZE_ERROR" and 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has only a default branch, so type is always returned.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * fromJson errors are logged, not thrown.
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
