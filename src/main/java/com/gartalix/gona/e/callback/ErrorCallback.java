package com.gartalix.gona.e.callback;

/** Receives a request's failure: the code and the message to show. */
public interface ErrorCallback {
    void onError(int code, String message);
}
