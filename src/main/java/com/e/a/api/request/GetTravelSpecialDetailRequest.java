/*
 * Builds a single-item lookup to "snscenter.getTravelSpecialDetail" by numeric id. parseData
 * converts the reply into a TravelSpecialInfo, or null when it cannot be parsed.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.TravelSpecialInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetTravelSpecialDetailRequest extends BaseRequest<TravelSpecialInfo> {
    public int getApiType() {
        // With no case labels, the switch returns type for every value.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected TravelSpecialInfo parseData(JSONObject data) {
        return parseResult(data);
    }

    protected TravelSpecialInfo parseResult(JSONObject data) {
        // This null is what callers get when TravelSpecialInfo.fromJson throws, after logging.
        TravelSpecialInfo result = null;
        try {
            return TravelSpecialInfo.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_TravelSpecialInfo deserialize failed.");
            return result;
        }
    }

    public GetTravelSpecialDetailRequest(long clubId) {
        super("snscenter.getTravelSpecialDetail", 0);
        try {
            // The clubId argument is sent under the key "id" as a decimal string.
            this.params.put("id", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
