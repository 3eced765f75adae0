package com.e.a.api.request;

import com.shop.api.model.OrderDetailResult;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class QueryBizOrderForBuyerApi extends BaseRequest {
    public QueryBizOrderForBuyerApi(long bizOrderId) {
        super("trademanager.queryBizOrderForBuyer", 8192);
        try {
            // The order id is the only parameter, sent as decimal text.
            params.put("bizOrderId", String.valueOf(bizOrderId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected Object parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has just a default branch, so response.apiType is always returned as is.
     */
    public int getApiType() {
        switch (response.apiType)
        {
           	default:
                return response.apiType;
        }
    }

/**
 * Null means the detail reply failed to parse. The error is logged, not thrown.
 */
protected OrderDetailResult deserialize(JSONObject resultObj) {
        OrderDetailResult obj = null;
        try {
            obj =  OrderDetailResult.fromJson(resultObj);
        } catch (Exception e) {
            LOG.e(e,"Api_TRADEMANAGER_OrderDetailResult deserialize failed.");
        }
        return obj;
    }
}
