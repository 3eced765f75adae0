/*
 * Requests TravelKa details for one user through membercenter.getTravelKaDetail and decodes the
 * reply as TravelKaDetail.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.TravelKaDetail;

import org.json.JSONObject;

public class TravelKaDetailRequest extends BaseRequest<TravelKaDetail> {
    public TravelKaDetailRequest(long theUserId) {
        super("membercenter.getTravelKaDetail", 0);

        try {
            // The long id is sent as decimal text, so 1001 becomes "1001"; a failure here aborts
            // with SdkException SERIALIZE_ERROR/1020.
            params.put("theUserId", String.valueOf(theUserId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected TravelKaDetail parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected TravelKaDetail parseResponse(JSONObject data) {
        TravelKaDetail o = null;

        try {
            o = TravelKaDetail.deserialize(data);
        } catch (Exception e) {
            // Decode errors are logged and null is returned.
            LOG.error(e, "Api_MEMBERCENTER_TravelKa deserialize failed.");
        }
        return o;
    }
}
