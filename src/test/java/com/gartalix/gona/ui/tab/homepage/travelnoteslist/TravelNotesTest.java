/*
 * Walks from the travel notes list into one note and back. It opens the special-type list through
 * NavigationHelper and checks its two rows. It then opens the second note and checks the detail
 * header, the sections and the section's photo grid, which opens the full-screen viewer. The
 * author's head opens the personage screen. Liking while logged out leads to login; once logged
 * in, a like raises the count from 1 to 2, the detail's result updates the list row, and a further
 * click brings it back to 1. The session ends after each test so a login does not carry over.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.home.CatePersonageFragment;
import com.gartalix.gona.ui.login.LoginActivity;
import com.ralderio.nb.camera.PageBigImageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading a travel note from the travel notes list: sections, images, author, like. */
@RunWith(RobolectricTestRunner.class)
public class TravelNotesTest {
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

    /**
     * Cast fails with ClassCastException if the id is not a TextView in v.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one recorded start from the application, so calls must follow the order
     * in which screens were opened.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNoteFromTheListShowsItsSectionsImagesAuthorAndTakesALike() throws Exception {
        Backend.app();
        // Any plain Activity works as the launcher; the list is opened with the special type and
        // the value 1.
        NavigationHelper.openTravelNotesList(Robolectric.setupActivity(Activity.class), TravelNotesListActivity.TYPE_SPECIAL, 1);
        TravelNotesListActivity list = Backend.next();
        ListView l = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // The adapter counts header views first, so h is the offset of the first note; h + 1 is
        // the second note.
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        assertEquals(h + 2, l.getAdapter().getCount());
        View row = l.getAdapter().getView(h + 1, null, l);
        assertEquals("Five days along the Great Wall", text(row, R.id.eventitem_tv_title));
        assertEquals("by Lin Wei", text(row, R.id.eventitem_tv_message));
        l.performItemClick(row, h + 1, h + 1);
        // This request intent is kept so the detail's result can be delivered back to the list
        // later.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        TravelNotesListDetail detail = Backend.next();
        ListView sections = ((PullToRefreshListView) detail.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // For header positions the adapter returns the header view itself, so this live view
        // updates as the note loads and its like count changes.
        View header = sections.getAdapter().getView(sections.getHeaderViewsCount() - 1, null, sections);
        Backend.waitFor(() -> detail.note != null);
        assertEquals("Five days along the Great Wall", text(header, R.id.travellist_detail_title));
        assertEquals("Lin Wei", text(header, R.id.cell_travelnotes_user));
        assertEquals("1", text(header, R.id.cell_travelnotes_praisenum));
        // The note has two sections after the header views; the second is at header count + 1.
        assertEquals(sections.getHeaderViewsCount() + 2, sections.getAdapter().getCount());
        View second = sections.getAdapter().getView(sections.getHeaderViewsCount() + 1, null, sections);
        assertEquals("Gubeikou", text(second, R.id.cell_travel_detail_location));
        assertEquals("The wild wall at the end.", text(second, R.id.cell_travel_detail_content));

        GridView images = second.findViewById(R.id.noscroll_gridview);
        assertEquals(2, images.getAdapter().getCount());
        // Clicking the second image passes all of the section's image paths to the viewer, as the
        // next assertions check.
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        Intent big = next();
        assertEquals(PageBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS).size());
        assertTrue(big.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS).get(1).contains("special1c.png"));

        header.findViewById(R.id.travellist_detail_userhead).performClick();
        Intent author = next();
        assertEquals(CatePersonageFragment.class.getName(), author.getComponent().getClassName());
        assertEquals("20001", author.getStringExtra("data"));

        View like = detail.findViewById(R.id.sm_titile_bar_left_icon);
        // While logged out, a like opens the login screen instead of changing the count.
        like.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        Backend.login();
        Thread.sleep(600);
        like.performClick();
        // Liking after login raises the count from 1 to 2 and marks the note "AVAILABLE".
        Backend.waitFor(() -> "2".equals(text(header, R.id.cell_travelnotes_praisenum)));
        assertEquals("AVAILABLE", detail.note.praiseStatus);
        detail.finish();
        // Delivers the detail's result intent through the saved request, which updates the list
        // row's like count without a reload.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
        assertEquals("2", text(l.getAdapter().getView(h + 1, null, l), R.id.eventitem_tv_like));
        Thread.sleep(600);
        like.performClick();
        // A third click removes the like again, taking the count back to 1.
        Backend.waitFor(() -> "1".equals(text(header, R.id.cell_travelnotes_praisenum)));
    }
}
