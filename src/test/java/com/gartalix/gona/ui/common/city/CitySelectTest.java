/*
 * Robolectric tests for the city picker as the hotel search form's city row opens it. The form is
 * built once per test and reused, so every open in a test clicks the same form. back checks that
 * the picker finished, delivers its result to the form with the request that open recorded, and
 * reads the form's city label. The tests cover the hot-city grid, search by abbreviation, the
 * letter index bar and cancelling.
 */
package com.gartalix.gona.ui.common.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.hotel.HotelSearchActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick a city (hot cities, A-Z index, search) for the hotel search form. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    /**
     * JUnit builds a new instance for each test, so this starts out null in every test and is then
     * shared by all of that test's opens.
     */
    private HotelSearchActivity form;
    private Intent request;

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

    /** The picker as the search form's city row opens it. */
    private CitySelectActivity open() throws Exception {
        if (form == null) {
            Backend.app();
            form = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        }
        form.findViewById(R.id.selectcity_layout).performClick();
        // Peeked, not consumed, so Backend.next can still take the started picker.
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Backend.next();
    }

    /** Hands the closed picker's result to the form, as Android does, and gives the form's city. */
    private String back(CitySelectActivity cities) {
        assertTrue(cities.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return ((TextView) form.findViewById(R.id.city_name)).getText().toString();
    }

    /** Touches the middle of the index bar's letter at the given index (A is 0) of its 26. */
    private static void touchLetter(View bar, int letter) {
        long t = SystemClock.uptimeMillis();
        // Aims at the vertical middle of the letter's band, with 26 equal bands. For example, on a
        // 520 px bar, letter 18 is at 520 * 18.5 / 26 = 370.
        MotionEvent touch = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * (letter + 0.5f) / 26, 0);
        bar.dispatchTouchEvent(touch);
        // The event is returned to MotionEvent's pool once it has been dispatched.
        touch.recycle();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aHotCityOrASearchedCityBecomesTheFormsCity() throws Exception {
        CitySelectActivity cities = open();
        ListView list = cities.findViewById(R.id.lv_city);
        // The list's first row hosts the grid of hot cities.
        GridView hot = list.getAdapter().getView(0, null, list).findViewById(R.id.gridView);
        assertEquals(12, hot.getCount());
        View shanghai = hot.getAdapter().getView(1, null, hot);
        assertEquals("上海", ((TextView) shanghai.findViewById(R.id.tv_grid_child)).getText().toString());
        // Tapping a hot city closes the picker with that city.
        hot.performItemClick(shanghai, 1, 1);
        assertEquals("上海", back(cities));

        cities = open();
        list = cities.findViewById(R.id.lv_city);
        ((TextView) cities.findViewById(R.id.et_search_box)).setText("cd");
        assertEquals(3, list.getCount()); // the hot cities, then 承德 and 成都 (abbreviation cd)
        assertEquals("承德", name(list.getAdapter().getView(1, null, list)));
        View chengdu = list.getAdapter().getView(2, null, list);
        assertEquals("成都", name(chengdu));
        list.performItemClick(chengdu, 2, 2);
        assertEquals("成都", back(cities));
    }

    @Test
    public void theIndexBarScrollsToItsLetterAndCancelKeepsTheCity() throws Exception {
        CitySelectActivity cities = open();
        ListView list = cities.findViewById(R.id.lv_city);
        View bar = cities.findViewById(R.id.quickIndexBar);
        assertTrue(bar.getHeight() > 0);
        touchLetter(bar, 18); // S
        // Touching a letter shows it in a toast and scrolls the list. The settle lets the scroll
        // finish before the first visible row is read.
        assertEquals("S", ShadowToast.getTextOfLatestToast());
        Backend.settle(100);
        assertEquals("三亚", name(list.getChildAt(0)));
        ((TextView) cities.findViewById(R.id.et_search_box)).setText("a"); // the index follows the filtered rows
        // With "a" typed, the same bar jumps within the filtered rows, here to 哈尔滨.
        touchLetter(bar, 7); // H
        Backend.settle(100);
        assertEquals("哈尔滨", name(list.getChildAt(0)));
        ((TextView) cities.findViewById(R.id.et_search_box)).setText("");

        // On this screen the right title bar button cancels, so the form's city must stay as it
        // was.
        String before = ((TextView) form.findViewById(R.id.city_name)).getText().toString();
        cities.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cities).getResultCode());
        assertEquals(before, back(cities));
    }
}
