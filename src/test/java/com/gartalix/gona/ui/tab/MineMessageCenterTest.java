/*
 * Checks the Mine tab's unread icon and the message centre against push messages stored for the
 * logged-in user. Pushes are sent as JPush message-received broadcasts whose JSON extra carries a
 * business type and an id. Business type 1 lands on the notices page and 2 on the interactions
 * page, and DbManager reads back their stored unread count. The centre is a pager of
 * pull-to-refresh lists, reached through the pager adapter's views. It loads 20 items a page,
 * marks what it loads as read and shows later pushes live.
 */
package com.gartalix.gona.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.SouvenirPagerAdapter;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.discovery.view.SimpleViewPagerIndicator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's unread icon and message centre, fed by pushes kept in the user's database. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageCenterTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static void push(Application app, String text, int bizType, int id) throws Exception {
        // The broadcast carries the app package as its category; in the extra, bt is the business
        // type, mid the message id and cd a fixed value shared by every push.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.gartalix.gona")
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"bt\":" + bizType + ",\"mid\":" + id + ",\"cd\":1796115600000}"));
        // Gives the receiver time to handle and store each message before the next step runs.
        Backend.settle(50);
    }

    private static PullToRefreshListView page(MineMessageCenter centre, int index) {
        ViewPager pager = centre.findViewById(R.id.viewpager);
        // Lists come from the adapter's views list rather than the pager's children, so a page
        // that has not been laid out can still be read.
        return (PullToRefreshListView) ((SouvenirPagerAdapter) pager.getAdapter()).views.get(index);
    }

    private static int rows(ListView list) {
        // Counts through the ListView and subtracts header rows only.
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_comment)).getText().toString();
    }

    private static int icon(ImageView view) {
        // Compares drawables by the resource id they were created from, which Robolectric's shadow
        // records.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A finger drag up the list's end, as the user pulls up for more. */
    private static void pullUp(PullToRefreshListView refresh) throws Exception {
        ListView list = refresh.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        Backend.settle(100);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre; five 60 px moves, 10 ms apart, take the finger 300
        // px up, and the release lands there at 60 ms.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void theMessageCentreShowsNoticesAndInteractionsTwentyAPageAndNewPushesLiveAndMarksWhatItLoadsRead() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Stores 21 notices (ids 1 to 21) and one interaction before the main screen is built, so
        // the unread icon shows the has-message drawable from the start.
        for (int i = 1; i <= 21; i++) {
            push(app, "Notice " + i, 1, i);
        }
        push(app, "Lin Wei replied to you", 2, 30);
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        main.findViewById(R.id.rl_tab_personal_center).performClick();
        Backend.settle(100);
        ImageView unread = main.findViewById(R.id.icon_message_center);
        assertEquals(R.drawable.ic_have_msg, icon(unread));

        unread.performClick();
        // The icon click only records the start; the centre is built from that recorded intent
        // through a controller kept for the teardown at the end.
        ActivityController<MineMessageCenter> opened = Robolectric.buildActivity(MineMessageCenter.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MineMessageCenter centre = opened.get();
        PullToRefreshListView noticePage = page(centre, 0);
        ListView notices = noticePage.getRefreshableView();
        // The first page lists the 20 newest notices, Notice 21 down to Notice 2. Unread drops to
        // 1 because the 20 loaded notices and the interaction are now read, which leaves only
        // Notice 1. The mode is PULL_FROM_END while more can follow.
        Backend.waitFor(() -> rows(notices) == 20);
        assertEquals("Notice 21", text(notices, 0));
        assertEquals("Notice 2", text(notices, 19));
        assertEquals(1, DbManager.getInstance(app).countUnread());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, noticePage.getMode());
        // Pulling up loads Notice 1, so unread reaches 0 and the mode becomes DISABLED. The
        // interactions page holds one row and is DISABLED from the start.
        pullUp(noticePage);
        Backend.waitFor(() -> rows(notices) == 21);
        assertEquals("Notice 1", text(notices, 20));
        assertEquals(0, DbManager.getInstance(app).countUnread());
        assertEquals(PullToRefreshBase.Mode.DISABLED, noticePage.getMode());

        ViewPager pager = centre.findViewById(R.id.viewpager);
        TextView interactions = (TextView) ((SimpleViewPagerIndicator) centre.findViewById(R.id.order_tab_bar))
                .getTabTitleViews().get(1);
        assertEquals("Interactions", interactions.getText().toString());
        interactions.performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView replies = page(centre, 1).getRefreshableView();
        assertEquals(1, rows(replies));
        assertEquals("Lin Wei replied to you", text(replies, 0));
        assertEquals(PullToRefreshBase.Mode.DISABLED, page(centre, 1).getMode());

        // A push that arrives while the centre is open is inserted at the top at once (22 rows)
        // and stays unread.
        push(app, "Notice 22", 1, 22);
        assertEquals(22, rows(notices));
        assertEquals("Notice 22", text(notices, 0));
        assertEquals(1, DbManager.getInstance(app).countUnread());
        // Long-press and confirm delete the newest notice from the list and from the database, so
        // the first stored notice is Notice 21 again.
        row(notices, 0).performLongClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_notice),
                ((TextView) delete.findViewById(R.id.msg_dlg_content)).getText().toString());
        delete.findViewById(R.id.msg_dialog_btn_ok).performClick();
        assertFalse(delete.isShowing());
        assertEquals(21, rows(notices));
        assertEquals("Notice 21", text(notices, 0));
        assertEquals("Notice 21", DbManager.getInstance(app).queryNotifications(1, 0).get(0).getMessage());

        // Destroying the centre brings the Mine tab icon back to the no-message drawable.
        opened.pause().stop().destroy();
        assertEquals(R.drawable.ic_msg, icon(unread));
    }
}
