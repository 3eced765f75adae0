/*
 * Runnable that, when run, reports code 4101 with the network_unavailable string from the client's
 * context to an ErrorCallback, and does nothing if the callback is null.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class NetworkUnavailableNotifier3 implements Runnable {
    final BaseLoader client;
    final ErrorCallback callback;

    NetworkUnavailableNotifier3(BaseLoader client, ErrorCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void run() {
        if(this.callback != null) {
            this.callback.onError(4101, this.client.context.getString(R.string.network_unavailable));
        }
    }
}
