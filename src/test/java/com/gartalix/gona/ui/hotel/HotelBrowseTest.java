/*
 * Drives the hotel screens through Robolectric. It covers the city hotel list and its city switch,
 * empty results, the search form with paging, the hotel detail's actions, the logged-out checks
 * and the room choice. The backend is started once per class, and its session is ended after each
 * test. The small static helpers read view text, render adapter rows and simulate a pull-up, and
 * HotelOrderTest reuses row and text. Screens started for a result get their answer handed back by
 * hand through receiveResult, using the intent that was peeked when they were started.
 */
package com.gartalix.gona.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.AreaItem;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.city.CitySelectActivity;
import com.gartalix.gona.ui.common.city.model.CityInfo;
import com.gartalix.gona.ui.home.GuGeMapLocationActivity;
import com.gartalix.gona.ui.home.HotelDetailReadMoreActivity;
import com.gartalix.gona.ui.login.LoginActivity;
import com.gartalix.gona.view.NetWorkErrorView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hotel list, search form, detail and room choice, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelBrowseTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Ending the session after each test keeps a login made in one test from carrying into the
     * next. The logged-out test relies on this.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /**
     * Both text helpers cast to TextView, so the id must name a TextView or a subclass of it. An
     * id that is not found gives a NullPointerException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The search runs from the decor view, so ids inside the title bar are found as well.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view passed in. It reflects the
     * adapter's current data even for positions not laid out on screen.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView. Counts taken on that list include its
     * header and footer views.
     */
    static ListView hotels(HotelActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    /** Drags the list up from its end and lets go, as a user asks for the next page. */
    static void pullUp(HotelActivity screen) throws Exception {
        ListView list = hotels(screen);
        // Selecting the last position scrolls to the end, so the drag that follows counts as a
        // pull from the bottom. The settle lets that scroll finish first.
        list.setSelection(list.getCount() - 1);
        Backend.settle(200);
        View ptr = screen.findViewById(R.id.pull_to_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, moves 30 px up to 370, then moves on to 0 and lifts
        // there. This is a 400 px upward drag, with events 20 ms apart sharing downTime t.
        float[] ys = {400, 370, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Every event is at x 100. Each one is recycled right after dispatch, since obtain
            // draws it from the shared pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            ptr.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void cityListShowsItsHotelsSwitchesCityAndOpensAHotel() throws Exception {
        Application app = Backend.app();
        // as TravelCityActivity's "more hotels" opens it (HotelActivity.startWithCity)
        HotelActivity screen = Robolectric.buildActivity(HotelActivity.class, new Intent(app, HotelActivity.class)
                .putExtra(AppPrefs.ID, 530000).putExtra(AppPrefs.NAME, "Yunnan")).setup().get();
        ListView list = hotels(screen);
        // The hotel rows checked start at position 1, so row 1 is the first hotel read.
        Backend.waitFor(() -> list.getCount() == 4);
        assertEquals("Yunnan", text(screen, R.id.bh_title_bar_btn_right));
        assertEquals("Lijiang Courtyard Inn", text(row(list, 1), R.id.title));
        assertEquals("豪华型", text(row(list, 1), R.id.secondtitle));

        screen.findViewById(R.id.right_panel).performClick();
        // The pick intent is peeked, not taken, so Backend.next() can still build the city screen.
        // The intent is kept to hand the result back to the list.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        HotelSearchCityActivity cities = Backend.next();
        ListView cityList = cities.findViewById(R.id.hotelcity_list);
        Backend.waitFor(() -> cityList.getCount() == 6);
        // The loop has no bound. It relies on the waited count of 6 including Sanya, so it does
        // not assume the cities' order.
        int sanya = 0;
        while (!"Sanya".equals(((AreaItem) cityList.getItemAtPosition(sanya)).name)) {
            sanya++;
        }
        assertEquals("Sanya", text(row(cityList, sanya), R.id.text));
        cityList.performItemClick(null, sanya, 0);
        // Picking a city finishes the picker at once. Its result intent is then passed to the
        // list, which reloads with two rows.
        assertTrue(cities.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        Backend.waitFor(() -> list.getCount() == 2);
        assertEquals("Sanya", text(screen, R.id.bh_title_bar_btn_right));
        assertEquals("Sanya Bay Resort", text(row(list, 1), R.id.title));

        list.performItemClick(row(list, 1), 1, 0);
        // getNextStartedActivity consumes the started intent, unlike the peek above. The hotel id
        // is read as a long, 1004.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004, detail.getLongExtra(AppPrefs.ID, 0));
    }

    @Test
    public void aCityWithoutHotelsAndAHotelWithoutRoomsShowTheEmptyView() throws Exception {
        Application app = Backend.app();
        HotelActivity screen = Robolectric.buildActivity(HotelActivity.class, new Intent(app, HotelActivity.class)
                .putExtra(AppPrefs.ID, 310000).putExtra(AppPrefs.NAME, "Shanghai")).setup().get();
        ViewGroup status = screen.findViewById(R.id.base_pull_refresh_listview_layouot);
        // The empty view is placed as child 0 of this layout, so the wait checks that child's
        // type.
        Backend.waitFor(() -> status.getChildAt(0) instanceof NetWorkErrorView);
        assertEquals(View.VISIBLE, status.getChildAt(0).getVisibility());
        // Child 1 of the error view holds the message. A list count of 1 means no hotel rows
        // beside the one remaining row.
        assertEquals("艾玛，没有找到相关的酒店\n看看其它酒店吧", ((TextView) ((ViewGroup) status.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(1, hotels(screen).getCount());

        // Login comes first because the room screen is built next. Hotel 1006 has no rooms, so its
        // content container shows the error view.
        Backend.login();
        HotelSelectHomeSecondActivity rooms = Robolectric.buildActivity(HotelSelectHomeSecondActivity.class,
                new Intent(app, HotelSelectHomeSecondActivity.class).putExtra("", 1006L)).setup().get();
        ViewGroup content = rooms.findViewById(R.id.sm_base_contaner);
        Backend.waitFor(() -> content.getChildAt(0) instanceof NetWorkErrorView);
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void searchFormTakesACityAndOpensTheListPagedByTen() throws Exception {
        Application app = Backend.app();
        // Built without an intent, the form starts with its default values.
        HotelSearchActivity form = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        form.findViewById(R.id.selectcity_layout).performClick();
        Intent pick = shadowOf(app).peekNextStartedActivity();
        CitySelectActivity cities = Backend.next();
        ListView cityList = cities.findViewById(R.id.lv_city);
        // Position 1 of the city picker is chosen, and the check compares against whatever city
        // its result carries.
        cityList.performItemClick(null, 1, 0);
        CityInfo city = (CityInfo) shadowOf(cities).getResultIntent().getSerializableExtra("select_city");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(city.getName().toString(), text(form, R.id.city_name));

        form.findViewById(R.id.sm_title_bar_btn_right).performClick();
        HotelActivity screen = Backend.next();
        ListView list = hotels(screen);
        // The count is 11 on the first page and 12 after one pull-up. A second pull-up adds
        // nothing and shows the no-more-data toast.
        Backend.waitFor(() -> list.getCount() == 11);
        pullUp(screen);
        Backend.waitFor(() -> list.getCount() == 12);
        assertEquals("Longjing Village Inn", text(row(list, 11), R.id.title));
        pullUp(screen);
        // No count change is expected here, so a fixed settle takes the place of a wait before the
        // toast is read.
        Backend.settle(1500);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getCount());
    }

    @Test
    public void detailShowsTheHotelCopiesThePhoneOpensMapAndFacilitiesLikesAndBooks() throws Exception {
        Application app = Backend.app();
        Backend.login();
        HotelDetailsActivity screen = Robolectric.buildActivity(HotelDetailsActivity.class,
                new Intent(app, HotelDetailsActivity.class).putExtra(AppPrefs.ID, 1001L)).setup().get();
        View content = screen.findViewById(R.id.myScrollView);
        // myScrollView becomes visible once the detail has loaded, and the wait uses that as its
        // signal.
        Backend.waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("Lijiang Courtyard Inn", text(screen, R.id.title));
        assertEquals("In the old town, Naxi courtyard·Free WiFi, breakfast included", text(screen, R.id.secondtitle));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Wenzhi Lane, Old Town, Lijiang", text(screen, R.id.hoteldetails_address_tv));

        // Tapping the phone row puts the number on the clipboard, and the check reads it from
        // there.
        screen.findViewById(R.id.hoteldetails_tel_layout).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.iv_map_image).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(GuGeMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The latitude is a double, so it is compared within 1e-6.
        assertEquals(26.8721, map.getDoubleExtra("lat", 0), 1e-6);

        screen.findViewById(R.id.hoteldetails_readmore_btn).performClick();
        HotelDetailReadMoreActivity more = Backend.next();
        ViewGroup rooms = more.findViewById(R.id.gridview_room);
        assertEquals("Courtyard king room", ((TextView) rooms.getChildAt(0)).getText().toString());

        // The like count is saved before the tap so the wait can notice any change. The test then
        // requires exactly +1, and tapping praise_view again brings the old value back.
        String likes = text(screen, R.id.juli);
        screen.findViewById(R.id.down_praise_view).performClick();
        Backend.waitFor(() -> !text(screen, R.id.juli).equals(likes));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(screen, R.id.juli)));
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.praise_view)).isChecked());
        screen.findViewById(R.id.praise_view).performClick();
        Backend.waitFor(() -> text(screen, R.id.juli).equals(likes));

        // Booking passes hotel id 1001 on to the room choice screen.
        screen.findViewById(R.id.hoteldetails_order_btn).performClick();
        HotelSelectHomeSecondActivity roomChoice = Backend.next();
        assertEquals(1001, roomChoice.getIntent().getLongExtra("", 0));
    }

    @Test
    public void loggedOutBookingAndLikingAskForLogin() throws Exception {
        Application app = Backend.app();
        HotelDetailsActivity screen = Robolectric.buildActivity(HotelDetailsActivity.class,
                new Intent(app, HotelDetailsActivity.class).putExtra(AppPrefs.ID, 1002L)).setup().get();
        Backend.waitFor(() -> screen.findViewById(R.id.myScrollView).getVisibility() == View.VISIBLE);
        String likes = text(screen, R.id.juli);
        // Each of the three controls, tapped while logged out, starts the login screen for a
        // result with request code 10. The two getNext calls read the same start from the
        // application's queue and from the activity's queue.
        for (int id : new int[]{R.id.hoteldetails_order_btn, R.id.down_praise_view, R.id.scenicdetails_praise_layout}) {
            screen.findViewById(id).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(10, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        }
        // The settle gives any like request time to arrive, so an unchanged count shows that
        // nothing was counted.
        Backend.settle(500);
        assertEquals(likes, text(screen, R.id.juli));
    }

    @Test
    public void roomChoiceListsTheHotelsRoomsAndOpensTheOrderForm() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // as the detail's book button opens it
        HotelSelectHomeSecondActivity screen = Robolectric.buildActivity(HotelSelectHomeSecondActivity.class,
                new Intent(app, HotelSelectHomeSecondActivity.class).putExtra("", 1001L)).setup().get();
        ListView rooms = screen.findViewById(R.id.hotelselecthome_list);
        // Two rooms are listed. Clicking row 1 sends room id 5012 to the order form.
        Backend.waitFor(() -> rooms.getCount() == 2);
        assertEquals("Mountain view suite", text(row(rooms, 1), R.id.hotelhome_title));
        assertEquals("Breakfast for two, sleeps 2", text(row(rooms, 1), R.id.hotelhome_secondtitle));
        rooms.performItemClick(row(rooms, 1), 1, 0);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(HotelOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(5012, order.getLongExtra("id", 0));

        // the older screen: its sample groups open one at a time
        HotelSelectHomeActivity old = Robolectric.buildActivity(HotelSelectHomeActivity.class).setup().get();
        ExpandableListView groups = old.findViewById(R.id.exp_hotelselectlist);
        // Expanding group 5 after group 2 must collapse group 2, so only one group is open at a
        // time.
        groups.expandGroup(2);
        groups.expandGroup(5);
        assertTrue(groups.isGroupExpanded(5));
        assertTrue(!groups.isGroupExpanded(2));
    }
}
