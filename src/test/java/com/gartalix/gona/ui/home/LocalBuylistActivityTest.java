/*
 * Opens the local must-buy list for a place code and checks four things: its rows, the arrow that
 * expands a row's description, a pull-down refresh, and the empty view for a place with no
 * entries. Each screen is built straight from an intent that carries the code under AppPrefs.DATA.
 * The tests then poll until either the adapter or the error view appears.
 */
package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.errorTitle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local must-buy list, its expandable entries, refresh, and a place without entries. */
@RunWith(RobolectricTestRunner.class)
public class LocalBuylistActivityTest {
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
     * Builds and sets up the screen for the given place code. Its data loads after setup, so
     * callers must wait before reading it.
     */
    static LocalBuylistActivity open(String place) throws Exception {
        Application app = Backend.app();
        return Robolectric.buildActivity(LocalBuylistActivity.class,
                new Intent(app, LocalBuylistActivity.class).putExtra(AppPrefs.DATA, place)).setup().get();
    }

    @Test
    public void entriesExpandOnTheirArrowAndARefreshReplacesThem() throws Exception {
        LocalBuylistActivity screen = open("530700");
        PullToRefreshListView refresh = screen.findViewById(R.id.pull_to_refresh_layout);
        ListView list = refresh.getRefreshableView();
        // adapter stays null until the entries have loaded. This place has two entries.
        Backend.waitFor(() -> screen.adapter != null);
        assertEquals(2, screen.adapter.getCount());
        View row = screen.adapter.getView(1, null, list);
        assertEquals("Flower cakes", ((TextView) row.findViewById(R.id.tv_guide_strong_title)).getText().toString());
        TextView description = row.findViewById(R.id.guide_strong_describe);
        assertEquals("Best fresh from the oven.", description.getText().toString());
        // A collapsed description shows 4 lines. The arrow lifts that limit to Integer.MAX_VALUE.
        assertEquals(4, description.getMaxLines());
        row.findViewById(R.id.iv_jianto).performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        // A freshly built view for the same position is also expanded. This shows the adapter
        // keeps the expanded state, not just the view that was clicked.
        assertEquals(Integer.MAX_VALUE, ((TextView) screen.adapter.getView(1, null, list).findViewById(R.id.guide_strong_describe)).getMaxLines());

        // The refresh callback is called directly. Afterwards the count is still 2, not 4, so a
        // refresh replaces the rows rather than adding to them.
        screen.onPullDownToRefresh(refresh);
        Backend.settle(500);
        assertEquals(2, screen.adapter.getCount());
    }

    @Test
    public void aPlaceWithoutEntriesShowsTheEmptyView() throws Exception {
        LocalBuylistActivity screen = open("110100");
        // errorTitle returns null until the error view shows. For this code, it must show the
        // no-data title.
        Backend.waitFor(() -> errorTitle(screen, R.id.sm_base_contaner) != null);
        assertEquals(screen.getString(R.string.error_view_nodata_title), errorTitle(screen, R.id.sm_base_contaner));
    }
}
