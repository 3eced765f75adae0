/*
 * Sends "trademanager.getPayStatusInfo" for one order id and parses the reply into a
 * PayStatusInfo, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.PayStatusInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetPayStatusInfoApi extends BaseRequest<PayStatusInfo> {
    public GetPayStatusInfoApi(long bizOrderId) {
        super("trademanager.getPayStatusInfo", 8192);
        try {
            // The order id goes out as decimal text, for example 88 becomes "88".
            params.put("bizOrderId", String.valueOf(bizOrderId));
        } catch (Exception e) {
            // Any exception here is rethrown as SdkException with code "SERIALIZE_ERROR" and 1020,
            // so construction either fully succeeds or throws.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected PayStatusInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Every path returns type, because the switch has only a default.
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
 * Parse errors are logged rather than thrown.
 */
protected PayStatusInfo deserialize(JSONObject resultObj) {
        PayStatusInfo obj = null;
        try {
            obj =  PayStatusInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_PayStatusInfo deserialize failed.");
        }
        return obj;
    }
}
