/*
 * Delivers Handler messages to a callback held only through a WeakReference, so pending messages
 * do not keep it alive and are dropped once it is collected; setEnabled(false) also drops them
 * silently.
 */
package com.gartalix.gona.ui.base.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<HandlerCallback> target;

    private boolean enabled = true;

    public WeakHandler(HandlerCallback target){
        super();
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        if(target != null && target.get() != null && enabled)
        target.get().onMessageReceived(msg);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface HandlerCallback {
        void onMessageReceived(Message msg);
    }
}
