/*
 * Requests "items.getScenicDetail" for one scenic spot by numeric id and maps the reply onto a
 * ScenicDetail.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ScenicDetail;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据（景点）ID获取景点
 */


public class GetScenicDetailRequest extends BaseRequest<ScenicDetail> {

    @Override
    protected ScenicDetail parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetScenicDetailRequest(long id) {
        super("items.getScenicDetail", 0);
        try {
            // The id is stored as decimal text under "id", so 9L becomes "9".
            params.put("id", String.valueOf(id));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * This passes the stored type straight through, since only default is handled.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected ScenicDetail parseResponse(JSONObject jsonObject) {
        ScenicDetail scenicDetail = null;
        try {
            scenicDetail = ScenicDetail.fromJson(jsonObject);
        } catch (Exception e) {
            // Logs the failure, and null is returned instead of an exception.
            LOG.error(e, "Api_ITEMS_ScenicDetail deserialize failed.");
        }
        return scenicDetail;
    }
}
