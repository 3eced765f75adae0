/*
 * Exercises the wonderful-play list through Robolectric, opened for one place id with a type and a
 * selected city name. The way popup and the destination list then narrow the products. Each filter
 * change reloads asynchronously, so every check waits for the adapter count, measured past the
 * header views with the footers subtracted. A destination with no products shows the no-data
 * message in the pull-refresh layout. Choosing the first destination afterwards brings a row back
 * and removes that message.
 */
package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.clickItem;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.errorTitle;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.tab.homepage.travellabel.ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "wonderful play" products of a place, the way and destination filters, and a filter with no result. */
@RunWith(RobolectricTestRunner.class)
public class WonderfullPlayActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void productsOfThePlaceNarrowByWayAndDestinationAndOpenTheirDetail() throws Exception {
        Application app = Backend.app();
        WonderfullPlayActivity play = Robolectric.buildActivity(WonderfullPlayActivity.class, new Intent(app, WonderfullPlayActivity.class)
                .putExtra("type", "DEFAULT").putExtra(AppPrefs.ID, 530700L).putExtra("select_city", "Lijiang")).setup().get();
        ListView list = ((PullToRefreshListView) play.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        // first is fixed once after setup, while the footer count is read again on every poll.
        Backend.waitFor(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
        // Two product rows are expected for the place: the adapter count minus headers and
        // footers.
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals("Lijiang", play.bournTextView.getText().toString());
        assertEquals("Snow mountain tickets and 2 nights in Lijiang", text(list, first + 1, R.id.ht_message));

        play.wayTextView.performClick();
        // Position 0 of the way popup is the all-ways entry. Position 1, picked next, leaves
        // exactly one product.
        assertEquals("全部方式", text(play.areaPopupListView, 0, R.id.textview));
        clickItem(play.areaPopupListView, 1);
        assertEquals("Group tour", play.wayTextView.getText().toString());
        // Exactly one row must remain, so the wait compares with == rather than >.
        Backend.waitFor(() -> list.getAdapter().getCount() == first + 1 + list.getFooterViewsCount());
        assertEquals("Lijiang and Dali, 6-day group tour", text(list, first, R.id.ht_message));
        clickItem(list, first);
        Intent product = Backend.next().getIntent();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3001L, product.getLongExtra(AppPrefs.ID, 0));

        play.findViewById(R.id.ta_ll_bourn).performClick();
        // Destination row 4 is Sanya, which has no products, so only headers and footers stay in
        // the adapter.
        assertEquals("Sanya", text(play.areaListView, 4, R.id.textview));
        clickItem(play.areaListView, 4);
        assertEquals("Sanya", play.bournTextView.getText().toString());
        // errorTitle returns null while no error view is shown, so polling for a non-null value
        // waits for the empty result.
        Backend.waitFor(() -> errorTitle(play, R.id.base_pull_refresh_listview_layouot) != null);
        assertEquals(play.getString(R.string.label_nodata_wonderful_play_list), errorTitle(play, R.id.base_pull_refresh_listview_layouot));
        assertEquals(first + list.getFooterViewsCount(), list.getAdapter().getCount());

        play.findViewById(R.id.ta_ll_bourn).performClick();
        // Row 0 of the destinations brings back one row, and the error title goes away.
        clickItem(play.areaListView, 0);
        Backend.waitFor(() -> list.getAdapter().getCount() == first + 1 + list.getFooterViewsCount());
        assertNull(errorTitle(play, R.id.base_pull_refresh_listview_layouot));

        // Opened again, the way list still has one "all" entry.
        play.wayTextView.performClick();
        assertEquals("Group tour", text(play.areaPopupListView, 1, R.id.textview));
    }
}
