/*
 * Sends "items.getLines" with a LineQueryParam serialized as one JSON string and reads the reply
 * as a LineInfoResult.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LineInfoResult;
import com.app.sdk.api.model.LineQueryParam;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 查询线路信息列表
 */
public class GetLinesRequest extends BaseRequest<LineInfoResult> {

    @Override
    protected LineInfoResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    /**
     * @param queryParam 查询参数
     */
    public GetLinesRequest(LineQueryParam queryParam) {
        super("items.getLines", 0);
        try {
            // The query object becomes a single JSON string under "queryParam". A null queryParam
            // raises a NullPointerException here, which the catch rethrows as an SdkException with
            // code 1020.
            params.put("queryParam", queryParam.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * With no case labels, this always yields the stored type.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected LineInfoResult parseResponse(JSONObject jsonObject) {
        LineInfoResult lineInfoResult = null;
        try {
            lineInfoResult = LineInfoResult.fromJson(jsonObject);
        } catch (Exception e) {
            // Logs a parse failure and returns null instead of propagating it.
            LOG.error(e, "Api_ITEMS_LineInfoResult deserialize failed.");
        }
        return lineInfoResult;
    }
}
