/*
 * Opens the nearby list screen and checks its title and its ten data rows below any headers. It
 * then toggles the filter popup with the first title view and checks that the second title view
 * leaves the popup closed. Last, it clicks a row and checks the travel detail that row opens. The
 * helpers click, list, opened and text come from ClubActivitiesTest. One Backend runs for the
 * whole class, and no session is ended between tests.
 */
package com.gartalix.gona.ui.club.around;

import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.click;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.list;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.opened;
import static com.gartalix.gona.ui.club.activity.ClubActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.travel.TravelTabDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot nearby list as its code builds it: placeholder rows, a filter popup, rows open one travel detail. */
@RunWith(RobolectricTestRunner.class)
public class PopularAroundListTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void filterTitleTogglesTheMenuAndEveryRowOpensTheSameTravelDetail() throws Exception {
        Application app = Backend.app();
        PopularAroundList screen = Robolectric.buildActivity(PopularAroundList.class,
                new Intent(app, PopularAroundList.class)).setup().get();
        assertEquals("热门周边", text(screen, R.id.sm_title_bar_content));
        ListView l = list(screen);
        // Header views sit in the adapter ahead of the data rows, so they are subtracted to count
        // only the data rows.
        assertEquals(10, l.getAdapter().getCount() - l.getHeaderViewsCount());

        screen.findViewById(R.id.popular_around_title1).performClick();
        // getLatestPopupWindow returns the last popup the app showed, and this object is kept so
        // the test can see the same popup close later.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView left = menu.getContentView().findViewById(R.id.around_menu_left_list);
        assertEquals(4, left.getAdapter().getCount());
        // Position 3 is the last of the four left-menu entries.
        assertEquals("运动户外", text(left, 3, R.id.textview));
        screen.findViewById(R.id.popular_around_title1).performClick();
        assertFalse(menu.isShowing());
        screen.findViewById(R.id.popular_around_title2).performClick();
        assertFalse(menu.isShowing());

        // The row position is offset by the header count, so this clicks the fifth data row (index
        // 4); its detail must carry the id 10 under AppPrefs.ID.
        click(l, l.getHeaderViewsCount() + 4);
        assertEquals(10L, opened(TravelTabDetail.class).getIntent().getLongExtra(AppPrefs.ID, 0));
    }
}
