/*
 * Exercises club activities end to end against Backend. It covers keyword search in
 * ClubSearchActivity, category browsing with a popup filter and paging in ClubListActivity, and
 * the ClubPopularDetailActivity page with its links. It also covers signing up in
 * ClubApplyActivity, through choosing a contact and PayActivity, on to the order details, plus
 * ClubOrderPreView. The static helpers read list rows through the adapter, so positions include
 * header views. opened() checks the next start and then takes it with Backend.next().
 * ClubDetailTest imports text, click, opened and back, so changing them affects both test classes.
 */
package com.gartalix.gona.ui.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.person.activity.PersonListActivity;
import com.gartalix.gona.ui.home.CatePersonageFragment;
import com.gartalix.gona.ui.login.LoginActivity;
import com.gartalix.gona.ui.mine.activity.VipOpenActivity;
import com.gartalix.gona.ui.tab.homepage.order.MyActivityOrderDetails;
import com.gartalix.gona.view.imgpager.ImgPagerView;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Club activities, found by search or by category, their detail and signing up. */
@RunWith(RobolectricTestRunner.class)
public class ClubActivitiesTest {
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

    public static ListView list(Activity a) {
        // The screen's pull-to-refresh layout wraps the ListView that actually holds the rows.
        return ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    /** The text of a list row (adapter position, headers included) at the given view id. */
    public static String text(ListView l, int position, int id) {
        // Passing null as convertView asks the adapter for a freshly bound row, so the text does
        // not depend on which rows are on screen.
        return ((TextView) l.getAdapter().getView(position, null, l).findViewById(id)).getText().toString();
    }

    public static void click(ListView l, int position) {
        // The row view comes from the adapter, and position doubles as the id, so the item
        // listener sees the same value either way.
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsMatchingActivitiesAndOpensOneOnTap() throws Exception {
        Application app = Backend.app();
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(app, ClubSearchActivity.class)).setup().get();
        // A keyword of only spaces counts as empty. The search is refused with the no-value toast
        // and nothing is loaded.
        search.searchEditText.setText("  ");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.label_search_novalue), ShadowToast.getTextOfLatestToast());

        search.searchEditText.setText("night");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView l = list(search);
        // Header rows come before results in the adapter. h is therefore the position of the first
        // match, and a count of h + 1 means exactly one match.
        int h = l.getHeaderViewsCount();
        Backend.waitFor(() -> l.getAdapter().getCount() > h);
        assertEquals(h + 1, l.getAdapter().getCount());
        assertEquals("Night photography in the Bund", text(l, h, R.id.cell_club_popularact_title));
        assertEquals("Chen Jing", text(l, h, R.id.cell_club_popularact_name));
        assertEquals("The Bund", text(l, h, R.id.cell_club_popularact_address));
        assertEquals("159", text(l, h, R.id.cell_club_popularact_price));
        // A 2/2 count goes together with the full status checked next.
        assertEquals("2/2", text(l, h, R.id.cell_club_popularact_personnum));
        assertEquals(search.getString(R.string.status_club_active_full), text(l, h, R.id.cell_club_popularact_status));

