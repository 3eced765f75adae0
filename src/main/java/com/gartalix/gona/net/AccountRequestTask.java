/*
 * Runs a reset-password call on whichever thread executes this task. It then posts one of three
 * notifiers through the owner's handler: the success notifier when the response code is 0, the
 * error notifier carrying the request for any other code, or the exception notifier if anything
 * throws.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.ResetPasswordRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.FileNameUtils;

class AccountRequestTask implements Runnable {
    final DeviceSessionManager owner;
    final String account;
    final String password;
    final String encodedParams;
    final ResultCallback callback;

    AccountRequestTask(DeviceSessionManager owner, String account, String password, String encodedParams, ResultCallback callback) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.encodedParams = encodedParams;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Credentials go onto the shared owner.deviceInfo before the request because
            // ApiClient.execute receives that same object, and they stay set after the call.
            owner.deviceInfo.setCredentials(account, password);
            String deviceKey = FileNameUtils.encode(encodedParams);
            ResetPasswordRequest request = new ResetPasswordRequest(deviceKey);
            ApiClient.execute(owner.appContext, owner.deviceInfo, request);
            // Only code 0 counts as success, and every other value, including negative ones, goes
            // to the error notifier.
            if (request.getCode() == 0) {
                owner.handler.post(new AccountSuccessNotifier(this));
            } else {
                owner.handler.post(new AccountErrorNotifier(this, request));
            }
        } catch (Exception e) {
            owner.handler.post(new AccountExceptionNotifier(this, e));
        }
    }
}
