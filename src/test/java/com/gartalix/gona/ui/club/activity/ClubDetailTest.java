/*
 * Tests ClubDetailActivity, whose tabs hold fragments for activities, dynamics and members; tab()
 * finds each list by fragment type. It covers a member leaving through ClubOverView and joining
 * again, and the activities tab recovering from a connectivity failure and keeping its rows across
 * recreation. It also covers posting a dynamic with AddDynamic, including its draft and photo
 * upload, and a member's own dynamics list. The helpers imported from ClubActivitiesTest open,
 * read and click screens. back() hands a finished child screen's result to the club page, after
 * which the checks expect the club page's lists to update.
 */
package com.gartalix.gona.ui.club.activity;

import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.back;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.click;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.opened;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.discovery.LiveDetailActivity;
import com.gartalix.gona.ui.home.CatePersonageFragment;
import com.gartalix.gona.ui.club.fragment.ClubDetailActive;
import com.gartalix.gona.ui.club.fragment.ClubDetailDynamic;
import com.gartalix.gona.ui.club.fragment.ClubDetailMember;
import com.gartalix.gona.view.NetWorkErrorView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A club's page with its tabs, joining and leaving, and posting to it. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailTest {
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

    static ClubDetailActivity club(long id) throws Exception {
        // The club page is started from a plain host and returned once its title has loaded.
        ClubDetailActivity.start(Robolectric.setupActivity(Activity.class), id);
        ClubDetailActivity club = opened(ClubDetailActivity.class);
        Backend.waitFor(() -> text(club, R.id.club_detail_title).length() > 0);
        return club;
    }

    /** The list of the club page's tab whose fragment has the given type. */
    static ListView tab(ClubDetailActivity club, Class<? extends Fragment> type) {
        // Only fragments the manager currently holds are searched. A tab whose fragment has not
        // been added raises the AssertionError rather than returning null.
        for (Fragment f : club.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * The indicator's first child holds the tab buttons, so position picks a tab by its order: 0
     * for activities, 1 for dynamics, 2 for members.
     */
    static void clickTab(ClubDetailActivity club, int position) {
        ((ViewGroup) ((ViewGroup) club.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0)).getChildAt(position).performClick();
    }

    @Test
    public void clubPageShowsItsTabsAndAMemberLeavesThroughTheOverviewThenJoinsAgain() throws Exception {
        Backend.app();
        Backend.login();
        ClubDetailActivity club = club(1);
        assertEquals("Beijing Hikers", text(club, R.id.club_detail_title));
        // The logged-in user is already a member of club 1, so the join button is disabled and
        // reads joined.
        assertFalse(club.findViewById(R.id.club_detail_join).isEnabled());
        assertEquals(club.getString(R.string.icon_label_club_list_joined), text(club, R.id.club_detail_join));
        ListView activities = tab(club, ClubDetailActive.class);
        // The activities tab has no header, so the first activity sits at position 0.
        Backend.waitFor(() -> activities.getAdapter().getCount() == 10);
        assertEquals("Spring hike on the Great Wall", text(activities, 0, R.id.cell_club_popularact_title));
        click(activities, 0);
        assertEquals(1L, opened(ClubPopularDetailActivity.class).getIntent().getLongExtra("id", 0));

        clickTab(club, 1);
        ListView dynamics = tab(club, ClubDetailDynamic.class);
        Backend.waitFor(() -> dynamics.getAdapter().getCount() == 2);
        assertEquals("Thanks for the great hike last weekend!", text(dynamics, 0, R.id.cell_live_content));
        assertEquals("Lin Wei", text(dynamics, 1, R.id.cell_live_name));

        clickTab(club, 2);
        ListView members = tab(club, ClubDetailMember.class);
        Backend.waitFor(() -> members.getAdapter().getCount() == 3);
        assertEquals("Lin Wei", text(members, 0, R.id.cell_club_detail_member_user_name));
        assertEquals("Members: 3", text(members, 0, R.id.cell_club_detail_member_count));
        assertEquals("Tester", text(members, 2, R.id.cell_club_detail_member_user_name));
        ImageView sex = members.getAdapter().getView(0, null, members).findViewById(R.id.cell_club_detail_member_user_sex);
        // The first member's sex icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.male, shadowOf(sex.getDrawable()).getCreatedFromResId());

        club.findViewById(R.id.trasparent_topbar_right).performClick();
        ClubOverView overview = opened(ClubOverView.class);
        assertEquals("3人", text(overview, R.id.club_overview_member_num));
        assertEquals("C0001", text(overview, R.id.club_overview_no));
        assertEquals(overview.getString(R.string.icon_label_club_list_canel), text(overview, R.id.sm_title_bar_btn_right));
        // The overview's right button is the leave action. Cancelling the confirmation keeps the
        // overview open, while confirming it finishes the overview.
        overview.findViewById(R.id.sm_title_bar_btn_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(overview.isFinishing());
        overview.findViewById(R.id.sm_title_bar_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_btn_ok).performClick();
        Backend.waitFor(overview::isFinishing);
        // Once the overview's result reaches the club page, the join button becomes enabled again
        // and the member count drops from 3 to 2.
        back(club, overview);
        Backend.waitFor(() -> club.findViewById(R.id.club_detail_join).isEnabled());
        Backend.waitFor(() -> members.getAdapter().getCount() == 2);
        assertEquals("Members: 2", text(members, 0, R.id.cell_club_detail_member_count));

        club.findViewById(R.id.club_detail_post).performClick();
        // A non-member cannot post, so the page shows a toast instead of opening AddDynamic.
        assertEquals("您还未关注该俱乐部", ShadowToast.getTextOfLatestToast());
        club.findViewById(R.id.club_detail_join).performClick();
        // Joining disables the join button again and brings the members back to 3, after which
        // posting opens AddDynamic for club 1.
        Backend.waitFor(() -> !club.findViewById(R.id.club_detail_join).isEnabled());
        Backend.waitFor(() -> members.getAdapter().getCount() == 3);
        club.findViewById(R.id.club_detail_post).performClick();
        assertEquals(1L, opened(AddDynamic.class).getIntent().getLongExtra("id", 0));
        club.finish();
        // Finishing the page leaves RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(club).getResultCode());
    }

    /** Whether the activities tab shows its failure or empty view, which stands first when shown. */
    static boolean activitiesStateShown(ClubDetailActivity club) {
        // Fragments without a view are skipped.
        for (Fragment f : club.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClubDetailActive && f.getView() != null) {
                View first = ((ViewGroup) f.getView().findViewById(R.id.sm_base_contaner)).getChildAt(0);
                return first instanceof NetWorkErrorView && first.getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("activities not shown");
    }

    @Test
    public void activitiesRefreshedAfterAFailureAreRestoredWithoutTheFailureView() throws Exception {
        Application app = Backend.app();
        // No login here. The page is built through an ActivityController with the id extra, so
        // recreate() can be called on it later.
        ActivityController<ClubDetailActivity> c = Robolectric.buildActivity(ClubDetailActivity.class,
                new Intent(app, ClubDetailActivity.class).putExtra(AppPrefs.ID, 1L)).setup();
        ListView activities = tab(c.get(), ClubDetailActive.class);
        Backend.waitFor(() -> activities.getAdapter().getCount() == 10);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the next reload of tab 0 show the failure view.
        // Restoring the saved NetworkInfo and tapping the tab again reloads it and hides that
        // view.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickTab(c.get(), 0);
        Backend.waitFor(() -> activitiesStateShown(c.get()));
        shadowOf(cm).setActiveNetworkInfo(online);
        clickTab(c.get(), 0);
        Backend.waitFor(() -> !activitiesStateShown(c.get()));

        // c.get() returns the new activity after recreation, so the tab is looked up again. The
        // ten rows come back with no failure view in front.
        c.recreate();
        assertEquals(10, tab(c.get(), ClubDetailActive.class).getAdapter().getCount());
        assertFalse(activitiesStateShown(c.get()));
    }

    @Test
    public void postingADynamicNeedsTextOrPhotosKeepsTheDraftAndUploadsThePhotos() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ClubDetailActivity club = club(1);
        club.findViewById(R.id.club_detail_post).performClick();
        AddDynamic post = opened(AddDynamic.class);
        // Publishing with neither text nor photos is refused with the empty notice.
        post.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertEquals(post.getString(R.string.label_add_dynamic_empty_notice), ShadowToast.getTextOfLatestToast());
        // 250 characters go in, but the field keeps 200, and the counter shows 200/200.
        post.contentEdit.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, post.contentEdit.length());
        assertEquals("200/200字", text(post, R.id.add_live_text_num_change));
        // Leaving through the left icon keeps the text as a draft. The next AddDynamic starts with
        // the same 200 characters.
        post.findViewById(R.id.sm_titile_bar_left_icon).performClick();
        assertTrue(post.isFinishing());
        club.findViewById(R.id.club_detail_post).performClick();
        post = opened(AddDynamic.class);
        assertEquals(200, post.contentEdit.length());

        post.contentEdit.setText("Great walk today");
        GridView photos = post.findViewById(R.id.add_live_pic_list_grid);
        // Tapping the add cell at position 0 opens a choice dialog. Item 1 of that dialog starts
        // an ACTION_GET_CONTENT picker.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File png = new File(app.getCacheDir(), "walk.png");
        // The decoded bytes are saved in the cache directory and returned as the picked file's
        // URI.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The grid holds two items once the picked photo is added.
        assertEquals(2, photos.getAdapter().getCount());

        Thread.sleep(600);
        post.findViewById(R.id.sm_title_bar_btn_right).performClick();
        // Publishing finishes the screen, shows the publish-ok toast and clears the saved draft.
        Backend.waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.toast_publish_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(AppPrefs.getDynamicDraft(app)));
        // After the result reaches the club page, the dynamics tab shows the new post first, with
        // no header and three rows in all. The post's photo grid holds the one uploaded image.
        back(club, post);
        ListView dynamics = tab(club, ClubDetailDynamic.class);
        Backend.waitFor(() -> dynamics.getHeaderViewsCount() == 0 && dynamics.getAdapter().getCount() == 3);
        assertEquals("Great walk today", text(dynamics, 0, R.id.cell_live_content));
        ViewGroup grid = dynamics.getAdapter().getView(0, null, dynamics).findViewById(R.id.cell_live_photos);
        assertEquals(1, ((GridView) grid).getAdapter().getCount());
    }

    @Test
    public void aMembersPageListsTheirClubDynamicsAndOpensOne() throws Exception {
        Backend.app();
        // The user page for "20001" is opened from a plain host. Its condition row leads to
        // OthersDynamicActivity.
        NavigationHelper.openCatePersonage(Robolectric.setupActivity(Activity.class), "20001");
        opened(CatePersonageFragment.class).findViewById(R.id.cl_rl_condition).performClick();
        OthersDynamicActivity others = opened(OthersDynamicActivity.class);
        ListView l = ClubActivitiesTest.list(others);
        // Position 0 is a header, so a count of 2 means one dynamic. Tapping it opens
        // LiveDetailActivity with id 1.
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Route for next month is up, sign-ups open soon.", text(l, 1, R.id.cell_live_content));
        click(l, 1);
        assertEquals(1L, opened(LiveDetailActivity.class).getIntent().getLongExtra(AppPrefs.ID, 0));
    }
}
