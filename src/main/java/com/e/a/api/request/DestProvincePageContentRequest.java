/*
 * Requests resourcecenter.getDestProvincePageContent for one city code and decodes the reply as
 * MyTripContent, the same model MyTripContentRequest returns; parseData delegates to
 * parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.MyTripContent;

import org.json.JSONObject;

public class DestProvincePageContentRequest extends BaseRequest<MyTripContent> {
    public DestProvincePageContentRequest(String cityCode) {
        super("resourcecenter.getDestProvincePageContent", 0);

        try {
            params.put("cityCode", cityCode);
        } catch (Exception e) {
            // A failure storing cityCode ends construction with SdkException SERIALIZE_ERROR/1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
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
            // Decode errors are only logged; null is returned.
            LOG.error(e, "Api_RESOURCECENTER_MyTripContent deserialize failed.");
        }
        return o;
    }
}
