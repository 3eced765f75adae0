/*
 * Application subclass that keeps a static reference to itself and records the default display's
 * width and height once, when the process starts, in static fields that any code can read through
 * the getters.
 */
package com.gartalix.gona.ui.common.calendar;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

public class MyApplication extends Application {
    public static final String MSG_HANDLER_KEY = "msgHandler";
    private static MyApplication instance = null;
    private final String TAG = MyApplication.class.getSimpleName();
    private static int screenWidth;
    private static int screenHeight;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The sizes are in pixels as the display reported them at startup; they read as 0 before
        // onCreate runs, and the public setters let other code overwrite them.
        setScreenWidth(manager.getDefaultDisplay().getWidth());
        setScreenHeight(manager.getDefaultDisplay().getHeight());
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        MyApplication.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        MyApplication.screenHeight = screenHeight;
    }
}
