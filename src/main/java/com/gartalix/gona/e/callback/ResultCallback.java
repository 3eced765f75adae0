package com.gartalix.gona.e.callback;

/** Receives a request's result: success flag, the parsed model, the code and the server message. */
public interface ResultCallback<T> extends ErrorCallback {
    void onResult(boolean success, T result, int code, String message);
}
