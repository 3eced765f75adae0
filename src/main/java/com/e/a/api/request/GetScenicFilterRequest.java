/*
 * Calls "items.getScenicFilter" with no parameters and reads the reply as a ScenicFilter.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ScenicFilter;
import com.app.net.BaseRequest;
import org.json.JSONObject;

public class GetScenicFilterRequest extends BaseRequest<ScenicFilter> {

    @Override
    protected ScenicFilter parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetScenicFilterRequest() {
        // Only the method name and 0 are passed, and no parameters are added.
        super("items.getScenicFilter", 0);
    }

    /**
     * The switch holds just a default branch, so the stored type is returned as is.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected ScenicFilter parseResponse(JSONObject jsonObject) {
        ScenicFilter scenicFilter = null;
        try {
            scenicFilter = ScenicFilter.fromJson(jsonObject);
        } catch (Exception e) {
            // Deserialize errors are logged, and null is returned to parseData's caller.
            LOG.error(e, "Api_ITEMS_ScenicFilter deserialize failed.");
        }
        return scenicFilter;
    }
}
