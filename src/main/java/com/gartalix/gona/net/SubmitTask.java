/*
 * Sends a RequestSmsPasswordRequest built from the given body through DeviceSessionManager's
 * session. It posts one of three notices to the owner's handler: success on code 0, a result error
 * for any other code, or the caught exception.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.RequestSmsPasswordRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class SubmitTask implements Runnable {
    final DeviceSessionManager owner;
    final String requestBody;
    final ResultCallback callback;

    SubmitTask(DeviceSessionManager owner, String requestBody, ResultCallback callback) {
        this.owner = owner;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The reset happens before the request is built, so the send uses the owner's deviceInfo
        // as it stands after the reset.
        this.owner.resetDeviceInfo();

        try {
            RequestSmsPasswordRequest response = new RequestSmsPasswordRequest(requestBody);
            ApiClient.sendRequest(this.owner.appContext, this.owner.deviceInfo, response);
            if (response.getCode() == 0) {
                this.owner.handler.post(new SuccessNotifier(this));
            } else {
                this.owner.handler.post(new ResultErrorNotifier(this, response));
            }
        } catch (Exception e) {
            this.owner.handler.post(new ExceptionNotifier(this, e));
            e.printStackTrace();
        }
    }
}
