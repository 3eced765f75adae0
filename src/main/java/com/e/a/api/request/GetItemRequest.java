/*
 * Fetches one item through "items.getItem" by numeric item id and maps the reply onto an ItemVO.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ItemVO;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据item标识获取item详情
 */


public class GetItemRequest extends BaseRequest<ItemVO> {

    @Override
    protected ItemVO parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetItemRequest(long itemId) {
        super("items.getItem", 0);
        try {
            // The id travels as decimal text, so 5L is stored as "5" under "itemId".
            params.put("itemId", String.valueOf(itemId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * The switch has no case labels, so the stored type is always returned.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected ItemVO parseResponse(JSONObject jsonObject) {
        ItemVO itemVO = null;
        try {
            itemVO = ItemVO.fromJson(jsonObject);
        } catch (Exception e) {
            // A parse failure is logged, and the method then returns null.
            LOG.error(e, "Api_ITEMS_ItemVO deserialize failed.");
        }
        return itemVO;
    }
}
