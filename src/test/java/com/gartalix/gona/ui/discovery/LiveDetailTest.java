/*
 * Robolectric tests for LiveDetailActivity. The detail is reached from a topic's list, from one
 * user's list, from another user's dynamics, or directly through NavigationHelper.openLiveDetail.
 * Comments and praisers live in fragments inside the sticky-nav ViewPager. The helpers find each
 * tab's inner ListView, read page titles, build rows, type into and send the bottom comment box,
 * and press OK on the latest dialog. The tests cover replying, liking and unliking, and deleting
 * comments by click or long press. They also cover deleting one's own post (signalled by a
 * "delete" result extra), redirects to LoginActivity when signed out, and a post handed in without
 * its user closing with a notice.
 */
package com.gartalix.gona.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.discovery.fragment.LiveDetailApprasie;
import com.gartalix.gona.ui.discovery.fragment.LiveDetailComment;
import com.gartalix.gona.ui.home.CatePersonageFragment;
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
import org.robolectric.shadows.ShadowToast;

/** A live's detail: comments and praisers tabs, comment, reply, like, delete, user pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {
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

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes the next intent from the application's started-activity queue, so
     * successive calls return successive screens in order.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first live of a topic's list, opened by a tap as the list opens it. */
    static LiveDetailActivity open(String topic, long tagId) throws Exception {
        // Opens the topic list from a fresh host, waits for at least one live past the headers,
        // then taps the first one, which is at position h.
        NavigationHelper.openLiveList(Robolectric.setupActivity(Activity.class), topic, tagId);
        LiveListActivity list = Backend.next();
        ListView l = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        l.performItemClick(l.getAdapter().getView(h, null, l), h, h);
        return Backend.next();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> ListView tab(LiveDetailActivity detail, Class<T> type) {
        // Returns null until a fragment of the given type is attached and has a view, so callers
        // poll on it rather than reading it once.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
            }
        }
        return null;
    }

    static String tabTitle(LiveDetailActivity detail, int i) {
        // Tab titles come from the pager adapter and carry counts, for example "Comments (2)" at
        // index 0 and "Likes (2)" at index 1.
        return ((android.support.v4.view.ViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter()
                .getPageTitle(i).toString();
    }

    static View row(ListView l, int i) {
        // A null convertView makes the adapter build a fresh row from its current data,
        // independent of what is on screen.
        return l.getAdapter().getView(i, null, l);
    }

    static void click(ListView l, int i) {
        // Passes i as both position and row id.
        l.performItemClick(row(l, i), i, i);
    }

    static void send(LiveDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.live_detail_bottom_comment)).setText(text);
        detail.findViewById(R.id.live_detail_bottom_comment_button).performClick();
    }

    static void confirm() {
        // Asserts that the latest dialog is actually showing before pressing its OK button, so a
        // missing confirmation fails here.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.msg_dialog_btn_ok).performClick();
    }

    @Test
    public void commentsReplyLikeAndPraisersOfAnothersLive() throws Exception {
        Backend.login();
        LiveDetailActivity detail = open("Great Wall", 21);
        assertEquals("Sunrise from the watchtowers, worth the 4am start.", text(detail.findViewById(R.id.id_stickynavlayout_topview), R.id.cell_live_content));
        // Calls tab twice because the comment fragment may not be attached yet; the count check
        // only runs once the list exists.
        Backend.waitFor(() -> tab(detail, LiveDetailComment.class) != null && tab(detail, LiveDetailComment.class).getCount() == 2);
        ListView comments = tab(detail, LiveDetailComment.class);
        assertEquals("Comments (2)", tabTitle(detail, 0));
        assertEquals("Likes (2)", tabTitle(detail, 1));
        assertEquals("Lin Wei", text(row(comments, 0), R.id.cell_live_detail_comment_username));
        // A reply row shows the reply prefix, the replied-to name, " : " and then the text.
        assertEquals("回复Chen Jing : Thanks, come along next time.", text(row(comments, 0), R.id.cell_live_detail_comment_apply));
        TextView reply = row(comments, 0).findViewById(R.id.cell_live_detail_comment_apply);
        ((android.text.Spanned) reply.getText()).getSpans(0, reply.length(), com.gartalix.gona.ui.discovery.listener.UserNameSpan.class)[0].onClick(reply);
        assertEquals("20002", started().getStringExtra("data"));
        // The avatar in the live's header opens the page for "20001", the author, while row 1's
        // avatar below opens "20002".
        detail.findViewById(R.id.id_stickynavlayout_topview).findViewById(R.id.cell_live_head).performClick();
        assertEquals("20001", started().getStringExtra("data"));
        // Opening a user page starts CatePersonageFragment as the component and passes the user id
        // in "data".
        row(comments, 1).findViewById(R.id.cell_live_detail_comment_user_head).performClick();
        Intent user = started();
        assertEquals(CatePersonageFragment.class.getName(), user.getComponent().getClassName());
        assertEquals("20002", user.getStringExtra("data"));

        // Clicking another user's comment switches the box into reply mode, shown only through its
        // hint.
        click(comments, 1);
        EditText box = detail.findViewById(R.id.live_detail_bottom_comment);
        assertEquals("回复Chen Jing：", box.getHint().toString());
        send(detail, "See you there");
        // The reply appears at row 0, so new comments are listed first; the tab title is refreshed
        // separately, hence the second wait.
        Backend.waitFor(() -> comments.getCount() == 3);
        Backend.waitFor(() -> "Comments (3)".equals(tabTitle(detail, 0)));
        assertEquals("Tester", text(row(comments, 0), R.id.cell_live_detail_comment_username));
        assertEquals("回复Chen Jing : See you there", text(row(comments, 0), R.id.cell_live_detail_comment_apply));
        // Sending clears the box.
        assertEquals("", box.getText().toString());
        // No row was clicked after the last send, and this comment shows no reply prefix, so the
        // reply target ended with that send.
        send(detail, "Great shot");
        Backend.waitFor(() -> comments.getCount() == 4);
        assertEquals("Great shot", text(row(comments, 0), R.id.cell_live_detail_comment_apply));

        // Clicking one's own comment (row 0, "Great shot") asks for confirmation, and confirming
        // deletes it: 4 becomes 3.
        click(comments, 0);
        confirm();
        Backend.waitFor(() -> comments.getCount() == 3);
        // Long-pressing one's own remaining reply also asks and deletes: 3 becomes 2.
        comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 0, 0);
        confirm();
        Backend.waitFor(() -> comments.getCount() == 2);
        // Long-pressing another user's comment opens no dialog: the latest dialog is still the
        // confirmation that was already dismissed.
        comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 1), 1, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Thread.sleep(600);
        // The like icon in the title bar likes the live, reloads the praisers tab with 3 entries
        // and switches the pager to index 1.
        detail.findViewById(R.id.sm_title_bar_iv_right).performClick();
        Backend.waitFor(() -> tab(detail, LiveDetailApprasie.class) != null && tab(detail, LiveDetailApprasie.class).getCount() == 3);
        assertEquals(1, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        ListView praisers = tab(detail, LiveDetailApprasie.class);
        Backend.waitFor(() -> "Likes (3)".equals(tabTitle(detail, 1)));
        // The new praiser "Tester" is listed last, at row 2.
        assertEquals("Tester", text(row(praisers, 2), R.id.cell_club_detail_member_user_name));
        android.widget.ImageView sex = row(praisers, 0).findViewById(R.id.cell_club_detail_member_user_sex);
        // Row 0's sex icon is the female drawable, checked by the resource it was created from.
        assertEquals(R.drawable.female, shadowOf(sex.getDrawable()).getCreatedFromResId());
        click(praisers, 0);
        assertEquals("20002", started().getStringExtra("data"));

        Thread.sleep(600);
        // A second tap on the same icon removes the like, bringing the praisers from 3 back to 2.
        detail.findViewById(R.id.sm_title_bar_iv_right).performClick();
        Backend.waitFor(() -> praisers.getCount() == 2);
        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Finishing hands back RESULT_OK with the updated LiveInfo in "data", so the caller can
        // update its praise count (2 here).
        assertEquals(2, ((LiveInfo) shadowOf(detail).getResultIntent().getSerializableExtra("data")).praiseCount);
    }

    @Test
    public void myOwnLiveTakesCommentsIDeleteAndIsDeletedFromItsDetail() throws Exception {
        Backend.login();
        // Opens the live list of user 10001 with an empty name; the test expects exactly one live
        // after the headers.
        NavigationHelper.openLiveListByUser(Robolectric.setupActivity(Activity.class), "", 10001);
        LiveListByUserIDActivity mine = Backend.next();
        ListView l = ((PullToRefreshListView) mine.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() == h + 1);
        l.performItemClick(l.getAdapter().getView(h, null, l), h, h);
        LiveDetailActivity detail = Backend.next();
        Backend.waitFor(() -> tab(detail, LiveDetailComment.class) != null);
        ListView comments = tab(detail, LiveDetailComment.class);
        send(detail, "Worth the queue");
        // The live starts with no comments, so the sent one is the only row.
        Backend.waitFor(() -> comments.getCount() == 1);
        comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 0, 0);
        confirm();
        Backend.waitFor(() -> comments.getCount() == 0);

        TextView delete = detail.findViewById(R.id.sm_title_bar_btn_right);
        // On one's own live, the right title button is a delete button labelled with del_photo.
        assertEquals(detail.getString(R.string.del_photo), delete.getText().toString());
        delete.performClick();
        // Cancelling the confirmation leaves the detail open.
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertFalse(detail.isFinishing());
        Thread.sleep(600);
        delete.performClick();
        confirm();
        Backend.waitFor(detail::isFinishing);
        // Deleting the live finishes the detail with "delete" set to true in its result.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("delete", false));
        // Feeds the detail's result back to the user list under the intent the list started for a
        // result; the list then drops the live, going from h + 1 to h.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
        Backend.waitFor(() -> l.getAdapter().getCount() == h);
    }

    @Test
    public void signedOutOrEmptyCommentsAreNotSentAndOthersPostsHaveNoDelete() throws Exception {
        // Only the app is set up here, with no login, so the first actions run signed out.
        Backend.app();
        LiveDetailActivity detail = open("Night views", 22);
        Backend.waitFor(() -> tab(detail, LiveDetailComment.class) != null);
        // Signed out, both sending a comment and tapping the like icon start LoginActivity instead
        // of acting.
        send(detail, "Nice");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        detail.findViewById(R.id.sm_title_bar_iv_right).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Backend.login();
        // Newline-only text and space-only text are rejected with two different toasts, the second
        // being notice_is_all_space.
        send(detail, "\n\n");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(detail, "   ");
        assertEquals(detail.getString(R.string.notice_is_all_space), ShadowToast.getTextOfLatestToast());
        Backend.settle(300);
        // After a short settle no comment has been posted from the rejected attempts.
        assertEquals(0, tab(detail, LiveDetailComment.class).getCount());
        // On another user's post the delete button is gone and the like icon stays visible.
        assertEquals(View.GONE, detail.findViewById(R.id.sm_title_bar_btn_right).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sm_title_bar_iv_right).getVisibility());
    }

    @Test
    public void aClubDynamicsDetailListsItsCommentsAndMyOwnDynamicIsDeleted() throws Exception {
        Backend.login();
        // Opens the dynamics of user 10001, whose first entry is read and tapped below.
        NavigationHelper.openOthersDynamic(Robolectric.setupActivity(Activity.class), 10001);
        Activity others = Backend.next();
        ListView l = ((PullToRefreshListView) others.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        assertEquals("Thanks for the great hike last weekend!", text(row(l, h), R.id.cell_live_content));
        click(l, h);
        LiveDetailActivity mine = Backend.next();
        // Opened from the dynamics list, the detail uses the dynamic-detail title instead of the
        // topic's.
        assertEquals(mine.getString(R.string.label_title_dynamic_detail), text(mine.getWindow().getDecorView(), R.id.sm_title_bar_content));
        Backend.waitFor(() -> tab(mine, LiveDetailComment.class) != null);
        send(mine, "Same time next month?");
        Backend.waitFor(() -> tab(mine, LiveDetailComment.class).getCount() == 1);
        // The right title button deletes one's own dynamic after a confirmation, and the screen
        // finishes with "delete" true.
        mine.findViewById(R.id.sm_title_bar_btn_right).performClick();
        confirm();
        Backend.waitFor(mine::isFinishing);
        assertTrue(shadowOf(mine).getResultIntent().getBooleanExtra("delete", false));

        // Opens a detail directly with id 1 and no LiveInfo; the screen then loads the post, its
        // one comment and its likes by that id.
        NavigationHelper.openLiveDetail(others, 1, null, "DYNAMICCOM", "DYNAMICSUP", false);
        LiveDetailActivity post = Backend.next();
        Backend.waitFor(() -> tab(post, LiveDetailComment.class) != null && tab(post, LiveDetailComment.class).getCount() == 1);
        assertEquals("Route for next month is up, sign-ups open soon.", text(post.findViewById(R.id.id_stickynavlayout_topview), R.id.cell_live_content));
        assertEquals("Count me in.", text(row(tab(post, LiveDetailComment.class), 0), R.id.cell_live_detail_comment_apply));
        assertEquals("Likes (1)", tabTitle(post, 1));
    }

    @Test
    public void aPostHandedInWithoutItsUserClosesWithANotice() throws Exception {
        Backend.app();
        LiveInfo live = new LiveInfo();
        live.id = 1;
        // The LiveInfo carries only an id and no user; the detail shows error_data_exception and
        // finishes straight after it is created.
        NavigationHelper.openLiveDetail(Robolectric.setupActivity(Activity.class), 1, live, "DYNAMICCOM", "DYNAMICSUP", false);
        LiveDetailActivity detail = Backend.next();
        assertEquals(detail.getString(R.string.error_data_exception), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
