/*
 * Writes error messages with a throwable to the Android log under a fixed tag.
 */
package com.app.sdk.log;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void error(Throwable e, String msg) {
        Log.e(tag, msg, e);
    }
}
