/*
 * Fetches category tags of one type from resourcecenter.getCategoryTags and parses the reply into
 * a CategoryTagArrayResp; the constructor stores the type in params and parseData delegates to
 * parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.CategoryTagArrayResp;

import org.json.JSONObject;

public class CategoryTagsRequest extends BaseRequest<CategoryTagArrayResp> {
    public CategoryTagsRequest(String type) {
        super("resourcecenter.getCategoryTags", 0);

        try {
            params.put("type", type);
        } catch (Exception e) {
            // A failure while storing the type aborts construction with SdkException
            // SERIALIZE_ERROR/1020 instead of leaving a request without it.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected CategoryTagArrayResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected CategoryTagArrayResp parseResponse(JSONObject data) {
        CategoryTagArrayResp o = null;

        try {
            o = CategoryTagArrayResp.deserialize(data);
        } catch (Exception e) {
            // Deserialization errors are logged and swallowed, leaving null as the result.
            LOG.error(e, "Api_RESOURCECENTER_CategoryTag_ArrayResp deserialize failed.");
        }
        return o;
    }
}
