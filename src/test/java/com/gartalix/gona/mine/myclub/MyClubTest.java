/*
 * UI tests for the My club screens, driven by Robolectric against Backend and reusing
 * ClubActivitiesTest's click, list, opened and text helpers. They cover five cases: the login gate
 * in front of MyClubActivity, listing and opening a followed club, deleting one of my dynamics
 * through its confirm dialog, and reloading after the activity is recreated while a club result is
 * pending. The last case is how leaving a club opened from My club reaches the Activities tab of
 * the main screen. That last test changes Backend data, so it stops and restarts Backend at its
 * end.
 */
package com.gartalix.gona.mine.myclub;

import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.click;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.list;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.opened;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.MainTabsTest;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.activity.ClubDetailActivity;
import com.gartalix.gona.ui.club.activity.ClubOverView;
import com.gartalix.gona.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The clubs I follow, and deleting a dynamic of mine. */
@RunWith(RobolectricTestRunner.class)
public class MyClubTest {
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
    public void myClubsNeedLoginThenListTheClubsIFollowAndOpenOne() throws Exception {
        Backend.app();
        // Logged out, openMyClub starts LoginActivity instead of MyClubActivity.
        NavigationHelper.openMyClub(Robolectric.setupActivity(Activity.class), -1);
        opened(LoginActivity.class);
        Backend.login();
        NavigationHelper.openMyClub(Robolectric.setupActivity(Activity.class), -1);
        MyClubActivity mine = opened(MyClubActivity.class);
        ListView l = list(mine);
        // The list fills from Backend asynchronously, so the test waits for a second row, then
        // expects exactly 2 with the followed club at index 1.
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Beijing Hikers", text(l, 1, R.id.cell_club_name));
        assertEquals("3", text(l, 1, R.id.cell_club_people_num));
        click(l, 1);
        // Clicking row 1 opens ClubDetailActivity with club id 1 under AppPrefs.ID.
        assertEquals(1L, opened(ClubDetailActivity.class).getIntent().getLongExtra(AppPrefs.ID, 0));
    }

    @Test
    public void deletingMyDynamicAsksFirstAndTakesItOffTheList() throws Exception {
        Backend.app();
        Backend.login();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MyClubDetailDynamic mine = new MyClubDetailDynamic();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ListView l = list(host);
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        assertEquals("Thanks for the great hike last weekend!", text(l, 1, R.id.cell_live_content));
        // A long click on row 1 opens the confirm dialog; cancelling it keeps both rows.
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertEquals(2, l.getAdapter().getCount());
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
        // Confirming deletes the dynamic, and the wait ends once the adapter drops to one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_ok).performClick();
        Backend.waitFor(() -> l.getAdapter().getCount() == 1);
        // Reloading page 1 and settling shows the deleted dynamic does not come back from Backend,
        // so the delete was not only local to the list.
        mine.loadPage(1);
        Backend.settle(500);
        assertEquals(1, l.getAdapter().getCount());
    }

    /** A club changed while My club was recreated (a rotation) reloads the list, no crash. */
    @Test
    public void aClubChangedWhileMyClubWasRecreatedReloadsTheList() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ActivityController<MyClubActivity> c = Robolectric.buildActivity(MyClubActivity.class,
                new Intent(app, MyClubActivity.class)).setup();
        ListView l = list(c.get());
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        click(l, 1);
        // The click left a club-detail launch pending, and recreate destroys and rebuilds the
        // activity and its fragments as a rotation would.
        c.recreate();
        // The result is handed to each MyClubFragment of the rebuilt activity. The wait below
        // passes only once the new list has filled again after request 2 answered RESULT_OK.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyClubFragment) f.onActivityResult(2, Activity.RESULT_OK, new Intent());
        }
        ListView again = list(c.get());
        Backend.waitFor(() -> again.getAdapter().getCount() > 1);
    }

    /** The join button's word of the Activities tab's first club. */
    private static String joinState(ListView around) {
        // Header views come first in the adapter, so the first club row sits at index
        // getHeaderViewsCount().
        return text(around, around.getHeaderViewsCount(), R.id.cell_club_join);
    }

    @Test
    public void theActivitiesTabShowsAClubsNewJoinStateOnlyWhenItChangedInTheClubOpenedFromMyClub() throws Exception {
        Application app = Backend.app();
        Backend.login();
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        // Opens the club tab and settles so its list has loaded before its first club's join word
        // is read.
        main.findViewById(R.id.rl_tab_club).performClick();
        Backend.settle(100);
        ListView around = MainTabsTest.list(main);
        String joined = app.getString(R.string.icon_label_club_list_joined);
        assertEquals(joined, joinState(around));
        NavigationHelper.openMyClub(main, -1);
        MyClubActivity mine = opened(MyClubActivity.class);
        ListView l = list(mine);
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);

        // Back from the club without joining or leaving: still a member.
        click(l, 1);
        // Robolectric only records the start, so the test builds ClubDetailActivity from the
        // recorded intent. It then feeds that activity's result back with receiveResult, as the
        // system would.
        IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class, open.intent).setup().get();
        club.finish();
        shadowOf(mine).receiveResult(open.intent, shadowOf(club).getResultCode(), shadowOf(club).getResultIntent());
        Backend.settle(300);
        // Finishing the club untouched leaves the tab showing the joined word.
        assertEquals(joined, joinState(around));

        // Left through the club's overview: the tab offers to join again.
        click(l, 1);
        open = shadowOf(mine).getNextStartedActivityForResult();
        ClubDetailActivity again = Robolectric.buildActivity(ClubDetailActivity.class, open.intent).setup().get();
        // Waits for the club title, so the detail has loaded before its top-bar button opens the
        // overview.
        Backend.waitFor(() -> text(again, R.id.club_detail_title).length() > 0);
        again.findViewById(R.id.trasparent_topbar_right).performClick();
        IntentForResult overview = shadowOf(again).getNextStartedActivityForResult();
        ClubOverView leave = Robolectric.buildActivity(ClubOverView.class, overview.intent).setup().get();
        // The overview's right title-bar button asks to leave, and confirming the dialog makes the
        // overview finish once Backend answers.
        leave.findViewById(R.id.sm_title_bar_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_ok).performClick();
        Backend.waitFor(leave::isFinishing);
        // The overview's result goes back to the detail, the detail then finishes with RESULT_OK,
        // and that result is passed on to My club; only after this chain does the tab change.
        shadowOf(again).receiveResult(overview.intent, shadowOf(leave).getResultCode(), shadowOf(leave).getResultIntent());
        again.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        shadowOf(mine).receiveResult(open.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        Backend.settle(300);
        assertEquals(app.getString(R.string.label_btn_club_join), joinState(around));
        // The stand-in's data as seeded again, for the other tests.
        Backend.stop();
        Backend.start();
    }
}
