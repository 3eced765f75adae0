/*
 * Tests the package order form ScenicHotelSetOrder and provides the helpers the confirmation test
 * reuses. A form is opened with a lineId and a departure time, and it is ready once its order rows
 * appear. Each row has a number chooser whose children are minus, count and plus, and tap drives
 * them. fill answers the contact and tourist pickers with ContactInfo objects built by contact.
 * submit waits for a started activity to capture the confirmation intent. The tests cover a normal
 * order, the counts the form rejects with toasts, and a day with no departures.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.OrderBody;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Filling a package order: people, rooms and single-room supplement, contact, email, tourists. */
@RunWith(RobolectricTestRunner.class)
public class ScenicHotelSetOrderTest {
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

    /** Midnight days from today, as the detail screen's calendar returns a departure day. */
    static long departure(int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, days);
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    /** The order form as the package detail opens it (ScenicHotelSetOrder.start), loaded. */
    static ScenicHotelSetOrder open(Application app, long itemId, long date) throws Exception {
        // Rows are built asynchronously after setup, so waiting for a first child is what makes
        // row(form, i) readable. A day without departures never gets a row, which is why the third
        // test waits on orderInfo instead.
        ScenicHotelSetOrder form = Robolectric.buildActivity(ScenicHotelSetOrder.class, new Intent(app, ScenicHotelSetOrder.class)
                .putExtra("lineId", itemId).putExtra("time", date)).setup().get();
        ViewGroup rows = form.findViewById(R.id.order_layout);
        Backend.waitFor(() -> rows.getChildCount() > 0);
        return form;
    }

