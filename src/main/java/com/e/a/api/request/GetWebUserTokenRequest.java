/*
 * Builds the user.getWebUserToken call, which takes no parameters, and parses the reply into a
 * StringResp, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.StringResp;
import com.app.net.BaseRequest;

import org.json.JSONObject;

/**
 * 获取web界面所需要用的令牌
 *
 */
public class GetWebUserTokenRequest extends BaseRequest<StringResp> {

    /**
     * No params are added here, so this constructor has no SdkException path and the class does
     * not import SdkException.
     */
    public GetWebUserTokenRequest(){
        super("user.getWebUserToken", 8 * 1024);
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        return response.code;
    }

    @Override
    protected StringResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected StringResp parseResponse(JSONObject data) {
        StringResp response = null;
        try {
            response = StringResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_StringResp deserialize failed.");
        }

        return response;
    }
}
