/*
 * Drives the scenic spot screens under Robolectric against a local backend that is started once
 * per class and given a fresh session after each test, checking what each screen shows and where
 * each tap leads. Screens are either built directly with Robolectric or reached by clicking, and
 * the screen a tap starts is fetched with Backend.next. Pickers started for a result are handed
 * back by hand through returnTo, because Robolectric records a started activity but never runs it.
 * Asynchronous loads are awaited with Backend.waitFor on a visible condition, while settle gives a
 * toast or a refused action time to happen. The order helpers chain together: openOrder goes
 * through a detail screen's ticket dialog, and pickDate and pickContact each run a picker and
 * return to the form.
 */
package com.gartalix.gona.ui.scenic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.common.calendar.CalendarSelectActivity;
import com.gartalix.gona.ui.common.person.activity.PersonListActivity;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;
import com.gartalix.gona.ui.home.GuGeMapLocationActivity;
import com.gartalix.gona.ui.views.calendarpicker.CalendarPickerView;
import com.gartalix.gona.view.NetWorkErrorView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The scenic list, search, detail with its tickets, the ticket order and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ScenicScreensTest {
    /**
     * The backend runs for the whole class; tests share it and only the session is reset between
     * them.
     */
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
        // After every test the payment stub's result status goes back to "6001", so the "9000" set
        // by the ordering test cannot leak into a later test; ending the session also means a test
        // that logged in leaves the next one logged out.
        PayTask.setResultStatusForTests("6001");
        Backend.endSession();
    }

    @Test
    public void listFiltersByAreaAndThemePagesOnAndOpensASpot() throws Exception {
        Application app = Backend.app();
        ScenicActivity screen = openList(app);
        PullToRefreshListView ptr = screen.findViewById(R.id.pull_to_refresh_layout);
        ListView list = ptr.getRefreshableView();
        // Waits for the first page (2 spots for the area that openList passes in) and for the
        // theme popup, which is null until it is built, so the theme click below has something to
        // show. The sort text starts as the name extra.
        Backend.waitFor(() -> rows(list) == 2 && screen.themePopup != null);
        assertEquals("Lijiang", screen.sortText.getText().toString());

        screen.findViewById(R.id.adress_pop).performClick();
        assertTrue(screen.addressPopup.isShowing());
        // Choosing the first area row closes the popup and reloads the list, which grows from 2
        // rows to a full page of 10.
        pick(screen.addressPopup, 0);
        assertFalse(screen.addressPopup.isShowing());
        Backend.waitFor(() -> rows(list) == 10);
        // The first pull appends the next page, here one spot (10 to 11); the second pull finds
        // nothing more, and after a settle the latest toast is the no-more-data message.
        pull(ptr, list);
        Backend.waitFor(() -> rows(list) == 11);
        pull(ptr, list);
        Backend.settle(1200);
        assertEquals(screen.getString(R.string.scenic_hasnodata), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.theme_pop).performClick();
        // Theme row 2 narrows the list to 4 rows. Picking area row 4 then puts the opened area's
        // name back in the sort text and narrows the list to 1 row, the only spot that matches
        // both filters.
        pick(screen.themePopup, 2);
        assertEquals("Heritage", screen.themeText.getText().toString());
        Backend.waitFor(() -> rows(list) == 4);
        screen.findViewById(R.id.adress_pop).performClick();
        pick(screen.addressPopup, 4);
        assertEquals("Lijiang", screen.sortText.getText().toString());
        Backend.waitFor(() -> rows(list) == 1);
        // Position 1 is used because adapter position 0 is the pull-to-refresh header; the second
        // title joins the theme and the area with a separator.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Lijiang Old Town", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Heritage\u00b7Lijiang", ((TextView) row.findViewById(R.id.secondtitle)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.price)).getText().toString());

        // Clicking the row starts the detail screen with the spot's id (2002) under AppPrefs.ID;
        // the refusal test orders this same spot.
        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2002, detail.getLongExtra(AppPrefs.ID, 0));
    }

    @Test
    public void searchFromTheListShowsMatchesAndOpensOne() throws Exception {
        Application app = Backend.app();
        ScenicActivity list = openList(app);
        list.findViewById(R.id.sm_title_bar_searchbox).performClick();
        ScenicSearchActivity screen = Backend.next();
        ListView results = ((PullToRefreshListView) screen.findViewById(R.id.plv_sample)).getRefreshableView();

        // An empty keyword is refused with a toast. A keyword with no match makes the error/empty
        // state visible, with the keyword quoted in its title, and leaves the list empty.
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.label_toast_null_keyword), ShadowToast.getTextOfLatestToast());
        screen.searchEdit.setText("Nowhere");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> shownState(screen) != null);
        assertEquals("No results for \"Nowhere\"", shownState(screen));
        assertEquals(0, rows(results));

        // A matching search hides the state again (shownState is back to null) and fills 2 rows;
        // getView(2) is the second result because position 0 is the header.
        screen.searchEdit.setText("Hill");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> rows(results) == 2);
        assertEquals(null, shownState(screen));
        View row = results.getAdapter().getView(2, null, results);
        assertEquals("Yangshuo Moon Hill", ((TextView) row.findViewById(R.id.text)).getText().toString());
        results.performItemClick(row, 2, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2011, detail.getLongExtra(AppPrefs.ID, 0));

        // The title bar's left panel finishes the search screen.
        screen.findViewById(R.id.sm_title_bar_left_panel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailShowsTheSpotItsTicketsAtTheVipPriceAndItsActions() throws Exception {
        Application app = Backend.app();
        // VIP is set before the detail screen is built, so its tickets show the VIP price (85 for
        // the student ticket in the dialog below).
        Backend.login();
        AppPrefs.setVip(app, true);
        ScenicDetailsActivity screen = openDetail(app, 2001);
        assertEquals("Jade Dragon Snow Mountain", text(screen, R.id.title));
        assertEquals("The southernmost glacier of the northern hemisphere\u00b75Ascenic area", text(screen, R.id.secondtitle));
        assertEquals("400-900-2001", text(screen, R.id.scencidetails_tel_tv));
        assertEquals("Yulong County, Lijiang", text(screen, R.id.scencidetails_address_tv));
        // The juli text reads 21 on load and becomes 22 once the praise view is clicked and its
        // request returns.
        assertEquals("21", text(screen, R.id.juli));
        // The image pager has three pages and the ticket layout has two rows, the second with an
        // empty subtitle; there are two entry-notice rows.
        assertEquals(3, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.menpiao_layout)).getChildCount());
        View studentRow = ((ViewGroup) screen.findViewById(R.id.menpiao_layout)).getChildAt(1); // its subtitle is empty
        assertEquals("Enter with your ID card, student card required", ((TextView) studentRow.findViewById(R.id.scenicmenpiao_content_tv)).getText().toString());
        assertEquals("", ((TextView) studentRow.findViewById(R.id.scenicmenpiao_secondtitle_tv)).getText().toString());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ruyuancontent_layout)).getChildCount());

        // The phone button puts the number on the clipboard, and the test reads it back from the
        // primary clip.
        screen.findViewById(R.id.scenicdetails_tel_btn).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-900-2001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.iv_map_image).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(GuGeMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // Read-more opens the notice screen, whose web view last loaded a URL that ends in the
        // agreement page path.
        screen.findViewById(R.id.scenicdetails_readmore_btn).performClick();
        ScenicDetailsNoticeActivity notice = Backend.next();
        assertTrue(shadowOf((android.webkit.WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("tfs/agreement.html"));

        screen.downPraiseView.performClick();
        Backend.waitFor(() -> "22".equals(text(screen, R.id.juli)));
        assertTrue(screen.praiseView.isChecked());

        // Tapping the student row in the ticket dialog changes the bottom price to 85 before
        // buying. The buy button closes the dialog and starts the order form with 6012 under
        // "type".
        screen.findViewById(R.id.buy_button).performClick();
        assertTrue(screen.ticketDialog.isShowing());
        ListView tickets = screen.ticketDialog.findViewById(R.id.ticket_buy_listview);
        View student = tickets.getAdapter().getView(1, null, tickets);
        assertEquals("Student ticket", ((TextView) student.findViewById(R.id.scenic_ticket_dialog_title_tv)).getText().toString());
        assertEquals("85", ((TextView) student.findViewById(R.id.scenic_ticket_dialog_price_tv)).getText().toString());
        student.findViewById(R.id.scenicbuy_item_layout).performClick();
        assertEquals("85", text(screen, R.id.scenic_bottom_price_tv));
        screen.ticketDialog.findViewById(R.id.ticket_buy_button).performClick();
        assertFalse(screen.ticketDialog.isShowing());
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(6012, order.getLongExtra("type", 0));
    }

    @Test
    public void ticketOrderTakesDateQuantityContactAndVisitorsAndItsConfirmationPays() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // openOrder keeps the dialog's default selection, so the form starts with one adult ticket
        // at 180.
        ScenicOrderActivity form = openOrder(app, 2001);
        assertEquals("Jade Dragon Snow Mountain adult ticket", text(form, R.id.price_title_tv));
        assertEquals("180", text(form, R.id.scenicorder_bottom_price_tv));

        long date = pickDate(form);
        assertEquals(DateUtils.formatMillisPattern(date, "yyyy-MM-dd"), text(form, R.id.scenicorder_entertime_tv));

        // Each add recomputes the total: 2 × 180 = 360.
        form.findViewById(R.id.scenicorder_adultadd_btn).performClick();
        assertEquals("2", text(form, R.id.scenicorder_adulttickets_tv));
        assertEquals("360", text(form, R.id.scenicorder_bottom_price_tv));

        pickContact(form);
        assertEquals("Li Na", text(form, R.id.linkman_name));

        // Taps rows 1 and 2 (position 0 is the header) to select both visitors, confirms with the
        // right title button and returns the selection, which gives the form two visitor rows.
        form.findViewById(R.id.scenicorder_addtours_layout).performClick();
        VisitorListActivity visitors = Backend.next();
        ListView tourists = (ListView) ((PullToRefreshBase<?>) visitors.findViewById(R.id.lv_content)).getRefreshableView();
        Backend.waitFor(() -> rows(tourists) == 2);
        for (int i = 1; i <= 2; i++) {
            tourists.performItemClick(tourists.getAdapter().getView(i, null, tourists), i, 0);
        }
        visitors.findViewById(R.id.sm_title_bar_btn_right).performClick();
        returnTo(form, visitors);
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.scenicorder_tours_layout)).getChildCount());

        // tap waits out the button's half-second guard. Submitting finishes the form and starts
        // the confirmation screen, which repeats the total, shows unit price times count as "180 x
        // 2", and shows the same date, contact and 2 visitors.
        tap(form.findViewById(R.id.order_config_btn));
        Backend.waitFor(form::isFinishing);
        ScenicOrderConfigActiviy confirm = Backend.next();
        assertTrue(form.isFinishing());
        assertEquals("360", text(confirm, R.id.scenicorderconfig_bottom_price_tv));
        assertEquals("180 x 2", text(confirm, R.id.scenicorderconfig_ticket_price_tv));
        assertEquals(DateUtils.formatMillisPattern(date, "yyyy-MM-dd"), text(confirm, R.id.scenicorderconfig_enter_time_tv));
        assertEquals("Li Na", text(confirm, R.id.scenicorderconfig_linkman_tv));
        assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.hotelorderconfig_tour_layout)).getChildCount());

        // With "9000" set on the payment stub, the confirm button starts the pay screen for
        // confirm.orderId. Once the pay screen finishes and its result is delivered, the
        // confirmation turns into the order detail: the title changes and the bottom bar is gone.
        PayTask.setResultStatusForTests("9000");
        tap(confirm.findViewById(R.id.order_config_btn));
        PayActivity pay = Backend.next();
        assertEquals(confirm.orderId, pay.getIntent().getLongExtra("bizOrderId", 0));
        tap(pay.findViewById(R.id.order_config_btn));
        Backend.waitFor(pay::isFinishing);
        returnTo(confirm, pay);
        assertEquals(confirm.getString(R.string.label_title_order_detail), text(confirm, R.id.scenicorderconfig_title));
        assertEquals(View.GONE, confirm.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void orderRefusesAMissingDateContactOrVisitorAndKeepsTheQuantityWithinStock() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ScenicOrderActivity form = openOrder(app, 2002);
        // Spot 2002 with no date chosen: submitting is refused with the first toast before the
        // contact or visitors are checked.
        tap(form.findViewById(R.id.order_config_btn));
        assertEquals("\u8bf7\u9009\u62e9\u5165\u56ed\u65f6\u95f4", ShadowToast.getTextOfLatestToast());
        pickDate(form);

        // Subtract at one ticket leaves the count at 1, so the count never drops below 1. Then 199
        // adds reach 200; the next add is refused with the stock toast and the count stays at 200,
        // for a total of 200 × 50 = 10000.
        form.findViewById(R.id.scenicorder_adultsubtract_btn).performClick();
        assertEquals("1", text(form, R.id.scenicorder_adulttickets_tv));
        for (int i = 1; i < 200; i++) {
            form.findViewById(R.id.scenicorder_adultadd_btn).performClick();
        }
        assertEquals("200", text(form, R.id.scenicorder_adulttickets_tv));
        form.findViewById(R.id.scenicorder_adultadd_btn).performClick();
        assertEquals("\u5e93\u5b58\u4e0d\u8db3", ShadowToast.getTextOfLatestToast());
        assertEquals("200", text(form, R.id.scenicorder_adulttickets_tv));
        assertEquals("10000", text(form, R.id.scenicorder_bottom_price_tv));

        // Checks run in order (date, then contact, then visitors), so each pick moves the refusal
        // on to the next toast. The final settle shows the form never finished.
        tap(form.findViewById(R.id.order_config_btn));
        assertEquals("\u8bf7\u9009\u62e9\u8054\u7cfb\u4eba", ShadowToast.getTextOfLatestToast());
        pickContact(form);
        tap(form.findViewById(R.id.order_config_btn));
        assertEquals("\u8bf7\u6dfb\u52a0\u6e38\u5ba2", ShadowToast.getTextOfLatestToast());
        Backend.settle(500);
        assertFalse(form.isFinishing());
    }

    /**
     * Built with the spot id extra; the test treats the scroll view turning visible as the sign
     * that the detail has been filled.
     */
    private static ScenicDetailsActivity openDetail(Application app, long id) throws Exception {
        ScenicDetailsActivity screen = Robolectric.buildActivity(ScenicDetailsActivity.class,
                new Intent(app, ScenicDetailsActivity.class).putExtra(AppPrefs.ID, id)).setup().get();
        Backend.waitFor(() -> screen.findViewById(R.id.myScrollView).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** As a destination's "more spots" opens it. */
    private static ScenicActivity openList(Application app) {
        // Passes area id 530700 and name "Lijiang" as extras; the name becomes the list's sort
        // text.
        return Robolectric.buildActivity(ScenicActivity.class, new Intent(app, ScenicActivity.class)
                .putExtra(AppPrefs.ID, 530700).putExtra(AppPrefs.NAME, "Lijiang")).setup().get();
    }

    private static ScenicOrderActivity openOrder(Application app, long scenicId) throws Exception {
        ScenicDetailsActivity detail = openDetail(app, scenicId);
        detail.findViewById(R.id.buy_button).performClick();
        detail.ticketDialog.findViewById(R.id.ticket_buy_button).performClick();
        // Backend.next gets the form that the buy button started; orderInfo stays null until the
        // form's own load returns, so the helper waits for it.
        ScenicOrderActivity form = Backend.next();
        Backend.waitFor(() -> form.orderInfo != null);
        return form;
    }

    /** Picks the first day of next month in the visit date calendar. */
    private static long pickDate(ScenicOrderActivity form) throws Exception {
        // Adapter position 1 of the picker is its second month; the helper taps every cell of that
        // month's grid (the month view's child 1) in turn, then confirms with the right title
        // button.
        form.findViewById(R.id.scenicorder_selectdata_layout).performClick();
        CalendarSelectActivity cal = Backend.next();
        CalendarPickerView picker = cal.findViewById(R.id.pickerView);
        ViewGroup month = (ViewGroup) picker.getAdapter().getView(1, null, picker);
        ListAdapter days = ((GridView) month.getChildAt(1)).getAdapter();
        for (int i = 0; i < days.getCount(); i++) {
            days.getView(i, null, month).performClick();
        }
        cal.findViewById(R.id.sm_title_bar_btn_right).performClick();
        returnTo(form, cal);
        // The date comes from the picker's result intent, so callers can compare it with the text
        // the form formats; it must lie in the future.
        long date = shadowOf(cal).getResultIntent().getLongExtra("select_date", 0);
        assertTrue(date > System.currentTimeMillis());
        return date;
    }

    /** Picks the second saved person as the order's contact. */
    private static void pickContact(ScenicOrderActivity form) throws Exception {
        // Position 2 is the second person because position 0 is the header. The row click alone
        // ends the people list, with no confirm button as the visitor list has.
        form.findViewById(R.id.scenicorder_addlinkman_layout).performClick();
        PersonListActivity persons = Backend.next();
        ListView people = (ListView) ((PullToRefreshBase<?>) persons.findViewById(R.id.lv_content)).getRefreshableView();
        Backend.waitFor(() -> rows(people) == 2);
        people.performItemClick(people.getAdapter().getView(2, null, people), 2, 0);
        returnTo(form, persons);
    }

    /** Hands a finished picker's result back to the screen that opened it, as Android does. */
    private static void returnTo(Activity caller, Activity picker) {
        // Fails unless the picker finished, because only then does it hold a result; the picker's
        // own intent is passed as the request intent.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a button that drops taps within half a second of the last one, as a user's taps are spaced. */
    private static void tap(View button) throws InterruptedException {
        // Without this sleep, a second submit made soon after the first, as in the refusal test,
        // would be dropped and its toast never shown.
        Thread.sleep(500);
        button.performClick();
    }

    /** Rows of a pull-to-refresh list, whose first row is its loading header. */
    private static int rows(ListView list) {
        // Subtracts header rows only; footers are still counted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The title of the empty or error state the screen shows, null when none shows. */
    private static String shownState(Activity screen) {
        // Walks the view tree breadth-first from the decor view. The first NetWorkErrorView met
        // decides the answer, and its child 1 is read as the title.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof NetWorkErrorView) {
                return v.getVisibility() == View.VISIBLE ? ((TextView) ((ViewGroup) v).getChildAt(1)).getText().toString() : null;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** Taps a row of a filter popup. */
    private static void pick(PopupWindow popup, int position) {
        // Builds the row through the popup list's adapter and clicks its item_layout view, instead
        // of making a list item click.
        ListView rows = popup.getContentView().findViewById(R.id.listview);
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.item_layout).performClick();
    }

    /** Scrolls the list to its end, drags it up past it and lets go, as a user asks for the next page. */
    private static void pull(View ptr, ListView list) throws Exception {
        // Selecting the last row puts the list at its end, and the 100 ms settle lets it lay out
        // there before the drag starts.
        list.setSelection(list.getCount() - 1);
        Backend.settle(100);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, a 30 px move, a jump to 200 and a release there: a 200 px upward drag in
        // which every event has the same time t.
        int[] ys = {400, 370, 200, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }

    private static String text(Activity screen, int id) {
        // Expects the id to name a TextView on the screen; if the view is missing, the call fails
        // with an exception.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
