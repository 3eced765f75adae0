/*
 * Uncaught-exception handler that logs the failing thread's name and the throwable at error level
 * under a fixed tag, and does nothing else.
 */
package com.app.net;

import android.util.Log;

class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    final AsyncWorker.NamedThreadFactory factory;

    LoggingExceptionHandler(AsyncWorker.NamedThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("com.smart.sdk.android.util.AsyncWorker", t.getName() + " thrown an exception : ", e);
    }

}
