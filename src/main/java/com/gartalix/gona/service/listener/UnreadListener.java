package com.gartalix.gona.service.listener;

import com.gartalix.gona.db.message.NotiMessage;

/**
 * Told by OrderNotifier when a push message is stored and when the unread count is recounted.
 */
public interface UnreadListener {

    void onMessageReceived(NotiMessage message);

    void onUnreadCountChanged(int count);
}
