package com.gartalix.gona.mine.myclub;

import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.click;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.list;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.opened;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.activity.ClubDetailActivity;
import com.gartalix.gona.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12: the clubs I follow, and deleting a dynamic of mine. */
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
        NavigationHelper.openMyClub(Robolectric.setupActivity(Activity.class), -1);
        opened(LoginActivity.class);
        Backend.login();
        NavigationHelper.openMyClub(Robolectric.setupActivity(Activity.class), -1);
        MyClubActivity mine = opened(MyClubActivity.class);
        ListView l = list(mine);
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Beijing Hikers", text(l, 1, R.id.cell_club_name));
        assertEquals("3", text(l, 1, R.id.cell_club_people_num));
        click(l, 1);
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
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertEquals(2, l.getAdapter().getCount());
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_ok).performClick();
        Backend.waitFor(() -> l.getAdapter().getCount() == 1);
        mine.loadPage(1);
        Backend.settle(500);
        assertEquals(1, l.getAdapter().getCount());
    }
}
