/*
 * Runs Alipay's PayTask.pay with the given order string on whatever thread executes it. It then
 * posts the raw result string to the activity's handler as a message with what 1, which
 * PayResultHandler parses.
 */
package com.gartalix.gona.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final PayActivity activity;
    final String payInfo;

    AlipayRunnable(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        String alipayResult = payTask.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = alipayResult;
        activity.handler.sendMessage(msg);
    }
}
