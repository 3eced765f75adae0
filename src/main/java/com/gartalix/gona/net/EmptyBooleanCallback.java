/*
 * Ignores every result and error. handleErrorCode passes it to renewToken, so the renewal outcome
 * is dropped.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

final class EmptyBooleanCallback implements ResultCallback<Boolean> {
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onResult(boolean success, Boolean result, int code, String message) {
    }
}
