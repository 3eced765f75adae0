/*
 * Builds the user.logout call, which takes no parameters, and parses the reply into a BoolResp, or
 * returns null when that reply cannot be deserialized.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;

import org.json.JSONObject;

/**
 * 注销用户
 */
public class LogoutRequest extends BaseRequest<BoolResp> {

    public LogoutRequest(){
        super("user.logout", 1024 * 8);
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
            // Any exception from deserialize is logged and swallowed, so the method returns null.
            response = BoolResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }

        return response;
    }
}