        click(l, h);
        ClubPopularDetailActivity detail = Backend.next();
        // The detail loads after it opens. A filled title shows that the data has arrived.
        Backend.waitFor(() -> text(detail, R.id.club_popular_title).length() > 0);
        assertEquals("Night photography in the Bund", text(detail, R.id.club_popular_title));
    }

    @Test
    public void browsingByCategoryFiltersThroughThePopupAndLoadsTheNextPage() throws Exception {
        Backend.app();
        // The list is started from a plain host activity, and Backend.next() then yields
        // ClubListActivity.
        ClubListActivity.start(Robolectric.setupActivity(Activity.class), ClubListActivity.TYPE_CLUB, -1L, new java.util.ArrayList<>(), "");
        ClubListActivity screen = Backend.next();
        PullToRefreshListView refresh = screen.findViewById(R.id.pull_to_refresh_layout);
        ListView l = refresh.getRefreshableView();
        // Position 0 is a header here, so a count above 1 means the first page has arrived. That
        // page holds ten activities.
        Backend.waitFor(() -> l.getAdapter().getCount() > 1);
        assertEquals(screen.getString(R.string.all), screen.categoryView.getText().toString());
        assertEquals(10, l.getAdapter().getCount() - 1);

        screen.categoryView.performClick();
        assertTrue(screen.popupWindow.isShowing());
        assertEquals(4, screen.popupList.getAdapter().getCount());
        assertEquals("Photography", text(screen.popupList, 2, R.id.textview));
        // Picking Photography closes the popup and reloads the list with a single match. With so
        // few results the list can only be pulled from the start, not up for more.
        click(screen.popupList, 2);
        assertTrue(!screen.popupWindow.isShowing());
        Backend.waitFor(() -> l.getAdapter().getCount() == 2);
        assertEquals("Photography", screen.categoryView.getText().toString());
        assertEquals("Night photography in the Bund", text(l, 1, R.id.cell_club_popularact_title));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());

        screen.categoryView.performClick();
        assertEquals(4, screen.popupList.getAdapter().getCount());
        // Position 1 in the popup brings back ten rows after the header, 11 in all. A full page
        // enables pull-up, so the mode becomes BOTH.
        click(screen.popupList, 1);
        Backend.waitFor(() -> l.getAdapter().getCount() == 11);
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
        // Pull-up fetches the next page, which adds one row (11 to 12). A short page turns pull-up
        // off again, leaving PULL_FROM_START.
        screen.onPullUpToRefresh(refresh);
        Backend.waitFor(() -> l.getAdapter().getCount() == 12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());
    }

    public static <T extends Activity> T opened(Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so Backend.next() can still pick up
        // the same start and return the running screen. The class-name check fails early if a
        // different screen was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.next();
    }

    static ClubPopularDetailActivity detail(long id) throws Exception {
        // Every call starts a new detail page for id from a new host activity. The page is
        // returned once its title has loaded.
        ClubPopularDetailActivity.launch(Robolectric.setupActivity(Activity.class), id, false);
        ClubPopularDetailActivity detail = opened(ClubPopularDetailActivity.class);
        Backend.waitFor(() -> text(detail, R.id.club_popular_title).length() > 0);
        return detail;
    }

    @Test
    public void activityDetailShowsTheActivityAndLeadsToItsParticipantsNotesCallAndLinks() throws Exception {
        Application app = Backend.app();
        ClubPopularDetailActivity d = detail(1);
        assertEquals("Spring hike on the Great Wall", text(d, R.id.club_popular_title));
        ImgPagerView pager = d.findViewById(R.id.wonderful_play_top_img_pager);
        assertEquals(1, ((ViewPager) pager.getChildAt(0)).getAdapter().getCount());
        assertEquals("259", text(d, R.id.club_popular_price));
        // The member price sits in club_popular_price, while the non-member price with its label
        // sits in club_popular_vip_price.
        assertEquals("299/非会员", text(d, R.id.club_popular_vip_price));
        // The bottom bar shows what a non-member pays.
        assertEquals("299", text(d, R.id.plane_hotel_set_detail_price));
        // SimpleDateFormat uses the default time zone, so the expected day follows the zone of the
        // machine running the test.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(1809162000000L), text(d, R.id.club_popular_time));
        assertEquals("Hiking", text(d, R.id.club_popular_topic));
        assertEquals("Lin Wei", text(d, R.id.wonderful_play_scenic_user_name));
        assertEquals("Customer service: 400-800-8001", text(d, R.id.club_popular_phone));
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.club_popular_detail_needknow)).getChildCount());
        assertTrue(((ViewGroup) d.findViewById(R.id.club_popular_people_layout)).getChildCount() > 1);
        assertTrue(d.findViewById(R.id.plane_hotel_set_detail_buy).isEnabled());
        assertEquals(app.getString(R.string.status_club_active_start), text(d, R.id.plane_hotel_set_detail_buy));
        // Activity 5 shows the same start label on its sign-up button.
        assertEquals(app.getString(R.string.status_club_active_start), text(detail(5), R.id.plane_hotel_set_detail_buy));

        // As a guest, both the sign-up button and the membership link lead to LoginActivity.
        d.findViewById(R.id.plane_hotel_set_detail_buy).performClick();
        opened(LoginActivity.class);
        d.findViewById(R.id.club_popular_vip_open).performClick();
        opened(LoginActivity.class);
        d.findViewById(R.id.club_popular_phone_call).performClick();
        // The call button starts the dialer with ACTION_DIAL and a tel: URI built from the service
        // number.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-8001", call.getDataString());
        // Tapping the head image beside the user name opens that user's page, with the user id
        // "20001" as data.
        d.findViewById(R.id.wonderful_play_scenic_head).performClick();
        assertEquals("20001", opened(CatePersonageFragment.class).getIntent().getStringExtra("data"));

        d.findViewById(R.id.club_popular_people_layout).performClick();
        ClubActDetailMemberMore members = opened(ClubActDetailMemberMore.class);
        ListView l = list(members);
        // The member checked sits at position 2, so the wait is for more than two rows. Tapping
        // that row opens that member's page with their id.
        Backend.waitFor(() -> l.getAdapter().getCount() > 2);
        assertEquals("Chen Jing", text(l, 2, R.id.cell_club_detail_member_user_name));
        click(l, 2);
        assertEquals("20002", opened(CatePersonageFragment.class).getIntent().getStringExtra("data"));

        // The notes screen lists the same two entries as the detail page's needknow section.
        d.findViewById(R.id.club_popular_detail_check_more).performClick();
        ActiveDetailNeedKnowActivity notes = opened(ActiveDetailNeedKnowActivity.class);
        ListView n = notes.findViewById(R.id.base_listview);
        assertEquals(2, n.getAdapter().getCount());
        assertEquals("Hiking shoes, water and a rain jacket.", text(n, 1, R.id.cell_need_know_content));

        // Once logged in, the membership link leads to VipOpenActivity instead of LoginActivity.
        Backend.login();
        d.findViewById(R.id.club_popular_vip_open).performClick();
        opened(VipOpenActivity.class);
    }

    /** Hands the result the callee set back to the caller that started it for a result. */
    public static void back(Activity caller, Activity callee) {
        // callee.getIntent() is the intent the caller started, which Robolectric matches to the
        // request code it recorded. The caller's onActivityResult therefore receives the callee's
        // result code and data for that request.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void signingUpCountsEachSkuNeedsAContactAndPaysThenShowsTheOrder() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Logging in first makes the sign-up button open ClubApplyActivity rather than
        // LoginActivity.
        detail(1).findViewById(R.id.plane_hotel_set_detail_buy).performClick();
        ClubApplyActivity apply = opened(ClubApplyActivity.class);
        ViewGroup skus = apply.findViewById(R.id.ll_sku_parent);
        // SKU rows load after the screen opens; here there are two, an adult row and a child row.
        Backend.waitFor(() -> skus.getChildCount() == 2);
        assertEquals("Spring hike on the Great Wall", text(apply, R.id.club_apply_title_text));
        assertEquals("Location: Jinshanling Great Wall, Luanping, Hebei", text(apply, R.id.club_apply_title_address));
        assertEquals("Child", ((TextView) skus.getChildAt(1).findViewById(R.id.tv_sku_name)).getText().toString());
        assertEquals("199", ((TextView) skus.getChildAt(1).findViewById(R.id.club_apply_price_adult)).getText().toString());
        // The total starts at 299, which is one adult ticket.
        assertEquals("299", text(apply, R.id.club_apply_bottom_total_price));
        ViewGroup adult = skus.getChildAt(0).findViewById(R.id.club_apply_num_choose_adult);
        // Child 0 of a counter lowers the count and child 2 raises it. One tap on minus leaves no
        // tickets, so applying shows the no-amount toast.
        adult.getChildAt(0).performClick();
        apply.findViewById(R.id.club_apply_apply).performClick();
        assertEquals(apply.getString(R.string.toast_order_check_no_amount), ShadowToast.getTextOfLatestToast());
        adult.getChildAt(2).performClick();
        ViewGroup child = skus.getChildAt(1).findViewById(R.id.club_apply_num_choose_adult);
        child.getChildAt(2).performClick();
        child.getChildAt(2).performClick();
        // One adult at 299 plus two children at 199 each gives 299 + 398 = 697.
        assertEquals("697", text(apply, R.id.club_apply_bottom_total_price));

        Thread.sleep(600);
        apply.findViewById(R.id.club_apply_apply).performClick();
        // With tickets chosen but no contact, applying is refused with the no-contact toast.
        assertEquals(apply.getString(R.string.toast_order_check_no_contact), ShadowToast.getTextOfLatestToast());
        // The contact field opens PersonListActivity for a result. The tapped row is then handed
        // back to the apply screen with back().
        apply.findViewById(R.id.club_apply_choose_contact_layout).performClick();
        PersonListActivity people = opened(PersonListActivity.class);
        ListView l = ((PullToRefreshScrollDeleteListView) people.findViewById(R.id.lv_content)).getRefreshableView();
        Backend.waitFor(() -> l.getAdapter().getCount() > 2);
        // getHeaderViewsCount() + 1 is the second contact row.
        click(l, l.getHeaderViewsCount() + 1);
        back(apply, people);
        assertEquals("Li Na 13800000001", text(apply, R.id.club_apply_choose_contact_layout));

        Thread.sleep(600);
        apply.findViewById(R.id.club_apply_apply).performClick();
        // The order is created asynchronously, so the test waits until the pay screen has been
        // started.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayActivity pay = opened(PayActivity.class);
        long orderId = pay.getIntent().getLongExtra("bizOrderId", 0);
        assertEquals("697", text(pay, R.id.payprice_tv));
        // The order id the pay screen received is marked paid on the server. A RESULT_OK carrying
        // a data extra is then handed back to the apply screen, which opens the order details for
        // that id and finishes.
        Backend.server.setPaid(String.valueOf(orderId));
        shadowOf(apply).receiveResult(pay.getIntent(), Activity.RESULT_OK, new Intent().putExtra("data", "9000"));
        assertEquals(orderId, opened(MyActivityOrderDetails.class).getIntent().getLongExtra("orderCode", 0));
        assertTrue(apply.isFinishing());

        // Signing up adds the logged-in user to activity 1's members, at position 3 after the rows
        // seen before.
        ClubActDetailMemberMore members = Robolectric.buildActivity(ClubActDetailMemberMore.class,
                new Intent(app, ClubActDetailMemberMore.class).putExtra(AppPrefs.ID, 1L)).setup().get();
        ListView m = list(members);
        Backend.waitFor(() -> m.getAdapter().getCount() > 3);
        assertEquals("Tester", text(m, 3, R.id.cell_club_detail_member_user_name));
    }

    @Test
    public void orderPreviewShowsItsTitleAndAPayButtonThatKeepsItOpen() throws Exception {
        Application app = Backend.app();
        ClubOrderPreView preview = Robolectric.buildActivity(ClubOrderPreView.class,
                new Intent(app, ClubOrderPreView.class)).setup().get();
        // The title and the button carry fixed text. The pay button handles the click, so
        // performClick returns true, but the preview stays open.
        assertEquals("订单确认", text(preview, R.id.sm_title_bar_content));
        assertEquals("立即付款", text(preview, R.id.sm_title_bar_btn_right));
        assertTrue(preview.findViewById(R.id.sm_title_bar_btn_right).performClick());
        assertTrue(!preview.isFinishing());
    }
}
