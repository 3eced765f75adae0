/*
 * Exercises the main screen's home, around-you, discovery, trip and mine tabs. Each test replays
 * the launch through splash and guide with start(), which keeps the main screen's controller in a
 * static field for later lifecycle replays. The backend runs once per class and the session ends
 * after each test, so a Backend.login() holds only within its test. Helpers find the shown tab's
 * pull-to-refresh list, build rows and headers straight from the adapter, collect visible text and
 * fake finger drags; navigation is checked through the intents Robolectric records as started.
 */
package com.gartalix.gona.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.DetailViewPagerAdapter;
import com.gartalix.gona.ui.club.activity.ClubListActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.guide.GuideActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's five tabs after the start, fed by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Tests that expect the logged-out state rely on this, so a login in one test does not reach
     * the next.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /**
     * Set by every start() and used by the trip and mine tests to replay pause, stop, restart,
     * start and resume on the same main screen; it means nothing before start() has run in the
     * current test.
     */
    private static ActivityController<GonaActivity> controller;

    /** The first start as the app runs it: launcher, splash, guide, main screen. */
    private static GonaActivity start() throws Exception {
        Backend.app();
        // The launcher activity is not kept; its job is to open the splash screen, which the next
        // call takes and discards.
        Robolectric.buildActivity(GonaActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Backend.next();
        // 3500 ms lets the splash move on, so the next screen taken is the guide.
        Backend.settle(3500);
        GuideActivity guide = Backend.next();
        guide.findViewById(R.id.guide_enter).performClick();
        // The guide's enter button started the main screen; its intent is built here as a fresh
        // activity whose controller is kept.
        controller = Robolectric.buildActivity(GonaActivity.class, opened()).setup();
        return controller.get();
    }

    private static void tab(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        // 100 ms lets the switch and any posted work run before the caller reads the tab.
        Backend.settle(100);
    }

    private static Intent opened() {
        // Pops one intent from the application's started-activity queue, so each call consumes
        // one; a click that opened nothing fails here instead of later on a null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    private static String name(Intent intent) {
        String c = intent.getComponent().getClassName();
        // "a.b.LoginActivity" gives "LoginActivity"; with no dot, lastIndexOf is -1 and the whole
        // name is kept.
        return c.substring(c.lastIndexOf('.') + 1);
    }

    private static String opens(View view) {
        // performClick returns true only if a click listener ran, so a view with no listener fails
        // here.
        assertTrue(view.performClick());
        return name(opened());
    }

    /** The list of the tab shown, once it holds more rows than headers. */
    public static ListView list(Activity main) throws Exception {
        ViewGroup content = main.findViewById(R.id.main_content);
        // The first visible child of main_content is taken as the current tab, so a hidden tab's
        // list is never returned.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return list(content.getChildAt(i));
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static ListView list(View root) throws Exception {
        // The ListView is the refreshable view inside the tab's pull-to-refresh layout.
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // A list holding only its headers counts as not loaded yet.
        Backend.waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static PullToRefreshListView refresher(ListView list) {
        // Two parents up from the ListView, so this holds only while exactly one container lies
        // between it and its PullToRefreshListView.
        return (PullToRefreshListView) list.getParent().getParent();
    }

    /** The row as shown on screen. */
    private static View shown(ListView list, int position) {
        // getChildAt indexes only rows laid out on screen, so the adapter position is shifted by
        // the first visible position; a row scrolled off gives null and fails the assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row not shown", row);
        return row;
    }

    /** All the text a view shows. */
    private static String texts(View view) {
        // Depth-first, each visible TextView's text followed by '|'. Only a TextView's own
        // visibility is checked, so text under a hidden group is still collected; callers test
        // with contains.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static View header(ListView list, int index) {
        // Builds a fresh view from the adapter without layout, so it works off screen; header
        // indices count from 0.
        return list.getAdapter().getView(index, null, list);
    }

    private static View row(ListView list, int position) {
        // Like header(), but positions count the headers too, so the first data row is at
        // getHeaderViewsCount().
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root; a missing id gives a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag over the view by dy pixels (positive pulls down). */
    private static void drag(View view, int dy) {
        // One down, five evenly spaced moves and an up over 60 ms, all from the view's centre;
        // with dy 300 the moves reach 60, 120, 180, 240 and 300 pixels. A dy of 0 is a tap without
        // movement.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end (dy > 0) or its top. */
    private static void scroll(ListView list, int dy) throws Exception {
        // Twenty steps of dy each, e.g. 300 gives up to 6000 pixels, enough to reach either end of
        // these short lists, then 200 ms to settle.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(dy);
        }
        Backend.settle(200);
    }

    /**
     * A zero drag taps the pager, opening the current page's target; targets follow the order of
     * the backend's banners, and shown % 6 keeps the index in range. The 4000 ms settle lets the
     * carousel move on so each pass taps the next banner.
     */
    @Test
    public void homeBannerCarouselOpensEachBannersTargetByType() throws Exception {
        GonaActivity main = start();
        list(main);
        ViewPager pager = main.findViewById(R.id.banner_view_pager);
        String[] targets = {"ProductDetailActivity", "HotelDetailsActivity", "ScenicDetailsActivity",
                "SouvenirSpecificsActivity", "ClubPopularDetailActivity", "WebViewActivity"};
        for (int i = 0; i < 6; i++) {
            int shown = pager.getCurrentItem();
            drag(pager, 0);
            assertEquals(targets[shown % 6], name(opened()));
            Backend.settle(4000);
        }
    }

    @Test
    public void homeMenusSearchAndFeaturedCardsReachTheirCases() throws Exception {
        GonaActivity main = start();
        ListView list = list(main);
        // Header 2 is the menu block; logged out, the member menu leads to login, and the top
        // search bar opens the same search screen as the destination menu.
        View menu = header(list, 2);
        assertEquals("LoginActivity", opens(menu.findViewById(R.id.home_fragment_menu_member)));
        assertEquals("WonderfullPlayActivity", opens(menu.findViewById(R.id.home_fragment_menu_wonderfulplay)));
        assertEquals("GaoTravelSearchActivity", opens(menu.findViewById(R.id.home_fragment_menu_destination)));
        assertEquals("ClubListActivity", opens(menu.findViewById(R.id.home_fragment_menu_activity)));
        assertEquals("GaoTravelSearchActivity", opens(main.findViewById(R.id.top_bar_search_layout)));

        // The featured cards fill in after their own load, so the sixth title is awaited before
        // any card is read.
        Backend.waitFor(() -> text(menu, R.id.home_header_pro_title6).length() > 0);
        assertEquals("Pu'er tea cake", text(menu, R.id.home_header_pro_title1));
        assertEquals("On the Great Wall", text(menu, R.id.home_header_pro_content2));
        assertEquals("MemuLevelActivity", opens(menu.findViewById(R.id.home_header_pro_layout1)));
        menu.findViewById(R.id.home_header_pro_layout6).performClick();
        Intent activity = opened();
        assertEquals("ClubPopularDetailActivity", name(activity));
        // The sixth card passes the club activity's ID under AppPrefs.ID; the 0 default makes a
        // missing extra fail.
        assertEquals(3L, activity.getLongExtra(AppPrefs.ID, 0));
    }

    @Test
    public void homeGoldGuidesOpenTheGuideAndTheMoreRow() throws Exception {
        GonaActivity main = start();
        View gold = header(list(main), 3);
        ViewGroup guides = gold.findViewById(R.id.home_header_gold_guide_layout);
        // The gold guide cells are added as child views after loading, three of them here; a cell
        // passes its user id as the string extra "data".
        Backend.waitFor(() -> guides.getChildCount() == 3);
        assertEquals("Lin Wei", text(guides.getChildAt(0), R.id.cell_home_gold_guide_user_name));
        guides.getChildAt(1).performClick();
        Intent guide = opened();
        assertEquals("CatePersonageFragment", name(guide));
        assertEquals("20002", guide.getStringExtra("data"));
        assertEquals("MoreCateActivity", opens(gold.findViewById(R.id.hlho_rl)));
    }

    /**
     * The first page holds 5 products and BOTH allows pulls from either end. Scrolled to the end,
     * an upward drag of -300 loads the next page, adding one row to make 6 and leaving only
     * PULL_FROM_START; scrolled back, a downward pull reloads the first page, back to 5 rows.
     */
    @Test
    public void homeRecommendedProductsArePagedAndPullToRefreshReloadsThem() throws Exception {
        GonaActivity main = start();
        ListView list = list(main);
        PullToRefreshListView refresh = refresher(list);
        int headers = list.getHeaderViewsCount();
        assertEquals(5, list.getCount() - headers);
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
        assertEquals("Lijiang and Dali, 6-day group tour",
                text(row(list, headers), R.id.cell_home_special_recommend_title));

        scroll(list, 300);
        drag(refresh, -300);
        Backend.waitFor(() -> list.getCount() - headers == 6);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());

        scroll(list, -300);
        drag(refresh, 300);
        Backend.waitFor(() -> list.getCount() - headers == 5);

        // Positions include the headers; the second product opens a product page of type
        // FLIGHT_HOTEL and the fourth a club activity, so rows route by their kind.
        list.performItemClick(row(list, headers + 1), headers + 1, 0);
        Intent product = opened();
        assertEquals("ProductDetailActivity", name(product));
        assertEquals("FLIGHT_HOTEL", product.getStringExtra("type"));
        list.performItemClick(row(list, headers + 3), headers + 3, 0);
        assertEquals("ClubPopularDetailActivity", name(opened()));
    }

    @Test
    public void homeShowsTheCachedFeedWhenOffline() throws Exception {
        // The feed loads online first and gets 500 ms to settle; then the active network is
        // cleared, and a plain relaunch, not start(), must still show the 5 rows, the featured
        // title and some banners.
        list(start());
        Backend.settle(500);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        GonaActivity again = Robolectric.buildActivity(GonaActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ListView list = list(again);
        int headers = list.getHeaderViewsCount();
        assertEquals(5, list.getCount() - headers);
        assertTrue(texts(row(list, headers)).contains("Lijiang and Dali, 6-day group tour"));
        Backend.waitFor(() -> text(header(list, 2), R.id.home_header_pro_title1).length() > 0);
        assertEquals("Pu'er tea cake", text(header(list, 2), R.id.home_header_pro_title1));
        assertTrue(((ViewPager) again.findViewById(R.id.banner_view_pager)).getAdapter().getCount() > 0);
    }

    /** The first activity of the activity list the intent opens. */
    private static String firstActivity(Intent intent) throws Exception {
        // ClubListActivity has no main_content, so the list is found from its decor view; list()
        // waits for it to load, and the first non-header row's title is returned.
        ListView all = list(Robolectric.buildActivity(ClubListActivity.class, intent).setup().get().getWindow().getDecorView());
        return text(row(all, all.getHeaderViewsCount()), R.id.cell_club_popularact_title);
    }

    @Test
    public void aroundYouShowsCategoriesAndClubsAndJoinsFromACell() throws Exception {
        // Logged in before the start so the tab loads each club's joined state; the category grid
        // has two entries, each opening ClubListActivity with its own activities.
        Backend.login();
        GonaActivity main = start();
        tab(main, R.id.rl_tab_club);
        ListView list = list(main);
        GridView grid = header(list, 1).findViewById(R.id.noscroll_gridview);
        Backend.waitFor(() -> grid.getCount() == 2);
        assertEquals("Outdoor", text(grid.getAdapter().getView(0, null, grid), R.id.cell_around_club_type_text));
        // Each category, and the activities header, lists its activities.
        grid.performItemClick(null, 0, 0);
        assertEquals("Spring hike on the Great Wall", firstActivity(opened()));
        grid.performItemClick(null, 1, 0);
        assertEquals("Night photography in the Bund", firstActivity(opened()));
        assertTrue(header(list, 2).findViewById(R.id.around_fragment_active_layout).performClick());
        Intent activities = opened();
        assertEquals(ClubListActivity.TYPE_ACTIVITY, activities.getStringExtra("club_type"));
        assertEquals("Spring hike on the Great Wall", firstActivity(activities));

        // Rows come from shown(), not row(), because the join updates the on-screen view: club2's
        // people count goes from 2 to 3, its label turns to joined and its button is disabled.
        int headers = list.getHeaderViewsCount();
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresher(list).getMode());
        View club1 = shown(list, headers), club2 = shown(list, headers + 1);
        assertEquals("Beijing Hikers", text(club1, R.id.cell_club_name));
        assertEquals(main.getString(R.string.icon_label_club_list_joined), text(club1, R.id.cell_club_join));
        assertEquals("2", text(club2, R.id.cell_club_people_num));
        club2.findViewById(R.id.cell_club_join).performClick();
        Backend.waitFor(() -> text(club2, R.id.cell_club_people_num).equals("3"));
        assertEquals(main.getString(R.string.icon_label_club_list_joined), text(club2, R.id.cell_club_join));
        assertFalse(club2.findViewById(R.id.cell_club_join).isEnabled());

        // Opening a club goes through startActivityForResult on the main activity, so it is read
        // from the activity's for-result queue.
        list.performItemClick(club1, headers, 0);
        Intent club = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("ClubDetailActivity", name(club));
        assertEquals(1L, club.getLongExtra(AppPrefs.ID, 0));
    }

    @Test
    public void theLoginResultReloadsTheActivitiesTab() throws Exception {
        // Logged out, joining asks for login with request code 10; the test logs in before
        // delivering RESULT_OK, so the reload that the result triggers sees the club as joined.
        GonaActivity main = start();
        tab(main, R.id.rl_tab_club);
        ListView list = list(main);
        View club1 = shown(list, list.getHeaderViewsCount());
        assertEquals(main.getString(R.string.label_btn_club_join), text(club1, R.id.cell_club_join));
        club1.findViewById(R.id.cell_club_join).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("LoginActivity", name(login.intent));
        assertEquals(10, login.requestCode);

        Backend.login();
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> text(shown(list, list.getHeaderViewsCount()), R.id.cell_club_join)
                .equals(main.getString(R.string.icon_label_club_list_joined)));
    }

    /**
     * Page 0 of the discovery pager lists live posts and page 1 travel notes, each checked from
     * position 1; logged out, the post-live button opens login, and it turns INVISIBLE on the
     * notes page.
     */
    @Test
    public void discoveryShowsTheLiveFeedAndTheTravelNotesFeed() throws Exception {
        GonaActivity main = start();
        tab(main, R.id.rl_tab_discover);
        ViewPager pager = main.findViewById(R.id.dic_home_viewpager);
        DetailViewPagerAdapter pages = (DetailViewPagerAdapter) pager.getAdapter();
        ListView lives = list(pages.getItem(0).getView());
        assertTrue(texts(shown(lives, 1)).contains("Biangbiang noodles near the Drum Tower."));
        lives.performItemClick(shown(lives, 1), 1, 0);
        assertEquals("LiveDetailActivity", name(opened()));
        assertEquals("LoginActivity", opens(main.findViewById(R.id.discover_fragment_post_live)));

        main.findViewById(R.id.discover_fragment_tab_travelnote).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.discover_fragment_post_live).getVisibility());
        ListView notes = list(pages.getItem(1).getView());
        assertTrue(texts(shown(notes, 1)).contains("A weekend of Shanghai nights"));
        notes.performItemClick(shown(notes, 1), 1, 0);
        assertEquals("TravelNotesListDetail", name(opened()));
    }

    /**
     * Logged out, the trip tab shows recommended lines and hides the trips pager; after login the
     * controller replay reloads the tab. Both waits also check getChildCount, as pages are added
     * as children only after the adapter has items.
     */
    @Test
    public void tripTabShowsRecommendedLinesLoggedOutAndPurchasedTripsLoggedIn() throws Exception {
        GonaActivity main = start();
        tab(main, R.id.rl_tab_trip);
        ViewPager lines = main.findViewById(R.id.travel_tab_fragment_viewpager_line);
        Backend.waitFor(() -> lines.getAdapter().getCount() > 0 && lines.getChildCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.travel_tab_fragment_viewpager).getVisibility());
        View line = lines.findViewById(R.id.travel_tab_fragment_item_layout);
        assertTrue(texts(line).contains("Snow mountain, old town and Erhai lake"));
        line.performClick();
        Intent product = opened();
        assertEquals("ProductDetailActivity", name(product));
        assertEquals("REGULAR_LINE", product.getStringExtra("type"));

        Backend.login();
        controller.pause().stop().restart().start().resume();
        ViewPager trips = main.findViewById(R.id.travel_tab_fragment_viewpager);
        Backend.waitFor(() -> trips.getVisibility() == View.VISIBLE && trips.getChildCount() > 0);
        View trip = trips.findViewById(R.id.travel_tab_fragment_item_layout);
        assertTrue(texts(trip).contains("My Yunnan trip"));
        trip.performClick();
        Intent detail = opened();
        assertEquals("TravelTabDetail", name(detail));
        assertEquals(1L, detail.getLongExtra(AppPrefs.ID, 0));
    }

    /**
     * Logged out, the name is hidden and the avatar is the default resource; after login and the
     * replay, the name shows and the avatar changes once loaded. A broadcast shaped like a
     * received JPush message, with the app's category, switches the message icon from ic_msg to
     * ic_have_msg; the order grid's last of four cells opens the order list.
     */
    @Test
    public void mineShowsTheUserTheUnreadIconTheOrderGridAndTheMenus() throws Exception {
        GonaActivity main = start();
        tab(main, R.id.rl_tab_personal_center);
        View login = main.findViewById(R.id.tv_click_login);
        ImageView head = main.findViewById(R.id.icon_user_head);
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
        assertEquals(R.drawable.icon_default_avatar, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("LoginActivity", opens(login));
        Backend.login();
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, login.getVisibility());
        assertEquals("Tester", text(main.findViewById(R.id.main_content), R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.iv_tag).getVisibility());
        Backend.waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.icon_default_avatar);

        ImageView message = main.findViewById(R.id.icon_message_center);
        assertEquals(R.drawable.ic_msg, shadowOf(message.getDrawable()).getCreatedFromResId());
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.gartalix.gona")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Your order has shipped")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"bt\":1,\"mid\":1}"));
        Backend.settle(200);
        assertEquals(R.drawable.ic_have_msg, shadowOf(message.getDrawable()).getCreatedFromResId());

        GridView orders = main.findViewById(R.id.grid_order);
        assertEquals(4, orders.getCount());
        orders.performItemClick(null, 3, 0);
        assertEquals("MyOrderListActivity", name(opened()));
        assertEquals("AppSettingsActivity", opens(main.findViewById(R.id.item_my_setting)));
        assertEquals("MyClubActivity", opens(main.findViewById(R.id.item_my_culb)));
        assertEquals("LiveListByUserIDActivity", opens(main.findViewById(R.id.item_my_live)));
        assertEquals("MineMessageCenter", opens(message));
    }

    /**
     * The first back shows the toast; after 3100 ms it has expired, so the next back only starts a
     * new window, and the back right after it finishes the activity.
     */
    @Test
    public void backTwiceExitsAndTheFirstBackExpires() throws Exception {
        GonaActivity main = start();
        // Other keys, such as volume, are left to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.back_twice_exit), ShadowToast.getTextOfLatestToast());
        Backend.settle(3100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /**
     * After the start the stored latest version is 1 and no dialog shows; once "83" is published,
     * a fresh launch shows an update dialog with the update-now label. The finally puts "1" back
     * because the server is shared by the class's other tests.
     */
    @Test
    public void theStartChecksForUpdatesSilentlyAndOffersANewerVersion() throws Exception {
        GonaActivity main = start();
        Backend.settle(500);
        assertEquals(1, AppPrefs.getLogStatusInt(main, "app_latest_ver"));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        Backend.server.publishVersion("83");
        try {
            GonaActivity again = Robolectric.buildActivity(GonaActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(again.getString(R.string.update_now)));
        } finally {
            Backend.server.publishVersion("1");
        }
    }
}
