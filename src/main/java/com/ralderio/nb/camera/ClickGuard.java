package com.ralderio.nb.camera;

/**
 * Drops repeated taps: a tap within 500 ms of the last accepted one counts as fast.
 */
public class ClickGuard {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
