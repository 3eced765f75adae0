/*
 * Builds a "trademanager.pageQueryUserRoute" request whose paging values come from setPageNo and
 * setPageSize, and parses the reply into a UserRouteList, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.UserRouteList;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class PageQueryUserRouteApi extends BaseRequest<UserRouteList> {
    /**
     * The constructor adds no parameters; pageNo and pageSize are present only if their setters
     * were called.
     */
    public PageQueryUserRouteApi() {
        super("trademanager.pageQueryUserRoute", 8192);
    }
    @Override
    protected UserRouteList parseData(JSONObject obj) {
        return deserialize(obj);
    }
    public void setPageNo(int pageNo) {
        try {
            params.put("pageNo", String.valueOf(pageNo));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    /**
     * setPageSize(20) puts "20"; neither setter checks for zero or negative values.
     */
    public void setPageSize(int pageSize) {
        try {
            params.put("pageSize", String.valueOf(pageSize));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    /**
     * Only a default branch exists, so this always returns type.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Exceptions from UserRouteList.fromJson are logged and swallowed.
 */
protected UserRouteList deserialize(JSONObject resultObj) {
        UserRouteList obj = null;
        try {
            obj =  UserRouteList.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_UserRouteList deserialize failed.");
        }
        return obj;
    }
}
