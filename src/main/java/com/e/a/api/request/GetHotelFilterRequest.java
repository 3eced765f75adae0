/*
 * Calls "items.getHotelFilter" with no parameters and reads the reply as a CityList.
 */
package com.e.a.api.request;

import com.shop.api.model.CityList;
import com.app.net.BaseRequest;
import org.json.JSONObject;

/**
 * 查询酒店筛选信息
 */
public class GetHotelFilterRequest extends BaseRequest<CityList> {

    @Override
    protected CityList parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetHotelFilterRequest() {
        // No parameters are added, so there is nothing here that can raise the 1020 error.
        super("items.getHotelFilter", 0);
    }

    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected CityList parseResponse(JSONObject jsonObject) {
        CityList cityList = null;
        try {
            cityList = CityList.fromJson(jsonObject);
        } catch (Exception e) {
            // Deserialize errors are logged, and null is returned to the caller.
            LOG.error(e, "Api_ITEMS_HotelFilter deserialize failed.");
        }
        return cityList;
    }
}
