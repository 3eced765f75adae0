/*
 * Callback that receives a single result; ResultDispatchTask invokes it with its stored result.
 */
package com.app.net;

public interface ResultCallback<T> {

    public void onResult(T result);
}
