/*
 * Sends "trademanager.getLoginPayInfo" with an order id and pay channel and parses the reply into
 * a PayInfo, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.PayInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetLoginPayInfoApi extends BaseRequest<PayInfo> {
    public GetLoginPayInfoApi(long bizOrderId, String payChannel) {
        super("trademanager.getLoginPayInfo", 8192);
        try {
            // The id is sent as decimal text and the channel string as given; both keys are always
            // set together.
            params.put("bizOrderId", String.valueOf(bizOrderId));
            params.put("payChannel", payChannel);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected PayInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has only a default case, so type is returned.
     */
    public int getApiType() {
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * Logs and returns null when PayInfo.fromJson throws.
 */
protected PayInfo deserialize(JSONObject resultObj) {
        PayInfo obj = null;
        try {
            obj =  PayInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_PayInfo deserialize failed.");
        }
        return obj;
    }
}
