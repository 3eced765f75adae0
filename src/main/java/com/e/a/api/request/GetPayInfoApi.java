/*
 * Sends "trademanager.getPayInfo" with an order id and pay channel, passing 0 as the second
 * base-constructor argument, and parses the reply into a PayInfo.
 */
package com.e.a.api.request;

import com.shop.api.model.PayInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetPayInfoApi extends BaseRequest<PayInfo> {
    public GetPayInfoApi(long bizOrderId, String payChannel) {
        super("trademanager.getPayInfo", 0);
        try {
            // For example bizOrderId 12 becomes "12"; payChannel is put unchanged.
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

    public int getApiType() {
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * Exceptions from PayInfo.fromJson are logged and swallowed, so a null return means the reply did
 * not parse.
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
