/*
 * Robolectric tests for the live lists: a topic's list (LiveListActivity) and one user's list
 * (LiveListByUserIDActivity). Small helpers read the refreshable ListView, the first live after
 * its headers, and the NetWorkErrorView shown in the base container. They can also long-press the
 * first live through the list's listener. The tests check a like in the list, and that a comment
 * made in the detail appears in the list once the detail's result is passed back. They also check
 * deleting one's own live down to the empty view, and that another user's list offers no delete.
 * Finally, a signed-out publisher on the list with empty topic and id 0 is sent to login.
 */
package com.gartalix.gona.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** The lives of a topic and the lives of one user, with deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {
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

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(ListView l) {
        // The first live sits right after the headers, at position getHeaderViewsCount().
        return l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
    }

    static void longPress(ListView l) {
        int h = l.getHeaderViewsCount();
        // Calls the long-click listener directly with the first live's position and id.
        l.getOnItemLongClickListener().onItemLongClick(l, row(l), h, h);
    }

    static ViewGroup errorView(Activity a) {
        // Searches the base container's children for a NetWorkErrorView and returns null while
        // there is none, so callers poll until it appears.
        ViewGroup container = a.findViewById(R.id.sm_base_contaner);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof com.gartalix.gona.view.NetWorkErrorView) {
                return (ViewGroup) container.getChildAt(i);
            }
        }
        return null;
    }

    static String startedScreen() {
        // Consumes the next intent started on the application and returns only the class name of
        // its target.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aTopicListsItsLivesTakesLikesAndShowsWhatChangedInTheDetail() throws Exception {
        Backend.login();
        NavigationHelper.openLiveList(Robolectric.setupActivity(Activity.class), "Night views", 22);
        LiveListActivity topic = Backend.next();
        ListView l = list(topic);
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        // The "Night views" topic (id 22) holds exactly one live, so the count is h + 1.
        assertEquals(h + 1, l.getAdapter().getCount());
        assertEquals("Night views", text(topic.getWindow().getDecorView(), R.id.sm_title_bar_content));
        View cell = row(l);
        assertEquals("Chen Jing", text(cell, R.id.cell_live_name));
        assertEquals("Reflections everywhere after the evening rain.", text(cell, R.id.cell_live_content));
        assertEquals("The Bund, Shanghai", text(cell, R.id.cell_live_location));
        TextView praise = cell.findViewById(R.id.cell_live_praise);
        assertEquals("1", praise.getText().toString());
        // Liking from the cell updates the count asynchronously from "1" to "2" and marks the
        // praise view selected.
        praise.performClick();
        Backend.waitFor(() -> "2".equals(praise.getText().toString()));
        assertTrue(praise.isSelected());

        l.performItemClick(row(l), h, h);
        ShadowActivity.IntentForResult opened = shadowOf(topic).getNextStartedActivityForResult();
        // Builds the detail from the intent the list started for a result, so its result can be
        // routed back under that intent.
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, opened.intent).setup().get();
        ((TextView) detail.findViewById(R.id.live_detail_bottom_comment)).setText("Lovely");
        Backend.settle(300);
        detail.findViewById(R.id.live_detail_bottom_comment_button).performClick();
        // Waits on the detail's own liveInfo, whose commentCount reaches 1 once the comment is
        // accepted.
        Backend.waitFor(() -> detail.liveInfo != null && detail.liveInfo.commentCount == 1);
        detail.finish();
        // Passing the detail's result code and intent back lets the list update the cell: comments
        // show 1 and the like count stays 2.
        shadowOf(topic).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("1", text(row(l), R.id.cell_live_comment));
        assertEquals("2", text(row(l), R.id.cell_live_praise));
    }

    @Test
    public void myLivesDeleteAfterConfirmingAndAnothersOffersNoDelete() throws Exception {
        Backend.login();
        NavigationHelper.openLiveListByUser(Robolectric.setupActivity(Activity.class), "", 10001);
        LiveListByUserIDActivity mine = Backend.next();
        ListView l = list(mine);
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        assertEquals("Biangbiang noodles near the Drum Tower.", text(row(l), R.id.cell_live_content));
        longPress(l);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel dismisses the confirmation without deleting.
        confirm.findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        longPress(l);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_ok).performClick();
        // Confirming removes the only live, leaving only headers, after which the error view
        // appears with the no-lives-of-mine text at child 1.
        Backend.waitFor(() -> l.getAdapter().getCount() == h);
        Backend.waitFor(() -> errorView(mine) != null && errorView(mine).getVisibility() == View.VISIBLE);
        ViewGroup empty = errorView(mine);
        assertEquals(mine.getString(R.string.error_text_live_nodata_mine), ((TextView) empty.getChildAt(1)).getText().toString());
        // Child 3 of the empty view starts AddLiveAcitivty.
        empty.getChildAt(3).performClick();
        assertEquals(AddLiveAcitivty.class.getName(), startedScreen());

        NavigationHelper.openLiveListByUser(mine, "Lin Wei", 20001);
        LiveListByUserIDActivity his = Backend.next();
        ListView other = list(his);
        // Reuses h from the first list, so both lists are taken to have the same header count.
        Backend.waitFor(() -> other.getAdapter().getCount() > h);
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(other);
        // Long-pressing another user's live creates no dialog: the latest dialog is the same
        // instance as before.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAllLivesListSendsASignedOutPublisherToLogin() throws Exception {
        Backend.app();
        // An empty topic with id 0 opens the list whose right title button reads
        // label_btn_publish_live.
        NavigationHelper.openLiveList(Robolectric.setupActivity(Activity.class), "", 0);
        LiveListActivity all = Backend.next();
        ListView l = list(all);
        Backend.waitFor(() -> l.getAdapter().getCount() > l.getHeaderViewsCount());
        TextView publish = all.findViewById(R.id.sm_title_bar_btn_right);
        assertEquals(all.getString(R.string.label_btn_publish_live), publish.getText().toString());
        // Signed out, publish starts LoginActivity; after login, the same button starts
        // AddLiveAcitivty.
        publish.performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());
        Backend.login();
        publish.performClick();
        assertEquals(AddLiveAcitivty.class.getName(), startedScreen());
    }
}
