/*
 * Fills a hotel order through Robolectric and carries it on to confirmation and payment. form()
 * logs in and opens the order screen for room 5011. open() taps a control, stores the intent it
 * started in request, and returns the started screen. back() answers that stored request, so each
 * back() must follow its own open() with no other open() in between. PayTask's test status decides
 * the payment outcome and is reset to 6001 in a finally block.
 */
package com.gartalix.gona.ui.hotel;

import static com.gartalix.gona.ui.hotel.HotelBrowseTest.row;
import static com.gartalix.gona.ui.hotel.HotelBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.common.calendar.CalendarSelectActivity;
import com.gartalix.gona.ui.views.calendarpicker.CalendarPickerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fill a hotel order (dates, rooms, arrival, contact, visitors), confirm and pay. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {
    /**
     * This holds the intent from the latest open() and is overwritten on each call. back() replies
     * to it.
     */
    private Intent request;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * The session ends after each test, so each call to form() logs in again.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /** The order form for room 5011 as the room list opens it, its order context loaded. */
    private static HotelOrderActivity form() throws Exception {
        Application app = Backend.app();
        Backend.login();
        HotelOrderActivity screen = Robolectric.buildActivity(HotelOrderActivity.class,
                new Intent(app, HotelOrderActivity.class).putExtra("id", 5011L)).setup().get();
        // The room type text appears only after the order context has loaded. Waiting on it keeps
        // later taps from landing on an empty form.
        Backend.waitFor(() -> "Courtyard king room".equals(text(screen, R.id.hotelorder_housetype_tv)));
        return screen;
    }

    /** Taps id (past the pay and submit buttons' 500 ms double-tap guard) and opens the screen it starts for a result. */
    private <T extends Activity> T open(Activity from, int id) throws Exception {
        tap(from, id);
        // The intent is peeked rather than taken, so Backend.next() can still build the started
        // screen.
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Backend.next();
    }

    private void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(request, Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    private static ListView rows(Activity picker) {
        return ((PullToRefreshScrollDeleteListView) picker.findViewById(R.id.lv_content)).getRefreshableView();
    }

    /**
     * Opens the arrival dialog, taps the item_layout of the chosen row, lets it settle, then
     * confirms. Row 2 gives 18:00 in the first test.
     */
    private static void arrival(HotelOrderActivity screen, int row) throws Exception {
        screen.findViewById(R.id.lastcomeing_time_layout).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = times.findViewById(R.id.order_bottom_listview);
        row(list, row).findViewById(R.id.item_layout).performClick();
        Backend.settle(200);
        times.findViewById(R.id.order_bottom_config_layout).performClick();
    }

    private void contact(HotelOrderActivity screen) throws Exception {
        Activity people = open(screen, R.id.hotelorder_addlinkman_layout);
        // The contact list holds three rows. Row 1 is picked, and the first test reads it back as
        // Test User.
        Backend.waitFor(() -> rows(people).getCount() == 3);
        rows(people).performItemClick(null, 1, 0);
        back(screen, people);
    }

    /**
     * Each pick clicks one row of the visitor list, and the title bar button confirms. Rows chosen
     * in an earlier call stay chosen, as the second call in the first test shows.
     */
    private void visitors(HotelOrderActivity screen, int... picks) throws Exception {
        Activity visitors = open(screen, R.id.hotelorder_addruzhu_layout);
        ListView list = rows(visitors);
        Backend.waitFor(() -> list.getCount() == 3);
        for (int i : picks) {
            list.performItemClick(row(list, i), i, 0);
        }
        visitors.findViewById(R.id.sm_title_bar_btn_right).performClick();
        back(screen, visitors);
    }

    private static void tap(Activity screen, int id) throws Exception {
        // The 600 ms sleep outlasts the 500 ms double-tap guard, so taps made in quick succession
        // are not dropped.
        Thread.sleep(600);
        screen.findViewById(id).performClick();
    }

    private static void submit(HotelOrderActivity screen) throws Exception {
        tap(screen, R.id.order_config_btn);
    }

    /**
     * Returns midnight of today plus fromToday days, in local time. For example, day(1) is
     * tomorrow at 00:00:00.000.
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

    @Test
    public void orderFormTakesDatesRoomsArrivalContactAndOneVisitorPerRoom() throws Exception {
        HotelOrderActivity screen = form();
        CalendarSelectActivity calendar = open(screen, R.id.hoteltime_layout);
        CalendarPickerView picker = calendar.findViewById(R.id.pickerView);
        // After day 3 and then day 1, confirming brings a toast and leaves the calendar open. A
        // second tap on day 3 completes the range, and the calendar closes.
        picker.onDateClick(day(3));
        picker.onDateClick(day(1));
        calendar.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertEquals("请选择离店时间", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        picker.onDateClick(day(3));
        calendar.findViewById(R.id.sm_title_bar_btn_right).performClick();
        back(screen, calendar);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(ymd.format(day(1).getTime()), text(screen, R.id.hotelorder_today_tv));
        assertEquals(ymd.format(day(3).getTime()), text(screen, R.id.hotelorder_nextday_tv));

        screen.findViewById(R.id.scenicorder_adultadd_btn).performClick();
        assertEquals("2", text(screen, R.id.scenicorder_adulttickets_tv));
        // Two rooms for two nights (day 1 to day 3) at 59800 each gives 59800 × 2 × 2 = 239200,
        // passed through formatPrice.
        assertEquals(StringUtils.formatPrice(59800L * 2 * 2), text(screen, R.id.hotelorder_price_tv));
        arrival(screen, 2);
        assertEquals("18:00", text(screen, R.id.lastcomeing_time_tv));
        contact(screen);
        assertEquals("Test User", text(screen, R.id.linkman_name));

        submit(screen);
        // With no visitors, submit is refused. One visitor for two rooms is refused as well, and a
        // second visitor makes it pass.
        assertEquals("请添加游客", ShadowToast.getTextOfLatestToast());
        visitors(screen, 1);
        submit(screen);
        assertEquals("游客数和房间数必须保证一致", ShadowToast.getTextOfLatestToast());
        visitors(screen, 2); // the first stays chosen
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.scenicorder_tours_layout)).getChildCount());
        submit(screen);
        Backend.waitFor(screen::isFinishing);
        HotelOrderConfigActivity confirm = Backend.next();
        assertEquals("Courtyard king room", text(confirm, R.id.tv_room_type));
        assertEquals(ymd.format(day(1).getTime()), text(confirm, R.id.tv_checkin_date));
        // The confirmation shows the unit price times 4 room-nights and a total of 59800 × 4 =
        // 239200.
        assertEquals(StringUtils.formatPrice(59800) + " x 4", text(confirm, R.id.tv_price_number));
        assertEquals(StringUtils.formatPrice(59800L * 4), text(confirm, R.id.tv_total_money));
        assertEquals("12:00", text(confirm, R.id.tv_checkout_lastdate));
        assertEquals("Test User", text(confirm, R.id.tv_contact_name));
        assertEquals(2, ((android.view.ViewGroup) confirm.findViewById(R.id.hotelorderconfig_tour_layout)).getChildCount());
    }

    @Test
    public void confirmationPaysWithinThirtyMinutesAsksBeforeLeavingAndClosesOncePaid() throws Exception {
        HotelOrderActivity form = form();
        arrival(form, 0);
        contact(form);
        visitors(form, 2);
        submit(form);
        Backend.waitFor(form::isFinishing);
        HotelOrderConfigActivity screen = Backend.next();
        assertEquals("订单确认", text(screen, R.id.hoteldetails_title));
        assertEquals("请在30分钟内完成付款，逾期订单将自动取消!", text(screen, R.id.scenicorderconfig_warn_tv));
        assertEquals("下一步表示已阅读并同意退订须知", text(screen, R.id.scenicorderconfig_notice_tv));

        // the billing stand-in answers unpaid: the order stays open and back asks first
        PayActivity pay = open(screen, R.id.order_config_btn);
        // The pay screen receives the order id as a long and the price as the string "59800".
        assertEquals(screen.orderId, request.getLongExtra("bizOrderId", 0));
        assertEquals("59800", request.getStringExtra("price"));
        tap(pay, R.id.order_config_btn);
        Backend.waitFor(() -> pay.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Pressing back on the pay screen sets its result, and back() hands that result to the
        // confirmation. The confirmation's own back then asks in a dialog, and cancelling keeps
        // the screen open.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(screen, pay);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());

        // paid: the screen becomes the order's details and back closes it
        PayTask.setResultStatusForTests("9000");
        try {
            PayActivity paid = open(screen, R.id.order_config_btn);
            tap(paid, R.id.order_config_btn);
            Backend.waitFor(paid::isFinishing);
            back(screen, paid);
        } finally {
            PayTask.setResultStatusForTests("6001");
        }
        // Once paid, the screen shows the order details: the title changes, the bottom bar is
        // hidden, and the back row finishes it without asking.
        assertEquals(screen.getString(R.string.label_title_order_detail), text(screen, R.id.hoteldetails_title));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        screen.findViewById(R.id.hotelorder_back_layout).performClick();
        assertTrue(screen.isFinishing());
    }
}
