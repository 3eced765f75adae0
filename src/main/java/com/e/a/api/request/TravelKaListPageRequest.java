package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.MemberPageInfo;
import com.app.sdk.api.model.TravelKaPageInfoList;

import org.json.JSONObject;

public class TravelKaListPageRequest extends BaseRequest<TravelKaPageInfoList> {
    /**
     * type is put exactly as given, next to the serialized page info.
     */
    public TravelKaListPageRequest(MemberPageInfo pageInfo, String type) {
        super("membercenter.getTravelKaListPage", 0);

        // Both puts share one try, so either failing aborts construction with SdkException 1020. A
        // null pageInfo fails before type is added.
        try {
            params.put("pageInfo", pageInfo.serialize().toString());
            params.put("type", type);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        int code = ApiCode.DEFAULT;
        return ApiCode.DEFAULT;
    }

    @Override
    protected TravelKaPageInfoList parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected TravelKaPageInfoList parseResponse(JSONObject data) {
        TravelKaPageInfoList o = null;

        // Null result after logging on failure.
        try {
            o = TravelKaPageInfoList.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_MEMBERCENTER_TravelKaPageInfoList deserialize failed.");
        }
        return o;
    }
}
