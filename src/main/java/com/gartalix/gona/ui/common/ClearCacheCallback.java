/*
 * Relays the result of ToastUtil.clearCache back to AppSettingsActivity by posting a message to
 * the activity's loadingHelper handler, reached through the click listener that created this
 * callback.
 */
package com.gartalix.gona.ui.common;

import android.os.Message;

import com.gartalix.gona.e.callback.ResultCallback;

class ClearCacheCallback implements ResultCallback<Boolean> {
    final ClearCacheClickListener clearCacheListener;

    ClearCacheCallback(ClearCacheClickListener clearCacheListener) {
        this.clearCacheListener = clearCacheListener;
    }

    @Override
    public void onResult(boolean success, Boolean result, int resultCode, String msg) {
        if (success) {
            // 4097 and 4098 equal the activity's private constants 0x01001 and 0x01002, so success
            // and failure land in the matching cases of onMessageReceived.
            Message.obtain(clearCacheListener.activity.loadingHelper, 4097).sendToTarget();
        } else {
            Message.obtain(clearCacheListener.activity.loadingHelper, 4098).sendToTarget();
        }
    }

    @Override
    public void onError(int resultCode, String msg) {
        // An error is reported the same way as an unsuccessful result.
        Message.obtain(clearCacheListener.activity.loadingHelper, 4098).sendToTarget();
    }
}
