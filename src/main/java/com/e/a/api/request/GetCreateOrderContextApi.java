/*
 * Sends "trademanager.getCreateOrderContext" for one item id and parses the reply into a
 * CreateOrderContext, or null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.CreateOrderContext;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetCreateOrderContextApi extends BaseRequest<CreateOrderContext> {
    public GetCreateOrderContextApi(long itemId) {
        super("trademanager.getCreateOrderContext", 0);
        try {
            // The item id goes out as decimal text, for example 300 becomes "300".
            params.put("itemId", String.valueOf(itemId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected CreateOrderContext parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Every path returns type, as only a default case exists.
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
 * fromJson errors are logged and give null, so callers of parseData must handle a null context.
 */
protected CreateOrderContext deserialize(JSONObject resultObj) {
        CreateOrderContext obj = null;
        try {
            obj =  CreateOrderContext.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_CreateOrderContext deserialize failed.");
        }
        return obj;
    }
}
