package com.gartalix.gona.net.util;

import android.content.Context;

/** The app's private files (the private copies of the device certificate and token among them). */
public class LocalStore {
    public static void clearAll(Context context) {
        for (String name : context.fileList()) {
            context.deleteFile(name);
        }
    }
}
