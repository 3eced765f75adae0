package com.gartalix.gona.service.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.config.NotificationConstants;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.ui.base.util.AppPrefs;

/**
 * Receives the push SDK's broadcasts: keeps the registration id, and stores each pushed message of
 * a known bizType (1 notice, 2 comment) as an unread row (status 2), then tells OrderNotifier.
 * The push's JSON (bt, bst, oid, mid, cd, data) comes in EXTRA_EXTRA, its text in EXTRA_MESSAGE.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            AppPrefs.saveRegistrationId(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            NotiMessage message = new NotiMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            if (message.getBizType() != NotificationConstants.TYPE_ONE
                    && message.getBizType() != NotificationConstants.TYPE_TWO) {
                return;
            }
            message.setStatus(2);
            DbManager.getInstance(context.getApplicationContext()).saveObject(message);
            OrderNotifier.getInstance().notifyMessage(message);
        }
    }
}
