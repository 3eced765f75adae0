/*
 * Reports the no-network error to an ErrorCallback as code 4101, with the localized message taken
 * from the BaseLoader's context. A null callback is skipped.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class NetworkUnavailableNotifier implements Runnable {
    final BaseLoader loader;
    final ErrorCallback callback;

    NetworkUnavailableNotifier(BaseLoader loader, ErrorCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onError(4101, this.loader.context.getString(R.string.network_unavailable));
        }
    }
}
