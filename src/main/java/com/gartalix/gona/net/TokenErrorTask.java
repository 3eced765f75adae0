/*
 * Reports a missing device token to an ErrorCallback as error 4100, with a message string read
 * through the service's context, and does nothing when the callback is null.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

 class TokenErrorTask implements Runnable {
    final BaseLoader service;
    final ErrorCallback callback;

    TokenErrorTask(BaseLoader service, ErrorCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override public void run() {
        if (callback != null) {
            callback.onError(4100,
                    service.context.getString(R.string.device_token_missing));
        }
    }
}