    /**
     * Index 0 is the adult row, 1 the room row and 2 the child row, as the first test asserts.
     */
    static ViewGroup row(Activity form, int i) {
        return (ViewGroup) ((ViewGroup) form.findViewById(R.id.order_layout)).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the row's "+" (or "-") times times. */
    static void tap(Activity form, int row, boolean plus, int times) {
        // In the chooser, child 0 is minus, child 1 holds the count text and child 2 is plus.
        ViewGroup chooser = row(form, row).findViewById(R.id.nc_num_select);
        for (int i = 0; i < times; i++) {
            chooser.getChildAt(plus ? 2 : 0).performClick();
        }
    }

    /** Picks the contact, the email and the tourists (the seed's contacts of the test user) as the pickers return them. */
    static void fill(ScenicHotelSetOrder form, String email, long... tourists) throws Exception {
        // Each picker is answered with receiveResult on the form's shadow, so no picker activity
        // is built. The contact is always contact(1).
        form.findViewById(R.id.order_selectlinkman_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult person = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("PersonListActivity", person.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        shadowOf(form).receiveResult(person.intent, Activity.RESULT_OK, new Intent().putExtra("data", contact(1)));
        ((EditText) form.findViewById(R.id.order_linkman_email)).setText(email);
        form.findViewById(R.id.order_addtourist_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult visitors = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("VisitorListActivity", visitors.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Ids may repeat: the first test passes 1, 2, 1 and expects three tourist rows.
        TouristList picked = new TouristList();
        picked.tourists = new ArrayList<ContactInfo>();
        for (long id : tourists) {
            picked.tourists.add(contact(id));
        }
        shadowOf(form).receiveResult(visitors.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
    }

    static ContactInfo contact(long id) throws Exception {
        // Id 1 maps to Test User and every other id to Li Na. The phone is ten fixed digits
        // followed by id - 1, so id 2 gives 13800000001.
        return ContactInfo.fromJson(new JSONObject().put("id", id).put("userId", 10001).put("name", id == 1 ? "Test User" : "Li Na")
                .put("phone", "1380000000" + (id - 1)).put("idNumber", id == 1 ? "110101199001010011" : "E12345678"));
    }

    /** Taps submit (after the half second that tells a new tap from a double tap). */
    static void tapSubmit(Activity form) throws Exception {
        Thread.sleep(600);
        form.findViewById(R.id.order_config_btn).performClick();
    }

    /** Submits and returns the intent that opens the confirmation screen. */
    static Intent submit(ScenicHotelSetOrder form, Application app) throws Exception {
        // Clearing first ensures the awaited intent is the one this submit starts, not one left
        // from fill or earlier taps.
        shadowOf(app).clearNextStartedActivities();
        tapSubmit(form);
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void twoAdultsShareARoomWithAChildAndTheirTouristsAndTheOrderGoesToTheConfirmation() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // On item 3102 the room row starts at 1500. One more adult and one child bring it to 0,
        // and the order then carries only an adult line and a child line.
        ScenicHotelSetOrder form = open(app, 3102, departure(10));
        View page = form.getWindow().getDecorView();
        assertEquals("Confirmed within 24 hours; free cancellation until 18:00 the day before", text(page, R.id.scenichotelorder_readmore_btn));
        assertEquals("Sea view king room", ((TextView) ((ViewGroup) form.findViewById(R.id.add_topic_popular_labels)).getChildAt(0)).getText().toString());
        assertEquals("Adult", text(row(form, 0), R.id.order_item_title_tv));
        assertEquals("房间数", text(row(form, 1), R.id.order_item_title_tv));
        assertEquals("1500", text(row(form, 1), R.id.order_item_price_tv));
        assertEquals("Child", text(row(form, 2), R.id.order_item_title_tv));

        tap(form, 0, true, 1);
        tap(form, 2, true, 1);
        assertEquals("0", text(row(form, 1), R.id.order_item_price_tv));
        // Three tourists, contact 1 twice and contact 2 once, match the two adults and one child.
        fill(form, "test@example.com", 1, 2, 1);
        assertEquals("Test User", text(page, R.id.scenichotel_linkman));
        assertEquals(3, ((ViewGroup) form.findViewById(R.id.scenicorder_tours_layout)).getChildCount());

        Intent confirm = submit(form, app);
        assertEquals(ScenicHotelOrderConfig.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("agreementUrl").endsWith("tfs/agreement.html"));
        // Items come adult first, then child. With the room price at 0 no supplement item is
        // added, so the list has exactly two.
        OrderBody order = ((HotelInfo) confirm.getSerializableExtra("data")).orderDetails;
        assertEquals("Sea view king room Adult", order.items.get(0).sku);
        assertEquals(2, order.items.get(0).orderLine.count);
        assertEquals("Sea view king room Child", order.items.get(1).sku);
        assertEquals(1, order.items.get(1).orderLine.count);
        assertEquals(2, order.items.size());
        assertEquals("test@example.com", order.email);
        // The form finishes itself once the confirmation has started.
        assertTrue(form.isFinishing());
    }

    @Test
    public void touristsMustMatchThePeopleAndRoomsRangeFromSharedToSingleWithTheSupplementOrdered() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Item 3103 at a day 12 days out. Two more adults raise the room count to 2, disable its
        // minus and show 400 on the room row.
        ScenicHotelSetOrder form = open(app, 3103, departure(12));
        tap(form, 0, true, 2);
        ViewGroup rooms = row(form, 1).findViewById(R.id.nc_num_select);
        assertEquals("2", ((TextView) rooms.getChildAt(1)).getText().toString());
        assertFalse(rooms.getChildAt(0).isEnabled());
        assertEquals("400", text(row(form, 1), R.id.order_item_price_tv));
        fill(form, "test@example.com", 1, 2);
        // Two tourists are too few for these people, so submit is refused with a toast and nothing
        // starts.
        tapSubmit(form);
        assertEquals("请添加足够数量的游客信息", ShadowToast.getTextOfLatestToast());
        // One more room reaches the maximum, so plus becomes disabled.
        tap(form, 1, true, 1);
        assertFalse(rooms.getChildAt(2).isEnabled());

        // Dropping two adults leaves too few people for the rooms, and submit is refused with a
        // different toast.
        tap(form, 0, false, 2);
        tapSubmit(form);
        assertEquals("请添加足够数量的成人数量和儿童数量", ShadowToast.getTextOfLatestToast());

        // After one adult and one room tap, submit succeeds, and the supplement is ordered as the
        // second item with count 2.
        tap(form, 0, true, 1);
        tap(form, 1, true, 1);
        OrderBody order = ((HotelInfo) submit(form, app).getSerializableExtra("data")).orderDetails;
        assertEquals("Inn king room Single room supplement", order.items.get(1).sku);
        assertEquals(2, order.items.get(1).orderLine.count);
    }

    @Test
    public void noDayOrADayWithoutDeparturesOffersNothingToOrderUntilTheFormsCalendarPicksOne() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Without a time extra the form still loads orderInfo but builds no rows, so loading is
        // awaited on orderInfo, since no row ever appears.
        ScenicHotelSetOrder undated = Robolectric.buildActivity(ScenicHotelSetOrder.class, new Intent(app, ScenicHotelSetOrder.class)
                .putExtra("lineId", 3103L)).setup().get();
        Backend.waitFor(() -> undated.orderInfo != null);
        assertEquals(0, ((ViewGroup) undated.findViewById(R.id.order_layout)).getChildCount());

        // A day 200 days out also yields no rows, and submitting then raises the zero-quantity
        // toast.
        ScenicHotelSetOrder form = Robolectric.buildActivity(ScenicHotelSetOrder.class, new Intent(app, ScenicHotelSetOrder.class)
                .putExtra("lineId", 3103L).putExtra("time", departure(200))).setup().get();
        Backend.waitFor(() -> form.orderInfo != null);
        ViewGroup rows = form.findViewById(R.id.order_layout);
        assertEquals(0, rows.getChildCount());
        tapSubmit(form);
        assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());

        // The form's own calendar offers more than 30 days. Picking day 10 rebuilds the three rows
        // and shows that date as yyyy-MM-dd in the default time zone.
        form.findViewById(R.id.rl_select_date).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult calendar = shadowOf(form).getNextStartedActivityForResult();
        assertTrue(((java.util.HashMap<?, ?>) calendar.intent.getSerializableExtra("pick_sku")).size() > 30);
        shadowOf(form).receiveResult(calendar.intent, Activity.RESULT_OK, new Intent().putExtra("select_date", departure(10)));
        assertEquals(3, rows.getChildCount());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(departure(10)), text(form.getWindow().getDecorView(), R.id.hotelorder_starttime_tv));
    }
}
