/*
 * Sends "items.getHotels" with a HotelQueryParam serialized as one JSON string. The reply is
 * parsed into a PageResult.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.HotelQueryParam;
import com.shop.api.model.PageResult;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 查询酒店列表
 */
public class GetHotelsRequest extends BaseRequest<PageResult> {

    @Override
    protected PageResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    /**
     * @param queryParam 查询参数
     */
    public GetHotelsRequest(HotelQueryParam queryParam) {
        super("items.getHotels", 0);
        try {
            // The whole query object is flattened to a single JSON string under "queryParam". A
            // null queryParam throws NullPointerException here, and the catch turns it into an
            // SdkException with code 1020.
            params.put("queryParam", queryParam.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected PageResult parseResponse(JSONObject jsonObject) {
        PageResult pageResult = null;
        try {
            pageResult = PageResult.fromJson(jsonObject);
        } catch (Exception e) {
            // If parsing fails, the error is logged and null is returned, not an exception.
            LOG.error(e, "Api_ITEMS_HotelInfoResult deserialize failed.");
        }
        return pageResult;
    }
}
