/*
 * Drives the gift shop screens under Robolectric against a local backend that starts once per
 * class and restarts after every test, so each test begins from the same seed data. A test reaches
 * a screen in one of two ways: it performs the real click and takes the next screen from Backend,
 * or it builds the activity straight from an intent. It then polls with Backend.waitFor until
 * loaded data shows, and only then asserts. The helpers gifts, rows and orderForm count list rows
 * without header and footer views. Most tests open gift 8001.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.api.data.tab.TabInfo;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.address.activity.AddressListActivity;
import com.gartalix.gona.ui.discovery.fragment.MemuLevelActivity;
import com.gartalix.gona.ui.login.LoginActivity;
import com.gartalix.gona.ui.tab.homepage.order.MyGiftOrderDetails;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gift shop from the home page's gift card: categories, a gift, its detail and reviews, ordering it. */
@RunWith(RobolectricTestRunner.class)
public class GiftShopTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Each test starts from the seed's data. */
    @After
    public void restartBackend() throws Exception {
        // Stopping before starting again discards whatever a test changed, such as likes and
        // orders. Later tests therefore see the seed counts again, 11 likes rather than 12.
        Backend.stop();
        Backend.start();
    }

    /**
     * Reads the text of a TextView found by id below the given view. The id must name a TextView
     * there, or the cast or the call on the result fails.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Does the same lookup over an activity's whole window, starting at its decor view.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The gift list of a category page, once loaded. */
    static ListView gifts(MemuLevelActivity level, String tab) throws Exception {
        // Walks every fragment of the category page's manager and matches the tab by the name of
        // the TabInfo each fragment holds under "data". Every fragment there must carry that
        // argument.
        for (Fragment f : level.getSupportFragmentManager().getFragments()) {
            if (tab.equals(((TabInfo) f.getArguments().getSerializable("data")).name)) {
                ListView l = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
                // The list's count includes its header and footer views, so the list has loaded
                // only once its count exceeds them. waitFor polls until that happens.
                Backend.waitFor(() -> l.getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount());
                return l;
            }
        }
        // Reached when no fragment carries the requested tab name; the test fails and the message
        // names the tab.
        throw new AssertionError("no page " + tab);
    }

    static int rows(ListView l) {
        // Counts data rows only. For example, with one header, one footer and a count of 6, this
        // gives 4, the number the All tab expects.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The order form of gift 8001 as the detail's buy button opens it. */
    static ActivityController<SouvenirOrderActivity> orderForm(Application app) throws Exception {
        // Only the id is set on the gift passed under "data". The name and prices that the tests
        // read later come from the form's own loading.
        SouvenirInfo gift = new SouvenirInfo();
        gift.id = 8001;
        ActivityController<SouvenirOrderActivity> c = Robolectric.buildActivity(SouvenirOrderActivity.class,
                new Intent(app, SouvenirOrderActivity.class).putExtra("data", gift)).setup();
        ListView l = ((PullToRefreshListView) c.get().findViewById(R.id.plv_sample)).getRefreshableView();
        // The form is ready once exactly two data rows are listed. The order test reads the
        // quantity pickers of both rows.
        Backend.waitFor(() -> rows(l) == 2);
        return c;
    }

    @Test
    public void theGiftCardOpensTheCategoriesWhoseListsShowTheirGiftsAndOpenOne() throws Exception {
        Application app = Backend.app();
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        // Waits until the first header card exists and has a non-empty title, which shows the home
        // data has arrived, before clicking its layout.
        Backend.waitFor(() -> main.findViewById(R.id.home_header_pro_title1) != null && text(main, R.id.home_header_pro_title1).length() > 0);
        main.findViewById(R.id.home_header_pro_layout1).performClick();
        MemuLevelActivity level = Backend.next();
        ViewPager pager = level.findViewById(R.id.pager);
        // The pager gets its adapter only after the categories have loaded. It should then hold 4
        // pages, with "Tea" at index 1.
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Tea", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, level.findViewById(R.id.indicator).getVisibility());

        ListView all = gifts(level, "All");
        assertEquals(4, rows(all));
        View first = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        assertEquals("Pu'er tea cake", text(first, R.id.tv_handcere_title));
        // Index 3 is the Crafts page. settle runs after the page change so that the fragment for
        // that page can be found by gifts.
        pager.setCurrentItem(3);
        Backend.settle(100);
        ListView crafts = gifts(level, "Crafts");
        assertEquals(1, rows(crafts));
        assertEquals("Dongba paper notebook", text(crafts.getAdapter().getView(crafts.getHeaderViewsCount(), null, crafts), R.id.tv_handcere_title));

        // Clicks the first data row at its adapter position, which comes after the headers. The
        // detail screen this opens must carry gift 8001 under "data".
        all.performItemClick(first, all.getHeaderViewsCount(), 0);
        SouvenirSpecificsActivity detail = Backend.next();
        assertEquals(8001L, ((SouvenirInfo) detail.getIntent().getSerializableExtra("data")).id);
    }

    @Test
    public void theGiftDetailShowsPicturesSpecsAndIntroAndLikesAndBuysTheGift() throws Exception {
        Application app = Backend.app();
        // The helper starts the detail from a bare activity. Robolectric records the intent
        // instead of opening the screen, so the test builds the detail from that same intent with
        // its real extras.
        NavigationHelper.openSouvenirSpecifics(Robolectric.setupActivity(Activity.class), 8001);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<SouvenirSpecificsActivity> c = Robolectric.buildActivity(SouvenirSpecificsActivity.class, opened).setup();
        SouvenirSpecificsActivity s = c.get();
        // The scroll view becomes visible only once the gift has loaded, so the text checks below
        // run on loaded data.
        Backend.waitFor(() -> s.findViewById(R.id.myScrollView).getVisibility() == View.VISIBLE);
        assertEquals("Pu'er tea cake", text(s, R.id.title));
        assertEquals("Menghai old tree tea, 357 g", text(s, R.id.secondtitle));
        // The juli view holds the like count on this screen: 11 in the seed data, and 12 after the
        // like further down.
        assertEquals("11", text(s, R.id.juli));
        assertTrue(text(s, R.id.hotelcontext).startsWith("Pu'er tea cake: menghai"));
        assertEquals("198", text(s, R.id.hoteldetails_bottom_price));
        assertEquals(3, ((ViewPager) s.findViewById(R.id.viewpager)).getAdapter().getCount());
        ViewGroup specs = s.findViewById(R.id.souvenir_details_intro);
        assertEquals(2, specs.getChildCount());
        assertEquals("Origin:", text(specs.getChildAt(0), R.id.sc_title));
        assertEquals("Yunnan", text(specs.getChildAt(0), R.id.sc_value));
        assertTrue(shadowOf((WebView) s.findViewById(R.id.sa_open_html)).getLastLoadedUrl().endsWith("/tfs/agreement.html"));

        // Before login, the praise layout shows and the buy button leads to the login screen
        // rather than the order form.
        assertEquals(View.VISIBLE, s.findViewById(R.id.scenicdetails_praise_layout).getVisibility());
        s.findViewById(R.id.hoteldetails_order_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Backend.login();
        // The screen is paused and resumed after logging in. Only after that is the praise layout
        // expected to be hidden.
        c.pause().resume();
        assertEquals(View.GONE, s.findViewById(R.id.scenicdetails_praise_layout).getVisibility());
        // Waits until the count reads 12, one more than the seed's 11. The down view should then
        // be checked.
        s.findViewById(R.id.praise_view).performClick();
        Backend.waitFor(() -> "12".equals(text(s, R.id.juli)));
        assertTrue(((CheckBox) s.findViewById(R.id.down_praise_view)).isChecked());

        // Now that the user is logged in, the same buy button opens the order form for gift 8001.
        s.findViewById(R.id.hoteldetails_order_btn).performClick();
        SouvenirOrderActivity form = Backend.next();
        assertEquals(8001L, form.goods.id);
    }

    @Test
    public void orderingAGiftChecksQuantityAndAddressThenPaysAndOpensTheOrder() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // The form is opened as a VIP user. In that state the current price reads 188 and the
        // market price 198.
        AppPrefs.setVip(app, true);
        SouvenirOrderActivity form = orderForm(app).get();
        ListView l = ((PullToRefreshListView) form.findViewById(R.id.plv_sample)).getRefreshableView();
        assertEquals("Pu'er tea cake", text(form, R.id.sa_tv_good_name));
        assertEquals("188", text(form, R.id.sa_tv_good_currentprice));
        assertEquals(app.getString(R.string.label_market_price) + "198", text(form, R.id.sa_tv_good_originalprice));
        assertEquals("198", text(form, R.id.home_listview_hv_tv_message_4));
        // Each row's quantity picker holds minus at child 0, the count at child 1 and plus at
        // child 2.
        ViewGroup first = l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.nc_num_select);
        ViewGroup second = l.getAdapter().getView(l.getHeaderViewsCount() + 1, null, l).findViewById(R.id.nc_num_select);
        assertEquals("1", ((TextView) first.getChildAt(1)).getText().toString());
        // Two minus taps starting from 1 end at 0, not -1, so the count stops at zero. The total
        // follows it, dropping from 198 to 0.
        first.getChildAt(0).performClick();
        first.getChildAt(0).performClick();
        assertEquals("0", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("0", text(form, R.id.home_listview_hv_tv_message_4));
        // With every quantity at zero, paying is refused and the no-amount toast is shown.
        form.findViewById(R.id.sa_rl_pay).performClick();
        assertEquals(app.getString(R.string.toast_order_check_no_amount), ShadowToast.getTextOfLatestToast());

        // 22 plus taps starting from 0 stop at 20, so the picker caps a row at 20.
        for (int i = 0; i < 22; i++) {
            second.getChildAt(2).performClick();
        }
        assertEquals("20", ((TextView) second.getChildAt(1)).getText().toString());
        // 19 minus taps bring the second row down from 20 to 1. That single unit makes the total
        // 368.
        for (int i = 0; i < 19; i++) {
            second.getChildAt(0).performClick();
        }
        assertEquals("368", text(form, R.id.home_listview_hv_tv_message_4));
        Thread.sleep(600); // the pay button drops taps within 500 ms of the last
        form.findViewById(R.id.sa_rl_pay).performClick();
        // The quantities pass this time, so the check that fails next is the missing address.
        assertEquals(app.getString(R.string.toast_order_check_no_address), ShadowToast.getTextOfLatestToast());

        // The last list row holds the address entry. Tapping it starts the address list for a
        // result.
        l.getAdapter().getView(l.getCount() - 1, null, l).findViewById(R.id.home_listview_rl_vip).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The picker is built from the exact intent the form started. Its second address, at
        // position 1, is then clicked, which sets the picker's result.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView rows = ((PullToRefreshScrollDeleteListView) addresses.findViewById(R.id.lv_content)).getRefreshableView();
        Backend.waitFor(() -> rows.getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        // Robolectric does not deliver the result by itself, so the picker's result code and
        // intent are handed back to the form by hand.
        shadowOf(form).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        Thread.sleep(600);
        form.findViewById(R.id.sa_rl_pay).performClick();
        // The pay screen is not started within the click itself, so the test polls until a
        // started-for-result intent appears.
        Backend.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        IntentForResult pay = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The price is sent as 36800 for the shown total of 368, which means it is in hundredths.
        assertEquals("36800", pay.intent.getStringExtra("price"));
        // A result whose data is "7000" leaves the form open. Only "9000" finishes the form and
        // opens the order's details.
        shadowOf(form).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("data", "7000"));
        assertFalse(form.isFinishing());
        shadowOf(form).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("data", "9000"));
        assertTrue(form.isFinishing());
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(MyGiftOrderDetails.class.getName(), details.getComponent().getClassName());
        // The two different defaults, 0 and -1, stop this check from passing when both extras are
        // missing.
        assertEquals(pay.intent.getLongExtra("bizOrderId", 0), details.getLongExtra("orderCode", -1));
    }

    @Test
    public void leavingTheOrderFormAsksFirst() throws Exception {
        Application app = Backend.app();
        SouvenirOrderActivity form = orderForm(app).get();
        // The back key is sent straight to onKeyDown. Instead of finishing, the form shows a leave
        // dialog.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.leave_message), text(ask.getWindow().getDecorView(), R.id.msg_dlg_content));
        // Cancel closes the dialog and keeps the form open.
        ask.findViewById(R.id.msg_dialog_btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(form.isFinishing());
        // The title bar's left icon raises the same dialog. This time OK is pressed, and the form
        // finishes.
        form.findViewById(R.id.sm_titile_bar_left_icon).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.msg_dialog_btn_ok).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void giftDetailsLikeTheGiftAndItsReviewsPageLikesItToo() throws Exception {
        Application app = Backend.app();
        Backend.login();
        NavigationHelper.openSouvenirDetailsById(Robolectric.setupActivity(Activity.class), 8001);
        SouvenirDetailsActivity d = Backend.next();
        // currentSouvenir is set once the gift has loaded, and the texts are read only after that.
        Backend.waitFor(() -> d.currentSouvenir != null);
        assertEquals(app.getString(R.string.souvenir_details), text(d, R.id.sm_title_bar_content));
        assertEquals("Pu'er tea cake", text(d, R.id.tv_souvenir_title));
        assertEquals("198", text(d, R.id.tv_souvenir_price));
        assertEquals("5\u5206", text(d, R.id.tv_souvenir_grade));
        assertEquals("11 likes", text(d, R.id.tv_souvenir_praise));
        // Tapping the like count likes the gift: the text then reads 12 likes and the view becomes
        // selected.
        d.findViewById(R.id.tv_souvenir_praise).performClick();
        Backend.waitFor(() -> "12 likes".equals(text(d, R.id.tv_souvenir_praise)));
        assertTrue(d.findViewById(R.id.tv_souvenir_praise).isSelected());

        d.findViewById(R.id.tv_souvenir_reviews).performClick();
        SouvenirEvaluateActivity e = Backend.next();
        assertEquals(app.getString(R.string.souvenir_reviews), text(e, R.id.sm_title_bar_content));
        assertTrue(shadowOf((WebView) e.findViewById(R.id.wv_souvenir_reviews)).getLastLoadedUrl().endsWith("/tfs/agreement.html"));
        // The gift is already liked from the details page. So the first tap on the reviews page's
        // like gives the unpraised toast and the second gives the praised one. Each wait matches
        // the text of the newest toast.
        e.findViewById(R.id.sm_title_bar_right_praise).performClick();
        Backend.waitFor(() -> app.getString(R.string.souvenir_unpraised).equals(ShadowToast.getTextOfLatestToast()));
        e.findViewById(R.id.sm_title_bar_right_praise).performClick();
        Backend.waitFor(() -> app.getString(R.string.souvenir_praised).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOrderPayPageOpensPayment() throws Exception {
        Application app = Backend.app();
        // The page is built with no extras at all. Its pay button still starts the pay screen with
        // request code 18 and price "1".
        SouvenirOrderPayActivity page = Robolectric.buildActivity(SouvenirOrderPayActivity.class,
                new Intent(app, SouvenirOrderPayActivity.class)).setup().get();
        page.findViewById(R.id.sa_rl_pay).performClick();
        IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(18, pay.requestCode);
        assertEquals("1", pay.intent.getStringExtra("price"));
    }
}
