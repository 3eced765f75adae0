/*
 * Builds the "device.checkSecurity" call, which checks a verification code against a phone number.
 * Callers set "phoneNumber" and "dynamic" through the two setters before sending, and the reply
 * comes back through parseData into a NumberResp.
 */
package com.e.a.api.request;

import com.shop.api.model.NumberResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 *验证码校验
 */
public class CheckSecurityRequest extends BaseRequest<NumberResp> {

    @Override
    protected NumberResp parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    public CheckSecurityRequest() {
        // Every other request here passes 0 as the second constructor argument, but this one
        // passes 256. The body starts empty until the setters run.
        super("device.checkSecurity", 256);
    }

    //手机号
    public void setPhoneNumber(String phoneNumber) {
        try {
            params.put("phoneNumber", phoneNumber);
        } catch (Exception e) {
            // Any failure while storing the value is rethrown as an SdkException with code 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    //验证码
    public void setDynamic(String dynamic) {
        try {
            params.put("dynamic", dynamic);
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

    protected NumberResp parseResponse(JSONObject jsonObject) {
        NumberResp numberResp = null;
        try {
            numberResp = NumberResp.fromJson(jsonObject);
        } catch (Exception e) {
            // A parse failure is logged and swallowed, so the caller gets null instead of an
            // exception.
            LOG.error(e, "Api_NumberResp deserialize failed.");
        }
        return numberResp;
    }
}
