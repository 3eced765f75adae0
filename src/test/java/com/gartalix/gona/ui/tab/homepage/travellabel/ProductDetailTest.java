/*
 * Drives ProductDetailActivity under Robolectric against the shared test Backend, one package type
 * per screen, and checks what the page renders and where each tap leads. Backend.start and
 * Backend.stop wrap the whole class. endSession runs after each test, so a login in the first test
 * does not carry into the logged-out second one. The open helper builds the screen from a type
 * string and an id, then blocks until the title has text, which marks the detail as loaded. texts
 * flattens a view tree into one string, so whole rows can be matched with contains.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A package's detail (flights, hotels, route days, notes, VIP), its calendar and buying. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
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
     * Both extras are read by the screen: type selects how the package is laid out and AppPrefs.ID
     * picks which one. setup() runs the lifecycle to resume, but the detail arrives
     * asynchronously, so a non-empty title is awaited before returning. Without that wait, the
     * lists checked by callers would still be empty.
     */
    static ProductDetailActivity open(Application app, String type, long id) throws Exception {
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("type", type).putExtra(AppPrefs.ID, id)).setup().get();
        TextView title = screen.findViewById(R.id.plane_hotel_set_detail_title);
        Backend.waitFor(() -> title.getText().length() > 0);
        return screen;
    }

    /**
     * Logs in first, because the second test shows that buying without a session opens login
     * instead of the order form.
     */
    @Test
    public void flightHotelPackageShowsFlightsAndHotelsOpensReferenceNotesVipAndBuysFromTheCalendar() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ProductDetailActivity screen = open(app, "FLIGHT_HOTEL", 3002);
        assertEquals("Sanya 5 days: flights and hotel", ((TextView) screen.findViewById(R.id.plane_hotel_set_detail_title)).getText().toString());
        ViewGroup flights = screen.findViewById(R.id.plane_hotel_detail_refer_filght);
        assertEquals(2, flights.getChildCount());
        assertEquals("Shanghai", ((TextView) flights.getChildAt(0).findViewById(R.id.wonderful_play_detail_plan_address_departure1)).getText().toString());
        assertEquals("13:00", ((TextView) flights.getChildAt(1).findViewById(R.id.wonderful_play_detail_plan_time_departure1)).getText().toString());
        ViewGroup hotels = screen.findViewById(R.id.plane_hotel_detail_refer_hotels);
        assertEquals("Sanya Bay Resort", ((TextView) hotels.getChildAt(0).findViewById(R.id.cell_planesetdetail_hotel_title)).getText().toString());

        // Backend.next() returns the activity the tap started. The reference list carries header
        // views, so its first data row sits at getHeaderViewsCount(), not at 0.
        screen.findViewById(R.id.plane_hotel_detail_refertitle).performClick();
        Activity refer = Backend.next();
        assertEquals("PlaneReferActivity", refer.getClass().getSimpleName());
        ListView flightList = refer.findViewById(R.id.planerefer_listview);
        android.view.View row = flightList.getAdapter().getView(flightList.getHeaderViewsCount(), null, flightList);
        assertEquals("MU5301", ((TextView) row.findViewById(R.id.go_flight_planename)).getText().toString());

        // Notes and VIP are started through the application, so they are read from shadowOf(app),
        // not the screen's shadow. The regex strips everything up to the last dot to leave the
        // simple class name.
        screen.findViewById(R.id.plan_hotel_set_detail_purchase_notes_more).performClick();
        Intent notes = shadowOf(app).getNextStartedActivity();
        assertEquals("WebViewActivity", notes.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(notes.getStringExtra("data").endsWith("tfs/agreement.html"));

        screen.findViewById(R.id.wonderfull_play_vip_open).performClick();
        assertEquals("VipOpenActivity", shadowOf(app).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // Buy starts the calendar for a result. Its pick_sku extra is a HashMap of per-day
        // DayInventory entries, more than 30 here, and the first entry has a count of 20.
        screen.findViewById(R.id.plane_hotel_set_detail_buy).performClick();
        Intent calendar = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("CalendarSelectActivity", calendar.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        java.util.HashMap<?, ?> days = (java.util.HashMap<?, ?>) calendar.getSerializableExtra("pick_sku");
        assertTrue(days.size() > 30);
        com.gartalix.gona.ui.views.calendarpicker.DayInventory day = (com.gartalix.gona.ui.views.calendarpicker.DayInventory) days.values().iterator().next();
        assertEquals(20, day.count);

        // DayInventory.date holds the day as a millisecond string, which is fed back as
        // select_date. The screen then opens ScenicHotelSetOrder with lineId 3102, not the product
        // id 3002, and with that exact time.
        long date = Long.parseLong(day.date);
        shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("select_date", date));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicHotelSetOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(3102, order.getLongExtra("lineId", 0));
        assertEquals(date, order.getLongExtra("time", 0));
    }

    /**
     * Runs without a session. With type SCENIC_HOTEL, id 3003 reuses the flight container for its
     * spots and switches the reference title to the scenic string.
     */
    @Test
    public void scenicPackageShowsItsSpotsLineItsRouteDaysAndBuyingLoggedOutOpensLoginNotTheOrderForm() throws Exception {
        Application app = Backend.app();
        ProductDetailActivity scenic = open(app, "SCENIC_HOTEL", 3003);
        assertEquals(scenic.getString(R.string.title_wonderfulplay_reference_scenic),
                ((TextView) scenic.findViewById(R.id.plane_hotel_detail_refertitle_text)).getText().toString());
        ViewGroup spots = scenic.findViewById(R.id.plane_hotel_detail_refer_filght);
        assertEquals("Jade Dragon Snow Mountain", ((TextView) spots.getChildAt(0).findViewById(R.id.cell_planesetdetail_hotel_title)).getText().toString());

        // The route-day count excludes header and footer views: for 3001 the adapter holds exactly
        // three days between them.
        ProductDetailActivity screen = open(app, "REGULAR_LINE", 3001);
        ListView list = screen.findViewById(R.id.scenic_listview);
        int first = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        // Since texts ends each TextView with a newline, contains checks can cover a whole day row
        // without knowing its layout.
        String day1 = texts(list.getAdapter().getView(first, null, list));
        assertTrue(day1, day1.contains("DAY 1") && day1.contains("Beijing到Lijiang") && day1.contains("Lijiang Old Town")
                && day1.contains("Naxi Kitchen") && day1.contains("Lijiang Courtyard Inn"));
        assertTrue(texts(screen.findViewById(R.id.wonderful_play_detail_service_phone_layout)).contains("400-800-8000"));

        // The date tap starts the calendar only after some loading, hence the wait on peek. The
        // returned date is five days ahead, and with no session the screen starts LoginActivity
        // rather than the order form.
        screen.findViewById(R.id.wonderful_play_detail_right_date).performClick();
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent calendar = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("select_date", System.currentTimeMillis() + 5 * 86400000L));
        assertEquals("LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Every text under a view, each followed by a line break. */
    static String texts(android.view.View v) {
        // Recursion is depth-first: a TextView, including an EditText, ends the branch with its
        // text plus a newline. A plain View that is not a ViewGroup yields an empty string,
        // because the loop condition fails at once. Example: a layout holding TextViews A and B
        // gives "A\nB\n".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
