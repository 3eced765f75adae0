/*
 * Encodes the account and password and sends a change-password request with them. It then posts a
 * success, error or exception notifier through the owner's handler, depending on the outcome.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.ChangePasswordApi;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.FileNameUtils;

class PairRequestTask implements Runnable {
    final DeviceSessionManager owner;
    final String encodedAccount;
    final String encodedPassword;
    final ResultCallback callback;

    PairRequestTask(DeviceSessionManager owner, String encodedAccount, String encodedPassword, ResultCallback callback) {
        this.owner = owner;
        this.encodedAccount = encodedAccount;
        this.encodedPassword = encodedPassword;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Both values pass through FileNameUtils.encode before the request, and a throw from
            // either call skips the request and is reported with code 4099.
            String account = FileNameUtils.encode(encodedAccount);
            String password = FileNameUtils.encode(encodedPassword);
            ChangePasswordApi request = new ChangePasswordApi(account, password);
            ApiClient.execute(owner.appContext, owner.deviceInfo, request);
            // Only code 0 is success; otherwise the request object itself goes to the error
            // notifier, so its code and message reach the callback.
            if (request.getCode() == 0) {
                owner.handler.post(new PairSuccessNotifier(this));
            } else {
                owner.handler.post(new PairErrorNotifier(this, request));
            }
        } catch (Exception e) {
            owner.handler.post(new PairExceptionNotifier(this, e));
        }
    }
}
