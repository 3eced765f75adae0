/*
 * Sends "trademanager.getWxPayInfo" with an order id, pay channel and spbillCreateIp string and
 * parses the reply into a WxPayInfo, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.WxPayInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetWxPayInfoApi extends BaseRequest<WxPayInfo> {
    public GetWxPayInfoApi(long bizOrderId, String payChannel, String spbillCreateIp) {
        super("trademanager.getWxPayInfo", 8192);
        try {
            // Only bizOrderId is converted, to decimal text; the two string arguments are put
            // unchanged.
            params.put("bizOrderId", String.valueOf(bizOrderId));
            params.put("payChannel", payChannel);
            params.put("spbillCreateIp", spbillCreateIp);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected WxPayInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Returns type for every value, as the switch has only a default.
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
 * Logs failures from WxPayInfo.fromJson and returns null.
 */
protected WxPayInfo deserialize(JSONObject resultObj) {
        WxPayInfo obj = null;
        try {
            obj =  WxPayInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_WxPayInfo deserialize failed.");
        }
        return obj;
    }
}
