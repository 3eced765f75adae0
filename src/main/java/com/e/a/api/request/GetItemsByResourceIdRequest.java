/*
 * Calls "items.getItemsByResourceId" with a numeric resource id and a resource type string, and
 * reads the reply as an ItemVOResult.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ItemVOResult;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据资源id获取itesm
 */


public class GetItemsByResourceIdRequest extends BaseRequest<ItemVOResult> {

    @Override
    protected ItemVOResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetItemsByResourceIdRequest(long resourceId, String resourceType) {
        super("items.getItemsByResourceId", 0);
        try {
            // resourceId is stored as its decimal text, for example 300L as "300". resourceType is
            // stored unchanged. A failure on either put becomes an SdkException with code 1020.
            params.put("resourceId", String.valueOf(resourceId));
            params.put("resourceType", resourceType);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    /**
     * Returns the stored type unchanged, because only the default branch exists.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected ItemVOResult parseResponse(JSONObject jsonObject) {
        ItemVOResult itemVOResult = null;
        try {
            itemVOResult = ItemVOResult.fromJson(jsonObject);
        } catch (Exception e) {
            // Errors while deserializing are logged, and null is returned.
            LOG.error(e, "Api_ITEMS_ItemVOResult deserialize failed.");
        }
        return itemVOResult;
    }
}
