/*
 * Requests "items.getHotelDetail" for a single hotel by numeric id and maps the reply onto a
 * HotelDetail.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.HotelDetail;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据酒店ID获取酒店详情
 */


public class GetHotelDetailRequest extends BaseRequest<HotelDetail> {

    @Override
    protected HotelDetail parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetHotelDetailRequest(long id) {
        super("items.getHotelDetail", 0);
        try {
            // The long id is stored as its decimal text, so 77L is sent as "77".
            params.put("id", String.valueOf(id));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * With only a default branch, this returns the stored type as is.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected HotelDetail parseResponse(JSONObject jsonObject) {
        HotelDetail hotelDetail = null;
        try {
            hotelDetail = HotelDetail.fromJson(jsonObject);
        } catch (Exception e) {
            // A malformed reply is logged here and yields null rather than an exception.
            LOG.error(e, "Api_ITEMS_HotelDetail deserialize failed.");
        }
        return hotelDetail;
    }
}
