/*
 * Robolectric tests for the date picker as three screens open it: a tour's detail page, the hotel
 * order form and the hotel search form. Each test clicks a button on the calling screen, and open
 * records that screen and the start intent, then takes the picker activity from Backend.next().
 * cell finds a day's view from the month and weekday arithmetic, tap clicks it, and confirm
 * presses the title bar's right button and delivers the result to the caller. open must run before
 * confirm, because confirm reads the caller and request fields that open sets.
 */
package com.gartalix.gona.ui.common.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.hotel.HotelOrderActivity;
import com.gartalix.gona.ui.hotel.HotelSearchActivity;
import com.gartalix.gona.ui.tab.homepage.travellabel.ProductDetailActivity;
import com.gartalix.gona.ui.tab.homepage.travellabel.ScenicHotelSetOrder;
import com.gartalix.gona.ui.views.calendarpicker.CalendarPickerView;
import com.gartalix.gona.ui.views.calendarpicker.MonthItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick a departure day by its price and stock, or a stay's check-in and check-out, on the day cells. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectTest {
    /**
     * Set by open and read by confirm, so that the result goes back to the screen and request that
     * started the picker.
     */
    private Activity caller;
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

    /**
     * Time fields are zeroed because the tests compare getTimeInMillis with the extras the picker
     * returns. For example, day(0) is today at 00:00:00.000. Calendar.add rolls over into the next
     * month or year, so day(10) late in a month lands in the next one.
     */
    private static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, fromToday);
        return c;
    }

    /** The cell the calendar shows for a day: its month's grid, after the blanks before the 1st. */
    private static View cell(CalendarSelectActivity calendar, Calendar day) {
        CalendarPickerView picker = calendar.findViewById(R.id.pickerView);
        MonthItem first = (MonthItem) picker.getAdapter().getItem(0);
        // Month offset from the adapter's first month, with first.month on the same scale as
        // Calendar.MONTH. For example, a first month of December of year Y and a day in February
        // of Y+1 give (1)*12 + 1 - 11 = 2.
        int month = (day.get(Calendar.YEAR) - first.year) * 12 + day.get(Calendar.MONTH) - first.month;
        // The month view's second child is the day grid.
        GridView grid = (GridView) ((ViewGroup) picker.getAdapter().getView(month, null, picker)).getChildAt(1);
        Calendar firstDay = (Calendar) day.clone();
        firstDay.set(Calendar.DAY_OF_MONTH, 1);
        // Position = blanks before the 1st (DAY_OF_WEEK - 1, a Sunday-first week) plus the day of
        // the month minus 1. For example, if the 1st is a Wednesday (4), day 10 is at 4 - 2 + 10 =
        // 12.
        return grid.getAdapter().getView(firstDay.get(Calendar.DAY_OF_WEEK) - 2 + day.get(Calendar.DAY_OF_MONTH), null, grid);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a day: its ll_click, or in the single-day calendar the cell itself. */
    private static void tap(CalendarSelectActivity calendar, Calendar day) {
        // A new cell view is built from the adapter and clicked. Later assertions read freshly
        // built cells, so they see the picker's state after the click, not this view.
        View cell = cell(calendar, day);
        (cell.findViewById(R.id.ll_click) != null ? cell.findViewById(R.id.ll_click) : cell).performClick();
    }

    private CalendarSelectActivity open(Activity from, int id) throws Exception {
        caller = from;
        // The click starts the picker asynchronously, so the helper polls until a start is
        // recorded.
        from.findViewById(id).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A peek leaves the intent queued; a copy is kept as the request that confirm answers.
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Backend.next();
    }

    /** Confirms the choice and hands the result to the screen that opened the calendar, as Android does. */
    private Intent confirm(CalendarSelectActivity calendar) {
        calendar.findViewById(R.id.sm_title_bar_btn_right).performClick();
        Intent result = shadowOf(calendar).getResultIntent();
        // Passing the original request lets the caller's result handler match it, as a real
        // startActivityForResult round trip would.
        shadowOf(caller).receiveResult(request, shadowOf(calendar).getResultCode(), result);
        return result;
    }

    /** The departure calendar of the Lijiang and Dali tour (line item 3101), as its detail's date button opens it. */
    private CalendarSelectActivity departures(Application app) throws Exception {
        // The detail is opened by its own id, 3001; the order intent later carries line id 3101.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class)
                .putExtra("type", "REGULAR_LINE").putExtra(AppPrefs.ID, 3001L)).setup().get();
        // Waits for the detail's title to load before clicking the date button.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.plane_hotel_set_detail_title)).length() > 0);
        return open(detail, R.id.wonderful_play_detail_right_date);
    }

    @Test
    public void aDepartureDayShowsItsStockAndPriceAndOpensTheOrderForThatDay() throws Exception {
        Application app = Backend.app();
        Backend.login();
        CalendarSelectActivity calendar = departures(app);
        Calendar day = day(10);
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        // Prices are in cents: weekends 349900 and weekdays 329900. So the cell shows 3299 on a
        // weekday.
        long price = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? 349900 : 329900;
        View cell = cell(calendar, day);
        assertEquals("剩20", text(cell, R.id.tv_day_top));
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), text(cell, R.id.tv_day_center));
        assertEquals(String.valueOf(price / 100), text(cell, R.id.tv_day_bottom));

        tap(calendar, day);
        View screen = calendar.getWindow().getDecorView();
        // A valid tap reveals the bottom bar with the chosen date and the price per adult.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(screen, R.id.tv_select_date));
        assertEquals(StringUtils.formatPrice(price) + "/成人", text(screen, R.id.tv_select_price));
        confirm(calendar);
        // Confirming on this calendar starts the order screen for the chosen day and line.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicHotelSetOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(3101, order.getLongExtra("lineId", 0));
        assertEquals(day.getTimeInMillis(), order.getLongExtra("time", 0));
    }

    @Test
    public void daysSoldOutOrBeforeTheFirstDepartureCannotBePicked() throws Exception {
        // No login here; the checks only read cells and toasts.
        CalendarSelectActivity calendar = departures(Backend.app());
        View soldOut = cell(calendar, day(7)); // the stand-in's sold-out day of this tour
        assertEquals("售罄", text(soldOut, R.id.tv_day_center));
        assertEquals("", text(soldOut, R.id.tv_day_top));
        // A day before the first departure has no price line.
        assertEquals("", text(cell(calendar, day(1)), R.id.tv_day_bottom));
        tap(calendar, day(7));
        tap(calendar, day(1));
        // Neither tap selected anything, so the bottom bar stays hidden, and confirming only shows
        // a toast and leaves the picker open.
        assertEquals(View.GONE, calendar.findViewById(R.id.ll_bottom).getVisibility());
        calendar.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
    }

    @Test
    public void aStaysDaysShowCheckInAndOutAndTwoTapsChooseNewOnes() throws Exception {
        Application app = Backend.app();
        Backend.login();
        HotelOrderActivity form = Robolectric.buildActivity(HotelOrderActivity.class,
                new Intent(app, HotelOrderActivity.class).putExtra("id", 5011L)).setup().get();
        Backend.waitFor(() -> ((TextView) form.findViewById(R.id.hotelorder_housetype_tv)).length() > 0);
        CalendarSelectActivity calendar = open(form, R.id.hoteltime_layout);
        // Opened from the order form, the stay starts as today to tomorrow.
        assertEquals("入住", text(cell(calendar, day(0)), R.id.tv_day_top));
        assertEquals("离店", text(cell(calendar, day(1)), R.id.tv_day_top));

        // The first tap starts a new stay: the check-in label moves to day 5 and the old check-out
        // label is cleared. The second tap sets check-out.
        tap(calendar, day(5));
        assertEquals("入住", text(cell(calendar, day(5)), R.id.tv_day_top));
        assertEquals("", text(cell(calendar, day(1)), R.id.tv_day_top));
        tap(calendar, day(8));
        assertEquals("离店", text(cell(calendar, day(8)), R.id.tv_day_top));
        Intent stay = confirm(calendar);
        assertEquals(day(5).getTimeInMillis(), stay.getLongExtra("select_start_date", 0));
        assertEquals(day(8).getTimeInMillis(), stay.getLongExtra("select_end_date", 0));
    }

    @Test
    public void theHotelSearchFormsDateRowsPickACheckInAndACheckOutDay() throws Exception {
        HotelSearchActivity form = Robolectric.buildActivity(HotelSearchActivity.class, new Intent(Backend.app(),
                HotelSearchActivity.class)).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Each row holds the form's clickable row, the text view it fills and the day offset:
        // check-in 3 days ahead and check-out 6.
        int[][] rows = {{R.id.select_startdate, R.id.start_datetextview, 3}, {R.id.select_enddate, R.id.end_datetextview, 6}};
        for (int[] row : rows) {
            // Each round opens a fresh picker, and open points caller at the same form each time.
            CalendarSelectActivity calendar = open(form, row[0]);
            tap(calendar, day(row[2]));
            assertEquals(day(row[2]).getTimeInMillis(), confirm(calendar).getLongExtra("select_date", 0));
            // The form shows the returned day as yyyy-MM-dd once the result is delivered.
            assertEquals(format.format(day(row[2]).getTime()), text(form.getWindow().getDecorView(), row[1]));
        }
    }
}
