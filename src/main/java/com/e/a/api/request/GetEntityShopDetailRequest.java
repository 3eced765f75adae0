/*
 * Requests "items.getEntityShopDetail" for one shop, found by a numeric id plus a type string, and
 * maps the reply onto an EntityShopDetail.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.EntityShopDetail;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 根据ID和类型获取实体店详情
 */


public class GetEntityShopDetailRequest extends BaseRequest<EntityShopDetail> {

    @Override
    protected EntityShopDetail parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetEntityShopDetailRequest(long id, String itemType) {
        super("items.getEntityShopDetail", 0);
        try {
            // The id is sent as a decimal string, so 1024L becomes "1024". The type string is
            // stored as given.
            params.put("id", String.valueOf(id));
            params.put("type", itemType);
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

    protected EntityShopDetail parseResponse(JSONObject jsonObject) {
        EntityShopDetail entityShopDetail = null;
        try {
            entityShopDetail = EntityShopDetail.fromJson(jsonObject);
        } catch (Exception e) {
            // On a deserialize failure the error is logged and null goes back through parseData.
            LOG.error(e, "Api_ITEMS_EntityShopDetail deserialize failed.");
        }
        return entityShopDetail;
    }
}
