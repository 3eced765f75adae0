/*
 * Posted by AppUpdater.showToast. It keeps the message text so the toast can be shown later on the
 * handler's thread.
 */
package com.gartalix.gona.appupgrade;

import com.gartalix.gona.ui.base.util.ToastUtil;

class ShowToastTask implements Runnable {
    final AppUpdater owner;
    final String message;

    ShowToastTask(AppUpdater appUpdater, String s) {
        owner = appUpdater;
        message = s;
    }

    @Override
    public void run() {
        ToastUtil.show(owner.context, message);
    }
}
