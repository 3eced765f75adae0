/*
 * Static logging entry points for debug, info and error levels, with and without an explicit tag.
 * Calls can stay in code without producing output.
 */
package com.gartalix.gona.ui.base.util;

// All logging methods are no-ops.
public class Logger {
    private static final String TAG = "AppLogger";


    public static void logDebug(String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logError(String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
