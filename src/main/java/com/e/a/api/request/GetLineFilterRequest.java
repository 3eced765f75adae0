/*
 * Calls "items.getLineFilter" with no parameters and parses the reply into a LineFilter.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LineFilter;
import com.app.net.BaseRequest;
import org.json.JSONObject;

/**
 * 查询线路筛选列表
 */
public class GetLineFilterRequest extends BaseRequest<LineFilter> {

    @Override
    protected LineFilter parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }




    public GetLineFilterRequest() {
        // No parameters are set, so this constructor never raises the 1020 serialize error.
        super("items.getLineFilter", 0);
    }

    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected LineFilter parseResponse(JSONObject jsonObject) {
        LineFilter lineFilter = null;
        try {
            lineFilter = LineFilter.fromJson(jsonObject);
        } catch (Exception e) {
            // When parsing fails, the error is logged and null is returned to parseData's caller.
            LOG.error(e, "Api_ITEMS_LineFilter deserialize failed.");
        }
        return lineFilter;
    }
}
