/*
 * Renews the user token on whatever thread runs it, sending a RenewUserTokenRequest through the
 * owner's DeviceInfo session. On code 0 it saves the token, secret and user id, updates the
 * owner's fields and session, and reloads services. Only after that does it post a success notice
 * to the owner's handler. Any other code, or a thrown exception, is posted as a failure instead.
 */
package com.gartalix.gona.net;

import com.app.sdk.api.model.LoginResp;
import com.e.a.api.request.RenewUserTokenRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;

class LoginTask implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;

    LoginTask(DeviceSessionManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            RenewUserTokenRequest response = new RenewUserTokenRequest();
            ApiClient.sendRequest(this.owner.appContext, this.owner.deviceInfo, response);
            if (response.getCode() == 0) {
                LoginResp local = response.getData();
                AppPrefs.saveUserToken(this.owner.appContext, local.token, local.secret);
                AppPrefs.saveUserId(this.owner.appContext, local.userId);
                this.owner.userId = local.userId;
                this.owner.accessToken = local.token;
                this.owner.deviceInfo.setAuthToken(local.token);
                this.owner.deviceInfo.setUserId(local.userId);
                this.owner.reloadServices();
                this.owner.handler.post(new LoginSuccessNotifier(this));
            } else {
                this.owner.handler.post(new LoginErrorNotifier(this, response));
            }
        } catch (Exception e) {
            // A reply with code 0 but no data throws NullPointerException in the block above and
            // also ends up here.
            this.owner.handler.post(new LoginExceptionNotifier(this, e));
            e.printStackTrace();
        }
    }
}
