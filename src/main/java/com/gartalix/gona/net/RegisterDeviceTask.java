/*
 * Registers a new account. It resets the owner's device info, sets credentials, and sends a
 * register request built from an encoded device key and the client key. On success it saves the
 * session, loads the user's settings and registers the push id before posting a notifier through
 * the owner's handler.
 */
package com.gartalix.gona.net;

import cn.jpush.android.api.JPushInterface;

import com.app.net.BaseRequest;
import com.e.a.api.request.GetUserInfoByUserIdRequest;
import com.e.a.api.request.RegisterRequest;
import com.e.a.api.request.SaveMsgRelevanceRequest;
import com.app.sdk.api.model.MsgRelevanceInfo;
import com.app.sdk.api.model.LoginResp;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.FileNameUtils;

class RegisterDeviceTask implements Runnable {
    final DeviceSessionManager owner;
    final String account;
    final String password;
    final String encodedParams;
    final String clientKey;
    final ResultCallback callback;

    RegisterDeviceTask(DeviceSessionManager owner, String account, String password, String encodedParams, String clientKey, ResultCallback callback) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.encodedParams = encodedParams;
        this.clientKey = clientKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The reset runs before the try block, so an exception from it leaves run without any
        // notifier being posted.
        owner.resetDeviceInfo();
        try {
            owner.deviceInfo.setCredentials(account, password);
            String deviceKey = FileNameUtils.encode(encodedParams);
            RegisterRequest request = new RegisterRequest(deviceKey, clientKey);
            ApiClient.execute(owner.appContext, owner.deviceInfo, request);
            if (request.getCode() == 0) {
                LoginResp result = request.getData();
                AppPrefs.saveUserToken(owner.appContext, result.token, result.secret);
                AppPrefs.saveUserId(owner.appContext, result.userId);
                AppPrefs.saveMobilePhone(owner.appContext, account);
                // clientKey is also stored as the nickname, in addition to being sent with the
                // register request.
                AppPrefs.saveNickName(owner.appContext, clientKey);
                // The owner fields and deviceInfo take the new token and user id before
                // reloadServices and the batch, since those requests are sent with
                // owner.deviceInfo.
                owner.userId = result.userId;
                owner.accessToken = result.token;
                owner.deviceInfo.setAuthToken(result.token);
                owner.deviceInfo.setUserId(result.userId);
                owner.reloadServices();
                GetUserInfoByUserIdRequest userInfoRequest = new GetUserInfoByUserIdRequest(owner.userId);
                MsgRelevanceInfo pushRegistrationInfo = new MsgRelevanceInfo();
                pushRegistrationInfo.registrationId = JPushInterface.getRegistrationID(owner.appContext);
                SaveMsgRelevanceRequest channelRequest = new SaveMsgRelevanceRequest(pushRegistrationInfo);
                // Only the user-info response is checked, and the push-registration result does
                // not affect the outcome.
                ApiClient.executeAll(owner.appContext, owner.deviceInfo, new BaseRequest[]{userInfoRequest, channelRequest});
                if (userInfoRequest.getCode() == 0 && userInfoRequest.getData() != null) {
                    AppSettings appSettings = AppSettings.fromJson(userInfoRequest.getData().toJson());
                    DbManager.getInstance(owner.appContext).releaseInstance();
                    // Settings are stored with saveObject here, while the login flow uses
                    // saveSettings, after the database instance is released and obtained again.
                    DbManager.getInstance(owner.appContext).saveObject(appSettings);
                }
                owner.handler.post(new RegisterSuccessNotifier(this));
            } else {
                owner.handler.post(new RegisterErrorNotifier(this, request));
            }
        } catch (Exception e) {
            // Exceptions thrown after the saves above still leave the token and user id persisted
            // while the callback gets code 4099.
            owner.handler.post(new RegisterExceptionNotifier(this, e));
            e.printStackTrace();
        }
    }
}
