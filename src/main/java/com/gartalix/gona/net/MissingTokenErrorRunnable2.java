/*
 * Sends the same 4100 missing-token report as the session manager's version, but resolves the
 * message string through a BaseLoader's context instead, and skips it when no callback is set.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class MissingTokenErrorRunnable2 implements Runnable {
    final BaseLoader owner;
    final ErrorCallback callback;

    MissingTokenErrorRunnable2(BaseLoader owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(4100, owner.context.getString(R.string.device_token_missing));
        }
    }
}
