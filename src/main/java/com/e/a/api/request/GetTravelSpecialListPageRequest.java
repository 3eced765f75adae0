/*
 * Builds a paged call to "snscenter.getTravelSpecialListPage" that carries only paging
 * information. The reply is parsed into a TravelSpecialInfoList.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.app.sdk.api.model.TravelSpecialInfoList;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetTravelSpecialListPageRequest extends BaseRequest<TravelSpecialInfoList> {
    public int getApiType() {
        // The lone default branch means every value of type is returned unchanged.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected TravelSpecialInfoList parseData(JSONObject data) {
        return parseResult(data);
    }

    protected TravelSpecialInfoList parseResult(JSONObject data) {
        // This is returned when TravelSpecialInfoList.fromJson throws. The exception is logged and
        // then dropped.
        TravelSpecialInfoList result = null;
        try {
            return TravelSpecialInfoList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_TravelSpecialInfoList deserialize failed.");
            return result;
        }
    }

    public GetTravelSpecialListPageRequest(PageRequest pageInfo) {
        super("snscenter.getTravelSpecialListPage", 0);
        try {
            // The paging request is the only parameter and is sent as JSON text. A null pageInfo
            // makes toJson throw, and the catch rethrows that as an SdkException with
            // "SERIALIZE_ERROR" and 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
