/*
 * Builds a "trademanager.pageQueryBizOrderForBuyer" request whose filters are added one by one
 * through setters instead of the constructor, and parses the reply into an OrderList, or null if
 * parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.OrderList;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class PageQueryBizOrderForBuyerApi extends BaseRequest<OrderList> {
    /**
     * No parameters are added here, so a key is present only if its setter has been called.
     */
    public PageQueryBizOrderForBuyerApi() {
        super("trademanager.pageQueryBizOrderForBuyer", 8192);
    }
    @Override
    protected OrderList parseData(JSONObject obj) {
        return deserialize(obj);
    }
    /**
     * Each setter puts one key and wraps any failure in an SdkException with code
     * "SERIALIZE_ERROR" and 1020.
     */
    public void setTypeCode(String typeCode) {
        try {
            params.put("typeCode", typeCode);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    public void setStatusCode(String statusCode) {
        try {
            params.put("statusCode", statusCode);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    /**
     * The page number is sent as decimal text, for example setPageNo(3) puts "3"; no range check
     * is done here.
     */
    public void setPageNo(int pageNo) {
        try {
            params.put("pageNo", String.valueOf(pageNo));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    public void setPageSize(int pageSize) {
        try {
            params.put("pageSize", String.valueOf(pageSize));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * fromJson failures are logged and give null.
 */
protected OrderList deserialize(JSONObject resultObj) {
        OrderList obj = null;
        try {
            obj =  OrderList.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_TRADEMANAGER_OrderList deserialize failed.");
        }
        return obj;
    }
}
