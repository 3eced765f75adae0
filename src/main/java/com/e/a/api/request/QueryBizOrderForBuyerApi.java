/*
 * Sends "trademanager.queryBizOrderForBuyer" for one order id and parses the reply into an
 * OrderDetailResult, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.OrderDetailResult;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class QueryBizOrderForBuyerApi extends BaseRequest<OrderDetailResult> {
    public QueryBizOrderForBuyerApi(long bizOrderId) {
        super("trademanager.queryBizOrderForBuyer", 8192);
        try {
            // The id is sent as decimal text, for example 2048 becomes "2048".
            params.put("bizOrderId", String.valueOf(bizOrderId));
        } catch (Exception e) {
            // Any exception while filling params is rethrown as SdkException with code
            // "SERIALIZE_ERROR" and 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected OrderDetailResult parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has just a default branch, so type is always returned as is.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Errors from OrderDetailResult.fromJson are logged and turned into a null result, which parseData
 * passes on.
 */
protected OrderDetailResult deserialize(JSONObject resultObj) {
        OrderDetailResult obj = null;
        try {
            obj =  OrderDetailResult.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_OrderDetailResult deserialize failed.");
        }
        return obj;
    }
}
