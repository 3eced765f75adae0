/*
 * Tests TravelCityActivity, which is opened with an AreaItem under the "data" extra. The page
 * fills its title, its sections and its hotel list from the backend. Each menu entry, grid cell
 * and "more" link starts its own screen, with ids taken from the area or from the loaded rows. An
 * area without an id is refused, and the lives header leads to LiveListActivity tagged with the
 * area's id. beijing() builds the area used throughout, and opened() consumes one started intent
 * per call, so the checks must follow the clicks in order.
 */
package com.gartalix.gona.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.discovery.LiveDetailActivity;
import com.gartalix.gona.ui.discovery.LiveListActivity;
import com.gartalix.gona.ui.home.LocalBuylistActivity;
import com.gartalix.gona.ui.home.LocalGuidelistActivity;
import com.gartalix.gona.ui.home.WonderfullPlayActivity;
import com.gartalix.gona.ui.hotel.HotelActivity;
import com.gartalix.gona.ui.hotel.HotelDetailsActivity;
import com.gartalix.gona.ui.scenic.ScenicActivity;
import com.gartalix.gona.ui.scenic.ScenicDetailsActivity;
import com.gartalix.gona.ui.tab.homepage.travelnoteslist.TravelNotesListActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The destination (province) page with its menu and sections, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class TravelCityActivityTest {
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

    /** Beijing as the destination list sends it. */
    public static AreaItem beijing() {
        // id (1101) and the other ids (110100 for pid and areaId) go to different screens. The
        // menu's first three entries receive 110100, while the notes list and the lives list
        // receive 1101.
        AreaItem area = new AreaItem();
        area.id = 1101;
        area.pid = 110100;
        area.cityId = 110000;
        area.areaId = 110100;
        area.name = "Beijing";
        return area;
    }

    static Intent opened(Application app, Class<?> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so every call
        // consumes exactly one start. If nothing was started, intent is null and the check throws
        // instead of passing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(AdapterView<?> list, int position) {
        // The row view is built fresh through the adapter, and position is passed as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pageShowsTheCitySectionsAndEachEntryOpensItsScreen() throws Exception {
        Application app = Backend.app();
        TravelCityActivity city = Robolectric.buildActivity(TravelCityActivity.class,
                new Intent(app, TravelCityActivity.class).putExtra("data", beijing())).setup().get();
        AdapterView<?> scenics = city.scenicGrid;
        // The sections load asynchronously. Waiting until the scenic grid has items lets the
        // title, section and hotel checks read loaded data.
        Backend.waitFor(() -> scenics.getAdapter().getCount() > 0);
        assertEquals("Beijing", ((TextView) city.findViewById(R.id.home_listview_hv_tv_message_1)).getText().toString());
        assertEquals("Classic sights", city.scenicTitleView.getText().toString());
        assertEquals("Boutique hotels", city.hotelTitleView.getText().toString());
        // The lives header joins the section label and the area name with a middle dot.
        assertEquals("Lives·Beijing", city.liveHeaderView.getText().toString());
        AdapterView<?> hotels = city.hotelListView;
        assertEquals(1, hotels.getAdapter().getCount());
        assertEquals("Hutong Courtyard Hotel", ((TextView) hotels.getAdapter().getView(0, null, hotels).findViewById(R.id.title)).getText().toString());

        AdapterView<?> menu = city.menuGrid;
        click(menu, 0);
        Intent play = opened(app, WonderfullPlayActivity.class);
        // The play screen receives 110100 as a long under AppPrefs.ID and the area name as
        // select_city. The guide and buy lists receive the same number as the string "110100"
        // under AppPrefs.DATA.
        assertEquals(110100L, play.getLongExtra(AppPrefs.ID, 0));
        assertEquals("Beijing", play.getStringExtra("select_city"));
        click(menu, 1);
        assertEquals("110100", opened(app, LocalGuidelistActivity.class).getStringExtra(AppPrefs.DATA));
        click(menu, 2);
        assertEquals("110100", opened(app, LocalBuylistActivity.class).getStringExtra(AppPrefs.DATA));
        click(menu, 3);
        // The notes list is the one menu entry that gets the area's own id, 1101, as an int.
        assertEquals(1101, opened(app, TravelNotesListActivity.class).getIntExtra(AppPrefs.ID, 0));
        click(scenics, 0);
        // Scenic, hotel and live rows open their detail screens with ids from the loaded rows
        // (2006, 1005 and 1), not from the area.
        assertEquals(2006L, opened(app, ScenicDetailsActivity.class).getLongExtra(AppPrefs.ID, 0));
        click(hotels, 0);
        assertEquals(1005L, opened(app, HotelDetailsActivity.class).getLongExtra(AppPrefs.ID, 0));
        click(city.liveGrid, 0);
        assertEquals(1L, opened(app, LiveDetailActivity.class).getLongExtra(AppPrefs.ID, 0));
        city.scenicMoreView.performClick();
        opened(app, ScenicActivity.class);
        // The hotel rose link and the hotel more link both open HotelActivity. Their extras are
        // not checked.
        city.hotelRoseView.performClick();
        opened(app, HotelActivity.class);
        city.hotelMoreView.performClick();
        opened(app, HotelActivity.class);
        city.liveMoreView.performClick();
        // The lives "more" link tags the list with the area's id, 1101, as a long.
        assertEquals(1101L, opened(app, LiveListActivity.class).getLongExtra("tag_id", 0));
        city.backButton.performClick();
        assertTrue(city.isFinishing());
    }

    @Test
    public void aDestinationWithoutIdIsRefused() throws Exception {
        Application app = Backend.app();
        // An AreaItem with no field set counts as lacking an id. The page shows the error_params
        // toast and finishes.
        TravelCityActivity city = Robolectric.buildActivity(TravelCityActivity.class,
                new Intent(app, TravelCityActivity.class).putExtra("data", new AreaItem())).setup().get();
        assertEquals(app.getString(R.string.error_params), ShadowToast.getTextOfLatestToast());
        assertTrue(city.isFinishing());
    }

    @Test
    public void theLivesHeaderOpensTheLivesOfTheCityOrAnEmptyPage() throws Exception {
        Application app = Backend.app();
        AreaItem dali = beijing();
        dali.id = 5329;
        dali.pid = 532900;
        dali.areaId = 532900;
        dali.cityId = 530000;
        dali.name = "Dali";
        // The same flow runs for Beijing, which has one live, and for Dali, which has none; only
        // the expected list contents differ. Dali copies beijing() and replaces every id and the
        // name.
        for (AreaItem area : new AreaItem[]{beijing(), dali}) {
            TravelCityActivity city = Robolectric.buildActivity(TravelCityActivity.class,
                    new Intent(app, TravelCityActivity.class).putExtra("data", area)).setup().get();
            // The header gets its text once the lives section has loaded, so clicking it earlier
            // would not reflect the loaded page.
            Backend.waitFor(() -> city.liveHeaderView.length() > 0);
            city.liveHeaderView.performClick();
            Intent lives = opened(app, LiveListActivity.class);
            // The tag_id extra holds the area's id: 1101 for Beijing and 5329 for Dali.
            assertEquals(area.id, lives.getLongExtra("tag_id", 0));
            // The list is built from the very intent the header started, so it sees the same
            // tag_id.
            LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, lives).setup().get();
            PullToRefreshListView refresh = list.findViewById(R.id.pull_to_refresh_layout);
            ListView rows = refresh.getRefreshableView();
            if (area == dali) {
                // With no lives, the list turns pull to refresh off, and the adapter holds only
                // its header rows.
                Backend.waitFor(() -> refresh.getMode() == PullToRefreshBase.Mode.DISABLED);
                assertEquals(rows.getHeaderViewsCount(), rows.getAdapter().getCount());
            } else {
                // Header rows count in the adapter, so the single live sits at position
                // getHeaderViewsCount().
                Backend.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
                assertEquals(rows.getHeaderViewsCount() + 1, rows.getAdapter().getCount());
                assertEquals("Sunrise from the watchtowers, worth the 4am start.", ((TextView) rows.getAdapter()
                        .getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.cell_live_content)).getText().toString());
            }
        }
    }
}
