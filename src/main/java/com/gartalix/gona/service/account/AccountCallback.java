/*
 * Adapts a Boolean ResultCallback to AccountService messages. Only the success flag decides:
 * success posts an empty successWhat and ignores the Boolean value. A failed reply or an error
 * posts failWhat with the code in arg1 and the text in obj.
 */
package com.gartalix.gona.service.account;

import com.gartalix.gona.e.callback.ResultCallback;

class AccountCallback implements ResultCallback<Boolean> {
    final AccountService service;
    final int successWhat;
    final int failWhat;

    AccountCallback(AccountService service, int successWhat, int failWhat) {
        this.service = service;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void onResult(boolean success, Boolean result, int code, String msg) {
        if (success) {
            service.sendEmptyMessage(successWhat);
        } else {
            service.sendMessageWithBody(failWhat, code, 0, msg);
        }
    }

    @Override
    public void onError(int code, String msg) {
        service.sendMessageWithBody(failWhat, code, 0, msg);
    }
}
