/*
 * Logs in with the account and an encoded device key. On success it saves the session and updates
 * the owner's shared state, then fetches the user's settings and registers the push id in one
 * batch, and finally posts a success notifier through the owner's handler. A rejected login posts
 * the error notifier, and any exception posts the 4099 exception notifier.
 */
package com.gartalix.gona.net;

import cn.jpush.android.api.JPushInterface;

import com.app.net.BaseRequest;
import com.e.a.api.request.GetUserInfoByUserIdRequest;
import com.e.a.api.request.LoginRequest;
import com.e.a.api.request.SaveMsgRelevanceRequest;
import com.app.sdk.api.model.LoginResp;
import com.app.sdk.api.model.MsgRelevanceInfo;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.FileNameUtils;

class LoginTask2 implements Runnable {
    final DeviceSessionManager owner;
    final String encodedParams;
    final String account;
    final ResultCallback callback;

    LoginTask2(DeviceSessionManager owner, String encodedParams, String account, ResultCallback callback) {
        this.owner = owner;
        this.encodedParams = encodedParams;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String deviceKey = FileNameUtils.encode(encodedParams);
            LoginRequest request = new LoginRequest(account, deviceKey);
            ApiClient.execute(owner.appContext, owner.deviceInfo, request);
            // Every step in this branch can throw, and anything thrown after the saves below still
            // leaves the new token, user id and phone persisted while the callback receives the
            // 4099 exception result.
            if (request.getCode() == 0) {
                LoginResp result = request.getData();
                AppPrefs.saveUserToken(owner.appContext, result.token, result.secret);
                AppPrefs.saveUserId(owner.appContext, result.userId);
                AppPrefs.saveMobilePhone(owner.appContext, account);
                // The owner fields and deviceInfo must hold the new token and user id before
                // reloadServices and the batch below, because ApiClient is handed owner.deviceInfo
                // for those requests.
                owner.userId = result.userId;
                owner.accessToken = result.token;
                owner.deviceInfo.setAuthToken(result.token);
                owner.deviceInfo.setUserId(result.userId);
                owner.reloadServices();
                GetUserInfoByUserIdRequest userInfoRequest = new GetUserInfoByUserIdRequest(owner.userId);
                MsgRelevanceInfo pushRegistrationInfo = new MsgRelevanceInfo();
                pushRegistrationInfo.registrationId = JPushInterface.getRegistrationID(owner.appContext);
                SaveMsgRelevanceRequest channelRequest = new SaveMsgRelevanceRequest(pushRegistrationInfo);
                // The push-registration request's result is never checked; only the user-info
                // response decides whether settings are saved, and login is reported as successful
                // either way.
                ApiClient.executeAll(owner.appContext, owner.deviceInfo, new BaseRequest[]{userInfoRequest, channelRequest});
                if (userInfoRequest.getCode() == 0 && userInfoRequest.getData() != null) {
                    AppSettings appSettings = AppSettings.fromJson(userInfoRequest.getData().toJson());
                    // The current database instance is released and getInstance is called again
                    // before saving, so the settings go through the instance obtained after the
                    // release.
                    DbManager.getInstance(owner.appContext).releaseInstance();
                    DbManager.getInstance(owner.appContext).saveSettings(appSettings);
                }
                owner.handler.post(new LoginSuccessNotifier2(this));
            } else {
                owner.handler.post(new LoginErrorNotifier2(this, request));
            }
        } catch (Exception e) {
            owner.handler.post(new LoginExceptionNotifier2(this, e));
        }
    }
}
