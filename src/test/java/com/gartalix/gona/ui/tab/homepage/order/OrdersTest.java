/*
 * Exercises the order screens reached from the Mine tab, using orders created through the app's
 * own session manager against a backend that is restarted after every test. Helpers create orders
 * (order, gift), mark them paid on the server with setPaid, reach lists by status through the
 * pager adapter's views, and open details through NavigationHelper, waiting until orderDetails
 * loads. Most assertions read texts, which flattens a view tree into one line per TextView, so a
 * label and the value beside it match as label, newline, value. As the tests use them, the order
 * types are 0 travel line, 1 hotel, 2 scenic ticket, 3 gift and 4 activity.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.OrderBody;
import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.mine.myclub.MyClubActivityTabFragment;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.SouvenirPagerAdapter;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders from the Mine tab: types, lists by status, details of each kind, cancel and pay. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Each test starts from the seed's data (no orders). */
    @After
    public void restartBackend() throws Exception {
        // Stopping and starting again drops every order the test made; the class-level stop then
        // shuts the instance started after the last test.
        Backend.stop();
        Backend.start();
    }

    /** Orders the way the app's order forms send trademanager.createOrder; returns the order id. */
    public static long order(CommentRequest r) throws Exception {
        HotelInfo[] out = new HotelInfo[1];
        boolean[] done = new boolean[1];
        // The callback writes into one-element arrays because an anonymous class can capture only
        // effectively final locals; waitFor polls the done flag.
        DeviceSessionManager.getInstance(RuntimeEnvironment.getApplication()).createOrder(r, new ResultCallback<HotelInfo>() {
            @Override
            public void onResult(boolean ok, HotelInfo value, int code, String message) {
                out[0] = value;
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                done[0] = true;
            }
        });
        Backend.waitFor(() -> done[0]);
        HotelInfo h = out[0];
        // The created order can come back under any of five fields. The first non-null one
        // supplies the id; if all five are null, an AssertionError is thrown.
        for (OrderBody b : new OrderBody[]{h.data, h.value, h.detail, h.orderDetail, h.orderDetails}) {
            if (b != null) {
                return b.order.orderId;
            }
        }
        throw new AssertionError("no order");
    }

    /** A gift ordered as SouvenirOrderActivity orders it: one of the first SKU, delivered to address 1. */
    public static long gift() throws Exception {
        CommentRequest r = new CommentRequest();
        OrderLine line = new OrderLine();
        // SKU 80011 of item 8001 is the gift whose amount the details test reads as 198.
        line.id = 80011;
        line.quantity = 1;
        r.skuList = Arrays.asList(line);
        r.itemId = 8001;
        r.count = 1;
        r.addressId = 1;
        r.sourceType = "SELF";
        r.needDelivery = true;
        return order(r);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** All the text a view shows, one text a line. */
    static String texts(View v) {
        if (v instanceof TextView) {
            // A TextView returns its own text and ends the descent; a view that is neither a
            // TextView nor a group adds nothing.
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    static GonaActivity mineTab(Application app) {
        // Marks the app as not first started, builds the main screen with 4097 under "type" and
        // opens the personal tab; idling the main looper runs the work that the tab posted.
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        main.findViewById(R.id.rl_tab_personal_center).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    static PullToRefreshListView tab(MyOrderListActivity list, int i) {
        // Index 0 lists every order, 1 the unpaid orders and 2 the paid orders awaiting receipt,
        // as the list test checks.
        return (PullToRefreshListView) ((SouvenirPagerAdapter) ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter()).views.get(i);
    }

    static View row(PullToRefreshListView tab, int i) {
        ListView l = tab.getRefreshableView();
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    static int rows(PullToRefreshListView tab) {
        ListView l = tab.getRefreshableView();
        // Subtracts both headers and footers, so a paging footer is not counted as an order.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static <T extends MyBaseOrderDetailsActivity> T details(int type, long id) throws Exception {
        NavigationHelper.openOrderDetails(RuntimeEnvironment.getApplication(), type, id);
        T d = Backend.next();
        // d is the details screen the helper started; orderDetails stays null until its load
        // returns.
        Backend.waitFor(() -> d.orderDetails != null);
        return d;
    }

    @Test
    public void theMineTabOpensOrderTypesAndEachStatusTabListsItsOrdersOrSaysThereAreNone() throws Exception {
        Application app = Backend.app();
        Backend.login();
        gift();
        // Creates one unpaid gift and one paid gift; grid position 3 starts the list with
        // orderType 4.
        Backend.server.setPaid(String.valueOf(gift()));
        GonaActivity main = mineTab(app);
        AdapterView<?> grid = main.findViewById(R.id.grid_order);
        grid.performItemClick(null, 3, 3);
        assertEquals(4, shadowOf(app).getNextStartedActivity().getIntExtra("orderType", -1));

        main.findViewById(R.id.item_all_order).performClick();
        MyOrderSortActivity sort = Backend.next();
        sort.findViewById(R.id.order_souvenir).performClick();
        MyOrderListActivity list = Backend.next();
        assertEquals(app.getString(R.string.myorder_souvenir), text(list, R.id.sm_title_bar_content));
        assertEquals(4, ((ViewGroup) list.findViewById(R.id.order_tab_bar)).getChildCount());
        // The all tab holds 2 orders, the unpaid and paid tabs 1 each, and the last tab none; the
        // newest order, the paid one, comes first in the all tab.
        Backend.waitFor(() -> rows(tab(list, 3)) == 0 && rows(tab(list, 2)) == 1 && rows(tab(list, 1)) == 1 && rows(tab(list, 0)) == 2);
        assertEquals(app.getString(R.string.order_status_paid), text(row(tab(list, 0), 0), R.id.tv_order_status));
        assertEquals("Pu'er tea cake", text(row(tab(list, 0), 0), R.id.tv_order_title));
        View unpaid = row(tab(list, 1), 0);
        assertEquals(app.getString(R.string.order_status_not_pay), text(unpaid, R.id.tv_order_status));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_confirm_receipt).getVisibility());
        assertEquals(View.VISIBLE, row(tab(list, 2), 0).findViewById(R.id.tv_confirm_receipt).getVisibility());
        // The empty tab shows its empty view with the empty-list message, while a tab that has
        // rows hides its empty view.
        View empty = tab(list, 3).getRefreshableView().getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(empty).contains(app.getString(R.string.order_list_empty_message)));
        assertEquals(View.GONE, tab(list, 0).getRefreshableView().getEmptyView().getVisibility());

        ((ViewGroup) list.findViewById(R.id.order_tab_bar)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        // Opening a gift row from the list passes orderType 3 to the gift details screen.
        row(tab(list, 0), 0).performClick();
        MyGiftOrderDetails d = Backend.next();
        assertEquals(3, d.getIntent().getIntExtra("orderType", -1));
    }

    @Test
    public void theListPagesTenOrdersAtATimeAndItsRowsCancelWithoutAReasonOrConfirmReceipt() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Ten unpaid gifts plus an eleventh marked paid: the first page holds 10, and mode BOTH
        // still allows pulling up for more.
        for (int i = 0; i < 10; i++) {
            gift();
        }
        Backend.server.setPaid(String.valueOf(gift()));
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent(app, MyOrderListActivity.class).putExtra("orderType", 3)).setup().get();
        PullToRefreshListView all = tab(list, 0);
        Backend.waitFor(() -> rows(all) == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, all.getMode());
        // Calls the pull-up listener directly instead of dragging; once the 11th order arrives,
        // the mode drops to PULL_FROM_START.
        list.onPullUpToRefresh(all);
        Backend.waitFor(() -> rows(all) == 11);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, all.getMode());

        // Row 0 is the newest gift, the paid one; confirming receipt finishes it and hides the
        // button. Row 1 is unpaid; its cancel goes through without asking for a reason, and the
        // unpaid tab drops from 10 to 9.
        row(all, 0).findViewById(R.id.tv_confirm_receipt).performClick();
        Backend.waitFor(() -> text(row(all, 0), R.id.tv_order_status).equals(app.getString(R.string.order_status_finish)));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_confirm_receipt).getVisibility());
        row(all, 1).findViewById(R.id.tv_cancel_order).performClick();
        Backend.waitFor(() -> text(row(all, 1), R.id.tv_order_status).equals(app.getString(R.string.order_status_cancel)));
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(9, rows(tab(list, 1)));
    }

    static View goods(MyBaseOrderDetailsActivity d, int i) {
        // Looks for the first ListView among contentLayout's direct children and returns item i
        // after that list's headers; fails if there is no such list.
        for (int c = 0; c < d.contentLayout.getChildCount(); c++) {
            if (d.contentLayout.getChildAt(c) instanceof ListView) {
                ListView l = (ListView) d.contentLayout.getChildAt(c);
                return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
            }
        }
        throw new AssertionError("no goods list");
    }

    @Test
    public void giftDetailsShowStatusGoodsReceiverAndAmountsAndConfirmTheReceipt() throws Exception {
        Application app = Backend.app();
        Backend.login();
        long id = gift();
        Backend.server.setPaid(String.valueOf(id));
        MyGiftOrderDetails d = details(3, id);
        // The right title icon shows a support toast instead of opening a screen.
        d.findViewById(R.id.sm_title_bar_iv_right).performClick();
        assertEquals("Questions about this order? Call 400-800-8000", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.order_status_paid), d.orderStatusText.getText().toString());
        assertTrue(d.orderCodeText.getText().toString().endsWith(String.valueOf(id)));
        assertEquals("Pu'er tea cake", text(goods(d, 0), R.id.tv_order_title));
        assertEquals("\u00d7 1", text(goods(d, 0), R.id.tv_count));
        assertEquals("Test User", d.receiverNameText.getText().toString());
        assertEquals("13800000000", d.receiverMobileText.getText().toString());
        assertEquals("BeijingBeijingDongcheng1 Wangfujing Street", d.receiverAddressText.getText().toString());
        String shown = texts(d.contentLayout);
        // The paid amount matches as its label with 198 on the next line, and the paid time as its
        // label plus a separator character. Because the order is paid, the pay bar is hidden.
        assertTrue(shown, shown.contains(app.getString(R.string.paid_amount) + "\n198"));
        assertTrue(shown.contains(app.getString(R.string.paid_time) + "\uff1a"));
        assertEquals(View.GONE, d.payView.getVisibility());

        // Confirming receipt from the details reloads the order to the finished status and adds a
        // receive time; the test passes whether the confirm button is removed from the layout or
        // only hidden.
        d.contentLayout.findViewById(R.id.tv_confirm_receipt).performClick();
        Backend.waitFor(() -> d.orderStatusText.getText().toString().equals(app.getString(R.string.order_status_finish)));
        assertTrue(texts(d.contentLayout).contains(app.getString(R.string.receive_time) + "\uff1a"));
        assertTrue(d.contentLayout.findViewById(R.id.tv_confirm_receipt) == null
                || d.contentLayout.findViewById(R.id.tv_confirm_receipt).getVisibility() == View.GONE);
    }

    @Test
    public void theDetailsBarPaysTheOrderOrCancelsItWithAChosenReason() throws Exception {
        Application app = Backend.app();
        Backend.login();
        long id = gift();
        MyGiftOrderDetails d = details(3, id);
        assertEquals(app.getString(R.string.order_status_not_pay), d.orderStatusText.getText().toString());
        assertEquals(View.VISIBLE, d.payView.getVisibility());
        d.payView.findViewById(R.id.pay_order).performClick();
        // Paying starts the pay screen for a result, with request code 18, the order id, and the
        // price "19800", one hundred times the shown 198.
        IntentForResult pay = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(18, pay.requestCode);
        assertEquals(id, pay.intent.getLongExtra("bizOrderId", 0));
        assertEquals("19800", pay.intent.getStringExtra("price"));
        // The server marks the order paid before the result is delivered, so the reload that
        // follows the result reads the paid status.
        Backend.server.setPaid(String.valueOf(id));
        shadowOf(d).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("data", "9000"));
        Backend.waitFor(() -> d.orderStatusText.getText().toString().equals(app.getString(R.string.order_status_paid)));
        assertEquals(View.GONE, d.payView.getVisibility());

        MyGiftOrderDetails other = details(3, gift());
        other.payView.findViewById(R.id.cancel_order).performClick();
        // Waits until the reasons dialog exists and is showing. It lists 4 reasons, and its cancel
        // button closes it without changing the order.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.base_listview);
        assertEquals(4, list.getAdapter().getCount());
        reasons.findViewById(R.id.tv_cancle).performClick();
        assertFalse(reasons.isShowing());
        assertEquals(app.getString(R.string.order_status_not_pay), other.orderStatusText.getText().toString());

        other.payView.findViewById(R.id.cancel_order).performClick();
        // Waits for a new dialog object, since the first dialog stays the latest until the second
        // cancel opens another.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != reasons);
        Dialog again = ShadowDialog.getLatestDialog();
        ListView choices = again.findViewById(R.id.base_listview);
        // Picks the reason at position 3 and confirms; the order is then cancelled and shows that
        // reason and a close time.
        choices.performItemClick(null, 3, 3);
        again.findViewById(R.id.tv_affirm).performClick();
        Backend.waitFor(() -> other.orderStatusText.getText().toString().equals(app.getString(R.string.order_status_cancel)));
        assertEquals("No longer needed", text(other.contentLayout, R.id.tv_close_reason));
        // closed just now (minutes apart at most)
        long closed = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(other.contentLayout, R.id.tv_close_time)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - closed) < 120000);
        assertEquals(View.GONE, other.payView.getVisibility());
    }

    @Test
    public void eachKindOfOrderShowsItsOwnRows() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // day is 86,400,000 ms. Dividing now by it and adding 2 gives the epoch day two days
        // ahead, so start is that day's midnight UTC; the hotel stay runs from start to start plus
        // 2 days.
        long day = 24L * 3600 * 1000, start = (System.currentTimeMillis() / day + 2) * day;
        CommentRequest hotel = new CommentRequest();
        hotel.itemId = 5011;
        hotel.roomCount = 1;
        hotel.startDate = start;
        hotel.endDate = start + 2 * day;
        hotel.lastArrivalTime = "18:00";
        hotel.contactId = 1;
        // Each kind is ordered and then opened with its own type; contact id 1 is the seeded user
        // whose name appears in the contact rows.
        String shown = texts(details(1, order(hotel)).contentLayout);
        assertTrue(shown, shown.contains(app.getString(R.string.check_in_date) + "\n"));
        assertTrue(shown.contains(app.getString(R.string.last_to_hotel_time) + "\n18:00"));
        assertTrue(shown.contains(app.getString(R.string.contact) + "\nTest User"));

        CommentRequest spot = new CommentRequest();
        spot.itemId = 6011;
        spot.buyAmount = 2;
        spot.visitDate = start;
        spot.contactId = 1;
        // Two tickets for tourists 1 and 2; the visitor row shows a name and a document number on
        // one line.
        spot.touristIds = new long[]{1, 2};
        shown = texts(details(2, order(spot)).contentLayout);
        assertTrue(shown, shown.contains(app.getString(R.string.admission_time) + "\n"));
        assertTrue(shown.contains(app.getString(R.string.ticket_holder) + "\nTest User"));
        assertTrue(shown.contains(app.getString(R.string.visitor) + "\nLi Na E12345678"));

        CommentRequest line = new CommentRequest();
        // The line order sends orderType "LINE" with one order line for SKU 310100000, and its
        // goods row starts with the departure time label.
        line.lineId = 3101;
        line.orderType = "LINE";
        OrderLine adult = new OrderLine();
        adult.skuId = 310100000L;
        adult.count = 1;
        line.orderLines = Arrays.asList(adult);
        line.contactId = 1;
        MyTravelOrderDetails travel = details(0, order(line));
        assertTrue(text(goods(travel, 0), R.id.tv_order_message).startsWith(app.getString(R.string.depart_time) + "\uff1a"));
        assertTrue(texts(travel.contentLayout).contains(app.getString(R.string.order_amount) + "\n"));

        CommentRequest activity = new CommentRequest();
        activity.itemId = 7001;
        activity.activityId = 1;
        OrderLine seat = new OrderLine();
        seat.skuId = 70011;
        seat.count = 1;
        activity.orderLines = Arrays.asList(seat);
        activity.contactId = 1;
        shown = texts(details(4, order(activity)).contentLayout);
        // In the activity details, contact and phone appear as adjacent label and value lines.
        assertTrue(shown, shown.contains(app.getString(R.string.contact) + "\nTest User\n" + app.getString(R.string.phone) + "\n13800000000"));
    }

    @Test
    public void theActivityOrderTabListsItsRowsWhichOpenTheActivityOrderScreen() throws Exception {
        Application app = Backend.app();
        // Hosts the tab fragment in a bare FragmentActivity; commitNow attaches it synchronously,
        // so its list can be read at once.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyClubActivityTabFragment()).commitNow();
        ListView l = ((PullToRefreshListView) host.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // The ten rows are checked with no login and no wait on the backend.
        assertEquals(10, rows((PullToRefreshListView) host.findViewById(R.id.pull_to_refresh_layout)));
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        // The left button only shows a toast, while both the detail area and the row click start
        // the activity order screen.
        row.findViewById(R.id.btn_left).performClick();
        assertEquals("\u70b9\u51fb\u4e86111111111", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.ll_content_detail).performClick();
        assertEquals(ClubActivityOrderConfigActiviy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        l.performItemClick(row, l.getHeaderViewsCount(), 0);
        ClubActivityOrderConfigActiviy screen = Backend.next();
        assertEquals("\u8ba2\u5355\u8be6\u60c5", text(screen, R.id.sm_title_bar_content));
    }
}
