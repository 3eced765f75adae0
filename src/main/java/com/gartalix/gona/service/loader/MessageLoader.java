package com.gartalix.gona.service.loader;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.config.NotificationConstants;
import com.gartalix.gona.data.model.message.CommentMessage;
import com.gartalix.gona.data.model.message.NoticeMessage;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.ui.HandlerDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads stored push messages of one bizType from the local database, a page of
 * NotificationConstants.PAGE_SIZE older than the last one shown. MSG_PAGE_LOADED carries the page in
 * obj, MSG_NO_MORE an empty or failed read; arg1 is the type. Loaded messages count as read.
 */
public class MessageLoader extends HandlerDispatcher {
    public static final int MSG_PAGE_LOADED = 1;
    public static final int MSG_NO_MORE = 2;

    public MessageLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadMessages(int type, List<NotiMessage> shown) {
        long startIndex = shown == null || shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getRowId();
        DbManager db = DbManager.getInstance(context.getApplicationContext());
        List<NotiMessage> rows = db.queryNotifications(type, startIndex);
        if (rows == null || rows.isEmpty()) {
            sendMessageWithBody(MSG_NO_MORE, type, 0, null);
            return;
        }
        List<NotiMessage> page = new ArrayList<NotiMessage>();
        for (NotiMessage row : rows) {
            page.add(type == NotificationConstants.TYPE_ONE ? NoticeMessage.fromMessage(row) : CommentMessage.fromMessage(row));
            if (row.getStatus() == 2) {
                row.setStatus(1);
                db.saveObject(row);
            }
        }
        sendMessageWithBody(MSG_PAGE_LOADED, type, 0, page);
    }
}
