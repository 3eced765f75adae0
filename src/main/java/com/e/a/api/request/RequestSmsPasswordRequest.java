/*
 * Builds the user.requestSmsPassword call for one mobile number, and parses the reply into a
 * RequestSmsResult, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.RequestSmsResult;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 用户请求发送短信密码.
 */
public class RequestSmsPasswordRequest extends BaseRequest<RequestSmsResult> {
    public RequestSmsPasswordRequest(String mobile){
        super("user.requestSmsPassword", 256);

        try {
            // The mobile number is sent as given, with no encryption and no format check here,
            // unlike the password in LoginRequest.
            params.put("mobile", mobile);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected RequestSmsResult parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected RequestSmsResult parseResponse(JSONObject data) {
        RequestSmsResult response = null;
        try {
            // A failed deserialize is only logged, and the caller receives null.
            response = RequestSmsResult.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_RequestSmsResult deserialize failed.");
        }

        return response;
    }
}
