/*
 * Requests "items.getLineDetail" for one line by numeric id and maps the reply onto a LineDetail.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LineDetail;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据（线路）ID获取线路详情
 */


public class GetLineDetailRequest extends BaseRequest<LineDetail> {

    @Override
    protected LineDetail parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetLineDetailRequest(long id) {
        super("items.getLineDetail", 0);
        try {
            // The id is sent as a decimal string, so 12L becomes "12".
            params.put("id", String.valueOf(id));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * Only the default branch exists, so the stored type comes back unchanged.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected LineDetail parseResponse(JSONObject jsonObject) {
        LineDetail lineDetail = null;
        try {
            lineDetail = LineDetail.fromJson(jsonObject);
        } catch (Exception e) {
            // Deserialize failures are logged and turned into a null result.
            LOG.error(e, "Api_ITEMS_LineDetail deserialize failed.");
        }
        return lineDetail;
    }
}
