/*
 * Builds the user.edtiAddress call from one address object, sent as its JSON text under
 * addAddress, and parses the reply into a BoolResp, or returns null when that reply cannot be
 * deserialized.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.shop.api.model.MyAddressContentInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 添加或编辑收货地址
 */
public class AddAddressRequest extends BaseRequest<BoolResp> {
    public AddAddressRequest(MyAddressContentInfo addAddress){
        super("user.edtiAddress", 1024 * 8);
        try {
            // A null addAddress or a failing toJson falls into the catch below, so the constructor
            // throws SdkException rather than returning a request with no address.
            params.put("addAddress", addAddress.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        return response.code;
    }

    @Override
    protected BoolResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected BoolResp parseResponse(JSONObject data) {
        BoolResp response = null;
        try {
            response = BoolResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }

        return response;
    }
}
