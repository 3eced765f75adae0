/*
 * Exercises the address list in its two roles, managing from the settings and picking from the
 * gift order form, plus the area picker it shares with the profile. Screens open one another for
 * results. open() records the intent the last click started and returns the new activity. back(to,
 * from) replays the finished screen's result code and intent into the caller under that recorded
 * request, so every back() must follow the open() for the same screen. The list adapter holds a
 * leading row at position 0 ahead of the addresses, so its count is one more than the number of
 * addresses. The server starts from the seed's single address.
 */
package com.gartalix.gona.ui.common.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.common.AppSettingsActivity;
import com.gartalix.gona.ui.home.SouvenirOrderActivity;
import com.gartalix.gona.ui.mine.activity.UserInfoUpdateActivity;
import com.gartalix.gona.view.NetWorkErrorView;
import com.gartalix.gona.db.DbManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The address list from the settings (add with the area picker, edit, delete) and from the
 * gift order form (pick); the area picker as the profile's location reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The intent of the screen most recently started for a result; open() sets it and back()
     * replays it.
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
        // The pull-to-refresh wrapper holds the real ListView, and counts and rows are read from
        // that view.
        return ((PullToRefreshScrollDeleteListView) list.findViewById(R.id.lv_content)).getRefreshableView();
    }

    static View row(ListView list, int position) {
        // Builds a row view from the adapter with no view to recycle.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the screen the last click started for a result (its intent kept for back()). */
    private <T extends Activity> T open() throws Exception {
        // peek reads the intent without taking it off the application's queue.
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Backend.next();
    }

    private void back(Activity to, Activity from) {
        // receiveResult looks up the request code the caller used for this intent and delivers the
        // result code and intent that the finished screen set.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The settings' address list, loaded with the seed's one address. */
    private AddressListActivity fromSettings() throws Exception {
        Application app = Backend.app();
        Backend.login();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.settings_common_addresses).performClick();
        AddressListActivity list = open();
        // Two rows means the leading row plus the seed's one address.
        Backend.waitFor(() -> rows(list).getCount() == 2);
        return list;
    }

    /** Picks province, city and district by position and hands the area back to the form. */
    private void pickArea(AddOrUpdateAddressActivity form, int... positions) throws Exception {
        form.findViewById(R.id.ll_area).performClick();
        AreaSelectActivity area = open();
        for (int p : positions) {
            ((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, p, 0);
        }
        // Picking at the third level finishes the picker on its own.
        assertTrue(area.isFinishing());
        back(form, area);
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void save(AddressListActivity list, AddOrUpdateAddressActivity form, int rowsAfter) throws Exception {
        form.findViewById(R.id.sm_title_bar_btn_right).performClick();
        // Saving goes through the backend, so the form is waited on until it finishes.
        Backend.waitFor(form::isFinishing);
        back(list, form);
        Backend.waitFor(() -> rows(list).getCount() == rowsAfter);
    }

    @Test
    public void settingsListAddsAnAddressWithAPickedAreaAndDeletesIt() throws Exception {
        AddressListActivity list = fromSettings();
        View seed = row(rows(list), 1);
        assertEquals("Test User", text(seed, R.id.tv_name));
        assertEquals("Beijing Dongcheng 1 Wangfujing Street", text(seed, R.id.tv_address));
        // The seed address is the default one, so its default tag shows.
        assertEquals(View.VISIBLE, seed.findViewById(R.id.tv_default).getVisibility());

        // Row 0 opens an empty add form.
        row(rows(list), 0).performClick();
        AddOrUpdateAddressActivity form = open();
        fill(form, R.id.et_name, "Wang Fang");
        fill(form, R.id.et_phone, "13912345678");
        fill(form, R.id.et_post_code, "518057");
        form.findViewById(R.id.ll_area).performClick();
        AreaSelectActivity area = open();
        ListView areas = area.findViewById(R.id.lv_area);
        // The first level of the area picker holds six entries.
        assertEquals(6, areas.getCount());
        // Each item click goes down one level: position 2 picks Guangdong, 1 then picks Shenzhen,
        // and the next 1 picks the district, which ends the pick.
        areas.performItemClick(null, 2, 0);
        assertEquals("Guangdong", text(area.getWindow().getDecorView(), R.id.tv_area_province));
        areas.performItemClick(null, 1, 0);
        assertEquals("Shenzhen", text(area.getWindow().getDecorView(), R.id.tv_area_city));
        areas.performItemClick(null, 1, 0);
        back(form, area);
        // The form joins the three area names with two spaces between each.
        assertEquals("Guangdong  Shenzhen  Nanshan", text(form.getWindow().getDecorView(), R.id.et_area));
        fill(form, R.id.et_address, "88 Keyuan Road");
        // Three rows after saving: the leading row, the seed address and the new address at
        // position 2.
        save(list, form, 3);
        assertEquals("Added", ShadowToast.getTextOfLatestToast());

        View added = row(rows(list), 2);
        assertEquals("Wang Fang", text(added, R.id.tv_name));
        // The list joins province, city, district and street with single spaces.
        assertEquals("Guangdong Shenzhen Nanshan 88 Keyuan Road", text(added, R.id.tv_address));
        assertEquals(View.GONE, added.findViewById(R.id.tv_default).getVisibility());
        added.findViewById(R.id.iv_edit).performClick();
        // The edit click starts the form with the stored AddressInfo under "data", which exposes
        // the codes and postcode that were saved.
        AddressInfo stored = (AddressInfo) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getSerializableExtra("data");
        // The expected form is the three codes joined by slashes, then a space and the postcode.
        assertEquals("440000/440300/440305 518057",
                stored.provinceCode + "/" + stored.cityCode + "/" + stored.districtCode + " " + stored.postCode);

        added.findViewById(R.id.tv_delete).performClick();
        // The delete needs no confirmation step; the list drops back to two rows with the seed
        // still at position 1.
        Backend.waitFor(() -> rows(list).getCount() == 2);
        assertEquals("Test User", text(row(rows(list), 1), R.id.tv_name));
    }

    @Test
    public void rowEditIconEditsAnAddress() throws Exception {
        AddressListActivity list = fromSettings();
        row(rows(list), 1).findViewById(R.id.iv_edit).performClick();
        AddOrUpdateAddressActivity form = open();
        assertEquals("Test User", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Beijing Dongcheng", text(form.getWindow().getDecorView(), R.id.et_area));
        // The form is filled from the seed address, including its default box.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_is_default)).isChecked());
        fill(form, R.id.et_phone, "13700000009");
        save(list, form, 2);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000009", text(row(rows(list), 1), R.id.tv_phone));
        // Only the phone changed, so the address text is the same as before.
        assertEquals("Beijing Dongcheng 1 Wangfujing Street", text(row(rows(list), 1), R.id.tv_address));

        Backend.server.stop(); // a send that fails is told as a failure
        row(rows(list), 1).findViewById(R.id.iv_edit).performClick();
        // open() returns the edit form, whose save now fails because the server is stopped.
        open().findViewById(R.id.sm_title_bar_btn_right).performClick();
        Backend.waitFor(() -> list.getString(R.string.edit_error).equals(ShadowToast.getTextOfLatestToast()));
        row(rows(list), 1).findViewById(R.id.tv_delete).performClick();
        Backend.waitFor(() -> list.getString(R.string.toast_delete_visitor_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Backend.start is called again so that later tests in the class have a server.
        Backend.start();
    }

    @Test
    public void giftOrderFormPicksAnAddressFromTheList() throws Exception {
        Application app = Backend.app();
        Backend.login();
        SouvenirInfo gift = new SouvenirInfo();
        gift.id = 8001;
        SouvenirOrderActivity order = Robolectric.buildActivity(SouvenirOrderActivity.class,
                new Intent(app, SouvenirOrderActivity.class).putExtra("data", gift)).setup().get();
        ListView goods = ((PullToRefreshListView) order.findViewById(R.id.plv_sample)).getRefreshableView();
        // The address block is the last row of the order's goods list.
        View footer = row(goods, goods.getCount() - 1);
        footer.findViewById(R.id.home_listview_rl_vip).performClick();
        AddressListActivity list = open();
        Backend.waitFor(() -> rows(list).getCount() == 2);
        String phone = text(row(rows(list), 1), R.id.tv_phone);
        // In pick mode, clicking the leading row does not finish the list; clicking an address row
        // finishes it and hands that address back.
        rows(list).performItemClick(row(rows(list), 0), 0, 0);
        assertFalse(list.isFinishing());
        rows(list).performItemClick(row(rows(list), 1), 1, 0);
        assertTrue(list.isFinishing());
        back(order, list);
        // The footer joins the address parts with no spaces, and the name line puts two spaces
        // before the phone.
        assertEquals("BeijingBeijingDongcheng1 Wangfujing Street", text(footer, R.id.tv_detail_address));
        assertEquals("Test User  " + phone, text(footer, R.id.home_listview_hv_tv_title6));
    }

    @Test
    public void formRefusesBadNamePhonePostcodeOrAddressAndTheAreaPickerStepsBack() throws Exception {
        AddressListActivity list = fromSettings();
        row(rows(list), 0).performClick();
        AddOrUpdateAddressActivity form = open();
        View save = form.findViewById(R.id.sm_title_bar_btn_right);
        fill(form, R.id.et_name, "Wang2");
        // A name with a digit, a ten-digit phone and a one-letter address are entered; with the
        // area still empty, save stays unclickable.
        fill(form, R.id.et_phone, "1391234567");
        fill(form, R.id.et_address, "A");
        assertFalse(save.isClickable());

        form.findViewById(R.id.ll_area).performClick();
        AreaSelectActivity area = open();
        ListView areas = area.findViewById(R.id.lv_area);
        areas.performItemClick(null, 0, 0);
        areas.performItemClick(null, 0, 0);
        // Two picks reach the district level, which holds four entries; each back then climbs one
        // level, to one city and then six provinces.
        assertEquals(4, areas.getCount());
        area.onBackPressed();
        assertEquals(1, areas.getCount());
        area.onBackPressed();
        assertEquals(6, areas.getCount());
        area.onBackPressed();
        // A back at the top level closes the picker with result code -2, and the form's area stays
        // empty.
        assertEquals(-2, shadowOf(area).getResultCode());
        back(form, area);
        assertEquals("", text(form.getWindow().getDecorView(), R.id.et_area));
        // Once the area is filled, save becomes clickable even though name, phone and address are
        // still invalid, so the field checks run only on click.
        pickArea(form, 0, 0, 0);
        assertTrue(save.isClickable());

        save.performClick();
        // The checks run in order on each click, one toast at a time: name, then phone, then
        // postcode.
        assertEquals(form.getString(R.string.name_error_limit), ShadowToast.getTextOfLatestToast());
        fill(form, R.id.et_name, "Wang Fang");
        save.performClick();
        assertEquals(form.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        fill(form, R.id.et_phone, "13912345678");
        fill(form, R.id.et_post_code, "5180");
        save.performClick();
        assertEquals(form.getString(R.string.postcode_error), ShadowToast.getTextOfLatestToast());
        // An empty postcode passes its check, so the one-letter address fails next and the form
        // stays open.
        fill(form, R.id.et_post_code, "");
        save.performClick();
        assertEquals(form.getString(R.string.address_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void profileLocationIsTheProvinceAndCityPickedInTheAreaPicker() throws Exception {
        Application app = Backend.app();
        Backend.login();
        UserInfoUpdateActivity profile = Robolectric.buildActivity(UserInfoUpdateActivity.class,
                new Intent(app, UserInfoUpdateActivity.class)).setup().get();
        profile.findViewById(R.id.rl_location).performClick();
        AreaSelectActivity area = open();
        ListView areas = area.findViewById(R.id.lv_area);
        // Positions 3, 0 and 1 pick Zhejiang, Hangzhou and a district; the profile keeps only the
        // province and the city.
        for (int p : new int[]{3, 0, 1}) {
            areas.performItemClick(null, p, 0);
        }
        back(profile, area);
        // The location reaches the local settings store later than the result, so the test waits
        // for the stored city code.
        Backend.waitFor(() -> DbManager.getInstance(app).loadSettings().cityCode == 330100);
        assertEquals(330000, DbManager.getInstance(app).loadSettings().provinceCode);
        assertEquals("Zhejiang Hangzhou", text(profile.getWindow().getDecorView(), R.id.tv_location));
    }

    @Test
    public void offlineListShowsTheErrorViewWhoseRetryLoadsTheAddresses() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the list shows its error view instead of loading; the original
        // network info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, new Intent(app, AddressListActivity.class)
                .putExtra("type", AddressListActivity.TYPE_MANAGE)).setup().get();
        // The error view is the first child of the base container.
        View error = ((ViewGroup) list.findViewById(R.id.sm_base_contaner)).getChildAt(0);
        assertTrue(error instanceof NetWorkErrorView);
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // While offline, only the leading row is there.
        assertEquals(1, rows(list).getCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Clicking the error view retries the load, which now brings in the seed address and hides
        // the view.
        error.performClick();
        Backend.waitFor(() -> rows(list).getCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }
}
