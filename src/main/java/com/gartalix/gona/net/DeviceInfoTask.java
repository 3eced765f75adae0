/*
 * Switches the session to the given account's user token. On success it persists the new
 * credentials and installs them in the owner before posting a success notifier through the owner's
 * handler; a rejected response or any exception is posted to the matching failure notifier
 * instead.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.SwitchUserTokenRequest;
import com.app.sdk.api.model.LoginResp;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;

class DeviceInfoTask implements Runnable {
    final DeviceSessionManager owner;
    final String account;
    final ResultCallback callback;

    DeviceInfoTask(DeviceSessionManager owner, String account, ResultCallback callback) {
        this.owner = owner;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            SwitchUserTokenRequest request = new SwitchUserTokenRequest(account);
            ApiClient.execute(owner.appContext, owner.deviceInfo, request);
            // On code 0 the response data is read without a null check, so a null there throws
            // into the catch below and is reported with code 4099.
            if (request.getCode() == 0) {
                LoginResp result = request.getData();
                // Token and secret are persisted first, then the owner's fields and deviceInfo are
                // updated, so later requests built from owner.deviceInfo carry the new token and
                // user id.
                AppPrefs.saveUserToken(owner.appContext, result.token, result.secret);
                AppPrefs.saveUserId(owner.appContext, result.userId);
                owner.userId = result.userId;
                owner.accessToken = result.token;
                owner.deviceInfo.setAuthToken(result.token);
                owner.deviceInfo.setUserId(result.userId);
                owner.handler.post(new DeviceInfoSuccessNotifier(this));
            } else {
                owner.handler.post(new DeviceInfoErrorNotifier(this, request));
            }
        } catch (Exception e) {
            owner.handler.post(new DeviceInfoExceptionNotifier(this, e));
        }
    }
}
