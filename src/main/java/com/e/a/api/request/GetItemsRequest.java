/*
 * Sends "items.getItems" with an ItemQueryDTO serialized to a JSON string and parses the reply
 * into an ItemVOResult, the same result type the resource-id lookup uses.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ItemQueryDTO;
import com.app.sdk.api.model.ItemVOResult;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 更具条件获取items
 */


public class GetItemsRequest extends BaseRequest<ItemVOResult> {

    @Override
    protected ItemVOResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetItemsRequest(ItemQueryDTO queryItemDTO) {
        super("items.getItems", 0);
        try {
            // The DTO is flattened to one JSON string under "queryItemDTO". If queryItemDTO is
            // null, the resulting NullPointerException is caught and rethrown as an SdkException
            // with code 1020.
            params.put("queryItemDTO", queryItemDTO.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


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
            // A reply that fails to parse is logged, and the caller gets null.
            LOG.error(e, "Api_ITEMS_ItemVOResult deserialize failed.");
        }
        return itemVOResult;
    }
}
