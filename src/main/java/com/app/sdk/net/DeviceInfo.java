package com.app.sdk.net;

import com.shop.api.net.ApiSession;

/** The session the services send their requests with, plus the device id and the expiry kept beside it. */
public class DeviceInfo extends ApiSession {
    private long expire = -1;

    public DeviceInfo(String apiVersion, String deviceId, String publicKey) {
        super(apiVersion, deviceId, publicKey);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getExpireTime() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
