/*
 * Sends feedback content and contact info through DeviceSessionManager, using the context and
 * messaging methods inherited from HandlerDispatcher; FeedbackCallback posts the outcome to the
 * handler given at construction.
 */
package com.gartalix.gona.ui.common;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * 发送服务器提交意见反馈
 */
public class FeedbackSubmitter extends HandlerDispatcher {
    public FeedbackSubmitter(Context aContext, Handler handler) {
        super(aContext, handler);
    }

    public void submitFeedback(String content, String contact) {
        DeviceSessionManager.getInstance(context).submitFeedback(content, contact, new FeedbackCallback(this));
    }
}
