/*
 * Exercises DbManager after a Backend login and after pushed messages. A login stores one
 * AppSettings row with the profile, saving an edited copy replaces that row, and clearSettings
 * leaves none. The second test feeds four JPush broadcasts through PushMessageReceiver, then pages
 * them with MessageLoader. The loader's replies are posted to a main-looper Handler and are read
 * only after the looper is idled. Ending the session after each test means each test starts logged
 * out.
 */
package com.gartalix.gona.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.Backend;
import com.gartalix.gona.config.NotificationConstants;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.service.loader.MessageLoader;
import com.gartalix.gona.service.notification.PushMessageReceiver;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DbManager keeps rows through xUtils' DbUtils: the profile login stores, pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        Backend.endSession();
    }

    @Test
    public void loginStoresTheProfileWhichAnEditReplacesAndClearRemoves() throws Exception {
        Application app = Backend.app();
        Backend.login();
        DbManager db = DbManager.getInstance(app);
        AppSettings profile = db.loadSettings();
        assertEquals(AppPrefs.getUserId(app), profile.userId);
        assertEquals("Tester", profile.nickName);
        profile.nickName = "Renamed";
        db.saveObject(profile);
        // One row after the save shows saveObject replaced the stored profile instead of inserting
        // a second one.
        assertEquals(1, db.findAll(AppSettings.class).size());
        assertEquals("Renamed", db.loadSettings().nickName);
        db.clearSettings();
        assertNull(db.loadSettings());
    }

    @Test
    public void pushedMessagesAreKeptUnreadThenPagedNewestFirstAndMarkedRead() throws Exception {
        Application app = Backend.app();
        PushMessageReceiver receiver = new PushMessageReceiver();
        // Two extras carry bt 1, one carries bt 2 and one carries bt 5; only three of the four are
        // counted unread below.
        for (String extra : new String[]{"{\"bt\":1,\"mid\":11}", "{\"bt\":2,\"mid\":12}", "{\"bt\":1,\"mid\":13}", "{\"bt\":5,\"mid\":14}"}) {
            receiver.onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        }
        DbManager db = DbManager.getInstance(app);
        assertEquals(3, db.countUnread());

        List<Message> replies = new ArrayList<Message>();
        MessageLoader loader = new MessageLoader(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original once
                // handleMessage returns, which would lose its what and obj.
                replies.add(Message.obtain(msg));
            }
        });
        loader.loadMessages(NotificationConstants.TYPE_ONE, null);
        // The loader answers through the handler, so idling the main looper delivers the reply
        // before replies.get(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        List<NotiMessage> page = (List<NotiMessage>) replies.get(0).obj;
        // The TYPE_ONE page holds mids 13 and 11, the two broadcasts with bt 1, with the later one
        // first.
        assertEquals(2, page.size());
        assertEquals(13, page.get(0).getMessageId());
        assertEquals(11, page.get(1).getMessageId());
        // Loading the page marked both shown messages read, so the unread count drops from 3 to 1.
        assertEquals(1, db.countUnread());

        // Passing the page just shown asks for the next one; both TYPE_ONE messages are already on
        // it, so the reply is MSG_NO_MORE.
        loader.loadMessages(NotificationConstants.TYPE_ONE, page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageLoader.MSG_NO_MORE, replies.get(1).what);

        db.deleteNotification(page.get(0));
        // After mid 13 is deleted, the TYPE_ONE query returns only mid 11.
        assertEquals(1, db.queryNotifications(NotificationConstants.TYPE_ONE, 0).size());
    }
}
