/*
 * Sends "trademanager.getCloseOrderReasonList" for one orderBizType string and parses the reply
 * into a CloseOrderReasonItemArrayResp, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.CloseOrderReasonItemArrayResp;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetCloseOrderReasonListApi extends BaseRequest<CloseOrderReasonItemArrayResp> {
    public GetCloseOrderReasonListApi(String orderBizType) {
        super("trademanager.getCloseOrderReasonList", 8192);
        try {
            // orderBizType is put unchanged, with no null or empty check here.
            params.put("orderBizType", orderBizType);
        } catch (Exception e) {
            // Exceptions while filling params are rethrown as SdkException with code
            // "SERIALIZE_ERROR" and 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected CloseOrderReasonItemArrayResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        // The local copy changes nothing: every path still returns type.
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * parseData delegates here; fromJson failures are logged and give null instead of throwing.
 */
protected CloseOrderReasonItemArrayResp deserialize(JSONObject resultObj) {
        CloseOrderReasonItemArrayResp obj = null;
        try {
            obj =  CloseOrderReasonItemArrayResp.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_CloseOrderReasonItem_ArrayResp deserialize failed.");
        }
        return obj;
    }
}
