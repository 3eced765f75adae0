/*
 * Fetches trip content from resourcecenter.getMyTripContent with no parameters and decodes it as
 * MyTripContent, the same model used by DestProvincePageContentRequest.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.MyTripContent;

import org.json.JSONObject;

public class MyTripContentRequest extends BaseRequest<MyTripContent> {
    public MyTripContentRequest() {
        super("resourcecenter.getMyTripContent", 0);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected MyTripContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected MyTripContent parseResponse(JSONObject data) {
        MyTripContent o = null;

        try {
            o = MyTripContent.deserialize(data);
        } catch (Exception e) {
            // Decode failures are logged; the caller receives null.
            LOG.error(e, "Api_RESOURCECENTER_MyTripContent deserialize failed.");
        }
        return o;
    }
}
