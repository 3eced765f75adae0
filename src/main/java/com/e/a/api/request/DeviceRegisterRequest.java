/*
 * Builds the "device.register" call. The constructor stores the required "info" string, and the
 * optional setters add "channel" and "alg". parseData hands the reply to parseResponse, which maps
 * it onto a DeviceRegisterResp.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.DeviceRegisterResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 注册设备信息
 */
public class DeviceRegisterRequest extends BaseRequest<DeviceRegisterResp> {

    @Override
    protected DeviceRegisterResp parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    public DeviceRegisterRequest(String info) {
        super("device.register", 0);
        try {
            params.put("info", info);
        } catch (Exception e) {
            // Here and in both setters, any failure while storing a parameter becomes an
            // SdkException with code 1020, so callers face a single exception type.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    /**
     * 渠道
     */
    public void setChannel(String channel) {
        try {
            params.put("channel", channel);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 算法
     */
    public void setAlgorithm(String alg) {
        try {
            params.put("alg", alg);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    /**
     * The switch has only a default branch, so it returns the stored type unchanged.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected DeviceRegisterResp parseResponse(JSONObject jsonObject) {
        DeviceRegisterResp deviceRegisterResp = null;
        try {
            deviceRegisterResp = DeviceRegisterResp.fromJson(jsonObject);
        } catch (Exception e) {
            // Logs the error and returns null instead of throwing when the reply cannot be
            // deserialized.
            LOG.error(e, "Api_DEVICE_RegisterResp deserialize failed.");
        }
        return deviceRegisterResp;
    }
}
