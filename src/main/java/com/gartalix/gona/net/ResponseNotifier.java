/*
 * Runnable that reports a stored error code to an ErrorCallback, with the message produced by
 * StringUtils.getErrorMessage from the owner's context and that code. A null callback makes it do
 * nothing.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.ui.base.util.StringUtils;

class ResponseNotifier implements Runnable {
    final int code;

    final ErrorCallback callback;
    final BaseLoader owner;

    ResponseNotifier(BaseLoader owner, ErrorCallback callback, int code) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(code, StringUtils.getErrorMessage(owner.context, code));
        }
    }
}
