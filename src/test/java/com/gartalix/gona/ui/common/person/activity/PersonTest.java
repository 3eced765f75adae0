/*
 * Robolectric tests for the contact and visitor lists, their add and edit forms, and the older
 * contact list. rows unwraps the pull-to-refresh list. open records the next start intent in
 * request and takes the activity from Backend.next(). back delivers one activity's result to
 * another using that request, so it must follow the open that created the activity giving the
 * result. In the newer lists, row 0 is a header that opens the add form, and the seed contacts
 * follow it. add relies on save waiting for exactly one more row, which becomes the last row.
 */
package com.gartalix.gona.ui.common.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.common.AppSettingsActivity;
import com.gartalix.gona.ui.hotel.HotelOrderActivity;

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

/**
 * Contacts and visitors from the settings and the hotel order form (list, add, edit, delete,
 * pick), the forms' name, ID and phone checks, and a visitor named in an open order that can't be deleted.
 * The seed's two contacts stay; a test deletes only what it added.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    /**
     * Every open overwrites this, so tests keep their own copy when a later open runs before the
     * result they need to deliver.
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

    @After
    public void endSession() {
        Backend.endSession();
    }

    static ListView rows(Activity list) {
        // Unwraps the pull-to-refresh widget to the ListView inside it.
        return ((PullToRefreshScrollDeleteListView) list.findViewById(R.id.lv_content)).getRefreshableView();
    }

    static View row(ListView list, int position) {
        // Builds a new row view for the position; the view is not on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open() throws Exception {
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Backend.next();
    }

    private void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The list loaded (the seed's two contacts at least, after the header); returns its row count. */
    private static int loaded(Activity list) throws Exception {
        // Three rows are the header plus the two seed contacts. The returned count is the index
        // the next added row will take; for example, 3 rows mean the new row lands at 3.
        Backend.waitFor(() -> rows(list).getCount() >= 3);
        return rows(list).getCount();
    }

    private VisitorListActivity settingsVisitors() throws Exception {
        Application app = Backend.app();
        Backend.login();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.settings_common_visitors).performClick();
        return open();
    }

    private HotelOrderActivity hotelForm() throws Exception {
        Application app = Backend.app();
        Backend.login();
        HotelOrderActivity form = Robolectric.buildActivity(HotelOrderActivity.class,
                new Intent(app, HotelOrderActivity.class).putExtra("id", 5011L)).setup().get();
        // Waits until the room type text shows the hotel has loaded before the form is used.
        Backend.waitFor(() -> "Courtyard king room".equals(text(form.getWindow().getDecorView(), R.id.hotelorder_housetype_tv)));
        return form;
    }

    /** Picks an ID type (position in the id_type list) in the form's dialog. */
    private static void idType(Activity form, int position) {
        form.findViewById(R.id.rl_select_id_type).performClick();
        // The ID types appear as the list of the latest AlertDialog.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(row(types, position), position, 0);
    }

    private static void fill(Activity form, String name, String id, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_value)).setText(id);
        ((EditText) form.findViewById(R.id.et_phone_value)).setText(phone);
    }

    /** Saves the form and waits for the list's reload to hold rowsAfter rows. */
    private void save(Activity list, Activity form, int rowsAfter) throws Exception {
        // Save finishes the form asynchronously. Only then is its result delivered, and the list's
        // reload is awaited by exact count rather than a fixed delay.
        form.findViewById(R.id.sm_title_bar_btn_right).performClick();
        Backend.waitFor(form::isFinishing);
        back(list, form);
        Backend.waitFor(() -> rows(list).getCount() == rowsAfter);
    }

    /** Adds a contact through the list's header row; it becomes the last row. */
    private void add(Activity list, int type, String name, String id, String phone) throws Exception {
        // Taken before adding, so the new row is expected at index n.
        int n = rows(list).getCount();
        row(rows(list), 0).performClick();
        Activity form = open();
        idType(form, type);
        fill(form, name, id, phone);
        save(list, form, n + 1);
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsVisitorListAddsEditsAndDeletesAVisitor() throws Exception {
        VisitorListActivity list = settingsVisitors();
        int n = loaded(list);
        // Row 2 is the seed visitor Li Na. The check mark is hidden because this list is not
        // picking.
        View seed = row(rows(list), 2);
        assertEquals("Li Na", text(seed, R.id.tv_name));
        assertEquals("Passport", text(seed, R.id.tv_id_type_label));
        assertEquals("E12345678", text(seed, R.id.tv_id));
        assertEquals(View.GONE, seed.findViewById(R.id.iv_check).getVisibility());

        // Type position 3 shows as a Hong Kong/Macau pass.
        add(list, 3, "Zhou Min", "H12345678", "13700000002");
        View added = row(rows(list), n);
        assertEquals("Hong Kong/Macau pass", text(added, R.id.tv_id_type_label));
        assertEquals("Zhou Min 13700000002", text(added, R.id.tv_name) + " " + text(added, R.id.tv_phone));

        added.findViewById(R.id.iv_edit).performClick();
        AddOrUpdateVisitorActivity form = open();
        assertEquals("Hong Kong/Macau pass", text(form.getWindow().getDecorView(), R.id.tv_id_type));
        assertEquals("H12345678", ((EditText) form.findViewById(R.id.et_id_value)).getText().toString());
        ((EditText) form.findViewById(R.id.et_phone_value)).setText("13700000003");
        // An edit keeps the count at n + 1.
        save(list, form, n + 1);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000003", text(row(rows(list), n), R.id.tv_phone));

        // Deleting from this list needs no confirmation, so the count drops straight back to n.
        row(rows(list), n).findViewById(R.id.cell_visitor_list_delete).performClick();
        Backend.waitFor(() -> rows(list).getCount() == n);
    }

    @Test
    public void orderFormContactListAddsEditsDeletesAndPicksAContact() throws Exception {
        HotelOrderActivity order = hotelForm();
        order.findViewById(R.id.hotelorder_addlinkman_layout).performClick();
        // Kept because add and the edit below call open, which overwrites request before the pick
        // is delivered.
        Intent pickRequest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        PersonListActivity list = open();
        int n = loaded(list);
        add(list, 0, "Sun Li", "440305198505122342", "13600000001");
        assertEquals("ID card", text(row(rows(list), n), R.id.tv_id_type_label));

        row(rows(list), n).findViewById(R.id.iv_edit).performClick();
        AddOrUpdatePersonActivity form = open();
        assertEquals("440305198505122342", ((EditText) form.findViewById(R.id.et_id_value)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("Sun Lili");
        save(list, form, n + 1);
        assertEquals("Sun Lili", text(row(rows(list), n), R.id.tv_name));

        row(rows(list), n).findViewById(R.id.cell_visitor_list_delete).performClick();
        Backend.waitFor(() -> rows(list).getCount() == n);

        // Tapping seed row 2 picks contact id 2 and finishes the list, and the order form then
        // shows that contact's name.
        rows(list).performItemClick(row(rows(list), 2), 2, 0);
        assertTrue(list.isFinishing());
        ContactInfo picked = (ContactInfo) shadowOf(list).getResultIntent().getSerializableExtra("data");
        assertEquals(2, picked.id);
        shadowOf(order).receiveResult(pickRequest, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Li Na", text(order.getWindow().getDecorView(), R.id.linkman_name));
    }

    @Test
    public void orderFormVisitorPickerAddsAVisitorWhoCannotBeDeletedOnceInAnOpenOrder() throws Exception {
        HotelOrderActivity order = hotelForm();
        order.findViewById(R.id.hotelorder_addlinkman_layout).performClick();
        Activity contacts = open();
        loaded(contacts);
        // First fills the order's contact by picking row 1 and delivering the result.
        rows(contacts).performItemClick(row(rows(contacts), 1), 1, 0);
        back(order, contacts);

        order.findViewById(R.id.hotelorder_addruzhu_layout).performClick();
        VisitorListActivity picker = open();
        // Kept because add overwrites request before the picker's result is delivered.
        Intent pickRequest = request;
        int n = loaded(picker);
        add(picker, 1, "Qian Yu", "G1234567", "13700000005");
        ListView list = rows(picker);
        // Tapping the new visitor checks it, and the right title bar button returns the checked
        // visitors to the order.
        list.performItemClick(row(list, n), n, 0);
        picker.findViewById(R.id.sm_title_bar_btn_right).performClick();
        shadowOf(order).receiveResult(pickRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ViewGroup tourists = order.findViewById(R.id.scenicorder_tours_layout);
        assertEquals(1, tourists.getChildCount());
        assertEquals("Qian Yu", text(tourists.getChildAt(0), R.id.order_addtourist_layout_name));

        order.findViewById(R.id.hotelorder_addruzhu_layout).performClick();
        VisitorListActivity again = open();
        loaded(again);
        // Reopened, the picker shows the chosen visitor checked.
        ImageView check = row(rows(again), n).findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(R.mipmap.ic_checked, shadowOf(check.getDrawable()).getCreatedFromResId());

        // Picks the first arrival time in the bottom dialog and confirms it, then submits the
        // order and waits for the form to finish.
        order.findViewById(R.id.lastcomeing_time_layout).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView arrivals = times.findViewById(R.id.order_bottom_listview);
        row(arrivals, 0).findViewById(R.id.item_layout).performClick();
        Backend.settle(200);
        times.findViewById(R.id.order_bottom_config_layout).performClick();
        // A real 600 ms pause, in wall-clock time and not Backend.settle, before submitting.
        Thread.sleep(600);
        order.findViewById(R.id.order_config_btn).performClick();
        Backend.waitFor(order::isFinishing);

        VisitorListActivity visitors = settingsVisitors();
        // The visitor named in the order is at index n, after the n rows that came before it.
        Backend.waitFor(() -> rows(visitors).getCount() == n + 1);
        row(rows(visitors), n).findViewById(R.id.cell_visitor_list_delete).performClick();
        // The delete is refused with a toast and the row stays, because the visitor is in an open
        // order.
        Backend.waitFor(() -> "Could not delete the visitor".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Qian Yu", text(row(rows(visitors), n), R.id.tv_name));
    }

    @Test
    public void contactFormChecksNameIdNumberByTypeAndPhone() throws Exception {
        Application app = Backend.app();
        // Built directly, without a login; only the local checks are exercised.
        AddOrUpdatePersonActivity form = Robolectric.buildActivity(AddOrUpdatePersonActivity.class,
                new Intent(app, AddOrUpdatePersonActivity.class)).setup().get();
        View save = form.findViewById(R.id.sm_title_bar_btn_right);
        EditText id = form.findViewById(R.id.et_id_value);
        // Save stays unclickable until the fields are filled.
        assertFalse(save.isClickable());
        fill(form, "Sun3", "44030519850512234299", "1360000000");
        assertTrue(save.isClickable());
        // The ID field keeps at most 18 characters for the type it starts with, so the
        // 20-character entry is cut to 18.
        assertEquals("440305198505122342", id.getText().toString());
        save.performClick();
        // The digit in "Sun3" fails the name check before any other field is checked.
        assertEquals(form.getString(R.string.name_error_limit), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("Sun Li");
        // Each step holds an ID type position (-1 keeps the current type), an ID value and the
        // name of the string resource its toast should show. The last step gives a valid pass
        // number, so the 10-digit phone is what fails.
        String[][] steps = {{"-1", "440305198505122343", "identity_error"}, {"1", "E12", "passport_error"},
                {"2", "AB1", "soldierCard_error"}, {"3", "12345678", "hkcard_error"}, {"-1", "H12345678", "phone_error"}};
        for (String[] step : steps) {
            if (!"-1".equals(step[0])) {
                idType(form, Integer.parseInt(step[0]));
                // Changing the ID type clears the ID field.
                assertEquals("", id.getText().toString());
            }
            id.setText(step[1]);
            save.performClick();
            // The expected message is looked up by resource name, so the table can hold names
            // instead of R ids.
            assertEquals(step[2], form.getString(form.getResources().getIdentifier(step[2], "string", form.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // Every step failed a check, so the form is still open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void oldContactListPicksEditsAndDeletesAfterConfirming() throws Exception {
        VisitorListActivity visitors = settingsVisitors();
        loaded(visitors);
        // The contact is added through the newer visitor list, and the old list must then show it
        // as its last row.
        add(visitors, 1, "Li Wen", "G7654321", "13700000006");
        OldPersonListActivity list = Robolectric.buildActivity(OldPersonListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OldPersonListActivity.class)).setup().get();
        // The old list exposes its pull-to-refresh view as a field.
        ListView rows = list.pullRefreshListView.getRefreshableView();
        Backend.waitFor(() -> rows.getCount() >= 3);
        int last = rows.getCount() - 1;
        assertEquals("Li Wen", text(row(rows, last), R.id.tv_name));

        row(rows, last).findViewById(R.id.iv_edit).performClick();
        // Edit only starts the form; the intent is consumed to check that the contact goes in
        // "data".
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Li Wen", ((ContactInfo) edit.getSerializableExtra("data")).name);

        row(rows, last).findViewById(R.id.cell_visitor_list_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.dialog_delete_person), shadowOf(ask).getMessage().toString());
        // Unlike the newer lists, delete asks first. The negative button leaves the row, and only
        // the positive button removes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(rows, last).findViewById(R.id.cell_visitor_list_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> rows.getCount() == last);

        // In this list row 0 is a contact, Test User, and tapping it finishes the list with that
        // contact.
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals("Test User", ((ContactInfo) shadowOf(list).getResultIntent().getSerializableExtra("data")).name);
    }
}
