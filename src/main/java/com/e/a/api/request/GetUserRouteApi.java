/*
 * Sends "trademanager.getUserRoute" for one route id and parses the reply into a UserRoute, or
 * null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.UserRoute;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetUserRouteApi extends BaseRequest<UserRoute> {
    public GetUserRouteApi(long routeId) {
        super("trademanager.getUserRoute", 8192);
        try {
            // routeId is sent as decimal text, for example 15 becomes "15".
            params.put("routeId", String.valueOf(routeId));
        } catch (Exception e) {
            // Failures while filling params surface as SdkException with code "SERIALIZE_ERROR"
            // and 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected UserRoute parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has only a default branch, so this always returns type.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Catches any exception from UserRoute.fromJson, logs it and returns null, so parse errors do not
 * propagate from here.
 */
protected UserRoute deserialize(JSONObject resultObj) {
        UserRoute obj = null;
        try {
            obj =  UserRoute.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_UserRoute deserialize failed.");
        }
        return obj;
    }
}
