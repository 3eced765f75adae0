/*
 * Sends "trademanager.createOrder" with a CreateOrderParam serialized to a JSON string and parses
 * the reply into a CreateOrderResult, which is null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.CreateOrderParam;
import com.shop.api.model.CreateOrderResult;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class CreateOrderApi extends BaseRequest<CreateOrderResult> {
    public CreateOrderApi(CreateOrderParam createOrderParam) {
        super("trademanager.createOrder", 8192);
        try {
            // The whole order parameter object travels as one JSON string under
            // "createOrderParam".
            params.put("createOrderParam", createOrderParam.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected CreateOrderResult parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Only a default case exists, so type is returned unchanged.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Exceptions from CreateOrderResult.fromJson are logged and swallowed, so callers must check for
 * null.
 */
protected CreateOrderResult deserialize(JSONObject resultObj) {
        CreateOrderResult obj = null;
        try {
            obj =  CreateOrderResult.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_CreateOrderResultTO deserialize failed.");
        }
        return obj;
    }
}
