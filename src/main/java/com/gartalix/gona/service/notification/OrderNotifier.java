package com.gartalix.gona.service.notification;

import com.gartalix.gona.GonaApplication;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.service.listener.UnreadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes stored push messages and the unread count to the registered objects; only those that
 * are UnreadListeners are told. Calls are made on the main thread.
 */
public class OrderNotifier {

    private static OrderNotifier instance;

    private final List<Object> listeners = new ArrayList<Object>();

    public static synchronized OrderNotifier getInstance() {
        if (instance == null) {
            instance = new OrderNotifier();
        }
        return instance;
    }

    public void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void notifyMessage(NotiMessage message) {
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof UnreadListener) {
                ((UnreadListener) listener).onMessageReceived(message);
            }
        }
    }

    /**
     * Recounts the unread messages of the current user's database and passes the count on.
     */
    public void refresh() {
        int count = (int) DbManager.getInstance(GonaApplication.getInstance()).countUnread();
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof UnreadListener) {
                ((UnreadListener) listener).onUnreadCountChanged(count);
            }
        }
    }
}
