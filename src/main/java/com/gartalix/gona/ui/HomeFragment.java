/*
 * Runs the home tab: a pull-to-refresh list whose top holds three fixed headers (an auto-scrolling
 * banner, a menu header and a header with a guide row), followed by paged product items. After the
 * view is built, onActivityCreated wires the list and listeners and asks ActivityDataLoader for
 * home content, banner data and the first page of recommendations. Results come back as Messages
 * to onMessageReceived, which routes each by its what code to a binder that fills the guide row,
 * six product cards, the banner or the list adapter. The shared fields homeData and isFirstPage
 * carry request state into those handlers. Clicks go to NavigationHelper after an analytics event,
 * and scrolling switches the top search bar between a transparent and a solid look.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.gartalix.gona.R;
import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.net.data.banner.BannerData;
import com.gartalix.gona.data.model.home.AroundItem;
import com.gartalix.gona.data.model.home.GoldGuideList;
import com.gartalix.gona.data.model.home.HomeContent;
import com.gartalix.gona.data.model.home.MainRecommands;
import com.gartalix.gona.data.model.home.ProductItem;
import com.gartalix.gona.entity.city.UserProfile;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.views.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Found by id in the guide header inside addGoldHeader, not by injection, because that header
     * is never passed to ViewUtils.inject.
     */
    private RelativeLayout specialRecommendLayout;
    /**
     * Container for the guide cells; bindGoldGuides empties and refills it on each home-content
     * result.
     */
    private LinearLayout goldGuideLayout;
    /**
     * Set by the first ViewUtils.inject in onCreateContentView, so setupList must not run before
     * that method has returned.
     */
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshListView;

    private Context context;
    private ListView listView;
    /**
     * Holds only the paged products; header views are not counted in its positions, which is why
     * onItemClick subtracts the header count.
     */
    BaseListAdapter<ProductItem> adapter;
    private BannerView bannerView;
    /**
     * Built in onCreateContentView with the base class's loadingHelper, so every load call must
     * come after view creation.
     */
    ActivityDataLoader presenter;
    /**
     * Converted from 8 dp and 3 dp to pixels once in onCreate with the application context.
     */
    int marginPx;
    int spacingPx;

    /**
     * The six title, content and image triples back the six product cards; they are filled by
     * ViewUtils.inject, which runs on the root view and again on the menu header, and are written
     * slot by slot by bindProductCards.
     */
    @ViewInject(R.id.home_header_pro_title1)
    private TextView productTitle1;
    @ViewInject(R.id.home_header_pro_content1)
    private TextView productContent1;
    @ViewInject(R.id.home_header_pro_img1)
    private ImageView productImage1;

    @ViewInject(R.id.home_header_pro_title2)
    private TextView productTitle2;
    @ViewInject(R.id.home_header_pro_content2)
    private TextView productContent2;
    @ViewInject(R.id.home_header_pro_img2)
    private ImageView productImage2;

    @ViewInject(R.id.home_header_pro_title3)
    private TextView productTitle3;
    @ViewInject(R.id.home_header_pro_content3)
    private TextView productContent3;
    @ViewInject(R.id.home_header_pro_img3)
    private ImageView productImage3;

    @ViewInject(R.id.home_header_pro_title4)
    private TextView productTitle4;
    @ViewInject(R.id.home_header_pro_content4)
    private TextView productContent4;
    @ViewInject(R.id.home_header_pro_img4)
    private ImageView productImage4;

    @ViewInject(R.id.home_header_pro_title5)
    private TextView productTitle5;
    @ViewInject(R.id.home_header_pro_content5)
    private TextView productContent5;
    @ViewInject(R.id.home_header_pro_img5)
    private ImageView productImage5;

    @ViewInject(R.id.home_header_pro_title6)
    private TextView productTitle6;
    @ViewInject(R.id.home_header_pro_content6)
    private TextView productContent6;
    @ViewInject(R.id.home_header_pro_img6)
    private ImageView productImage6;
    /**
     * Set when a page is requested and read when its result arrives, so it reflects the most
     * recent loadPage call: true means replace the adapter's items, false means append.
     */
    private boolean isFirstPage = true;
    /**
     * Last HomeContent received; onClick reads its b list to decide where a tapped product card
     * leads.
     */
    private HomeContent homeData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the super call so the value is already in place while the base onCreate
        // runs.
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        marginPx = ScreenUtils.dipToPx(getActivity().getApplicationContext(), 8);
        spacingPx = ScreenUtils.dipToPx(getActivity().getApplicationContext(), 3);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment's container attaches the view later.
        View view = inflater.inflate(R.layout.activity_home, null);

        TextView searchHint=(TextView)view.findViewById(R.id.top_bar_search_text_hint);
        searchHint.setText(getResources().getString(R.string.text_top_search_home_hint));
        ImageView img=(ImageView)view.findViewById(R.id.top_bar_search_image);
        img.setImageResource(R.drawable.icon_home_top_search);

        // Injects the @ViewInject fields whose views lie in this root and binds the @OnClick
        // method for ids found here.
        ViewUtils.inject(this, view);
        context = getActivity();
        // getActivity is kept as the context here, so it also serves the banner and cache created
        // later.
        presenter = new ActivityDataLoader(context, loadingHelper);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Headers and adapter must exist before any load is started, since results are bound
        // straight into them.
        setupList(getView());

        // The cache loader shares loadingHelper with the presenter; its work is started before the
        // three network requests below.
        CacheManager cache=new CacheManager(context,loadingHelper);
        cache.loadMainCaches();
        bindListeners();
        // Same three requests as loadData: home content, the MAIN_PAGE booth and page 1 of
        // recommendations.
        presenter.loadHomeContent();
        presenter.loadBooth("MAIN_PAGE");
        loadPage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause so the analytics SDK
        // times this tab.
        MobclickAgent.onPageStart(getString(R.string.tab_main_page_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.tab_main_page_name));
    }

    private void setupList(View view) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Margins are raw pixels (10), not dp, and are handed to the adapter for its image cells.
        ViewGroup.MarginLayoutParams projectImageLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        projectImageLayoutParams.rightMargin = 10;
        projectImageLayoutParams.topMargin = 10;
        adapter = new HomeProductAdapter(this, getActivity(), R.layout.cell_home_special_recommend,
                new ArrayList<ProductItem>(), projectImageLayoutParams);

        listView = refreshListView.getRefreshableView();
        refreshListView.setFadingEdgeLength(0);
        // Pulling stays off until the first recommendations result, where updateProductList picks
        // a mode from the page size.
        refreshListView.setMode(Mode.DISABLED);
        // Header order fixes list positions: banner at 0, menu at 1, guide header at 2; onScroll
        // relies on the first two.
        setupBanner();
        addMenuHeader(layoutInflater);
        addGoldHeader(layoutInflater);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        // The adapter is set after all headers are added, the order ListView requires on older
        // Android releases.
        listView.setAdapter(adapter);
    }

    /**
     * initialized turns true only when a recommendations result is handled, so until one arrives
     * each call here restarts all three loads.
     */
    public void refreshIfNeeded() {
        if (!initialized)
            loadData();

    }

    public void loadData() {
        presenter.loadHomeContent();
        presenter.loadBooth("MAIN_PAGE");
        loadPage(1);
    }

    private void setupBanner() {
        bannerView = new BannerView(context);
        // Auto-scroll starts before the banner has any items; bindBanners supplies them later.
        bannerView.startAutoScroll();
        // Passing false makes the header non-selectable, so taps on it are not delivered as list
        // item clicks.
        listView.addHeaderView(bannerView, null,false);
    }

    private void addMenuHeader(LayoutInflater layoutInflater) {
        View menuHeader = layoutInflater.inflate(R.layout.home_listview_headerview_menu, null);
        // Second injection fills the @ViewInject fields and @OnClick bindings whose views live in
        // this header.
        ViewUtils.inject(this, menuHeader);
        listView.addHeaderView(menuHeader, null,false);
    }

    private void addGoldHeader(LayoutInflater layoutInflater) {
        View goldHeader = layoutInflater.inflate(R.layout.home_listview_headerview_goldmedal, null);
        goldGuideLayout = (LinearLayout)goldHeader.findViewById(R.id.home_header_gold_guide_layout);
        specialRecommendLayout = (RelativeLayout)goldHeader.findViewById(R.id.home_header_special_recommend_layout);
        listView.addHeaderView(goldHeader, null,false);
        // The guide header's clickable areas go to onClick through this fragment.
        specialRecommendLayout.setOnClickListener(this);
        // The "more experts" row; onClick opens MoreCate for it.
        goldHeader.findViewById(R.id.hlho_rl).setOnClickListener(this);

    }

    private void bindListeners() {
        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));
        listView.setOnItemClickListener(this);
        // Scroll callbacks drive the top bar colour in onScroll.
        listView.setOnScrollListener(this);
    }

    /**
     * Sets the replace-or-append flag, then asks for pageIndex with a page size of 5;
     * updateProductList compares the result to that same 5 to decide whether more pages can be
     * pulled.
     */
    void loadPage(int pageIndex) {
        if(1 == pageIndex){
            isFirstPage = true;
        }else{
            isFirstPage = false;
        }
        presenter.loadGreatRecommends(pageIndex, 5);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the three headers. For example, a tap at position 4 with 3 headers
        // maps to adapter item 1.
        final int topCount = listView.getHeaderViewsCount();
        if (position >= topCount) {
            ProductItem item = adapter.getItem(position - topCount);
            // The analytics event is sent before the type check, so items of any other type are
            // still tracked but open nothing.
            trackProductClick(item);
            if ("ACTIVITY".equals(item.h)) {
                // Unlike the header cards, which always pass false, the list passes the stored VIP
                // flag to the club detail screen.
                NavigationHelper.openClubPopularDetail(
                        getActivity(), item.a,
                        AppPrefs.isVip(getActivity().getApplicationContext()));
                return;
            }
            if ("REGULAR_LINE".equals(item.h)) {
                NavigationHelper.openProductDetail(getActivity(), "REGULAR_LINE", item.a);
                return;
            }
            if ("FLIGHT_HOTEL".equals(item.h)) {
                NavigationHelper.openProductDetail(getActivity(), "FLIGHT_HOTEL", item.a);
                return;
            }
            if ("SCENIC_HOTEL".equals(item.h)) {
                NavigationHelper.openProductDetail(getActivity(), "SCENIC_HOTEL", item.a);
                return;
            }
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Runs for every message code, including errors, so a pending pull-to-refresh spinner
        // always stops.
        refreshListView.onRefreshComplete();
        switch (msg.what) {
            case 65540:
                // Stored before the null check so onClick sees the latest result; a null result
                // clears it and disables the header card clicks.
                homeData = (HomeContent) msg.obj;
                if (homeData != null) {
                    bindGoldGuides(homeData.a);
                    bindProductCards(homeData.b);
                }
                break;
            case 65541:
                // arg1 carries an error code that StringUtils turns into a user-facing message.
                ToastUtil.show(getActivity(), StringUtils.getErrorMessage(getActivity(),msg.arg1));
                break;
            case 65542:
                // BannerData from the booth request.
                bindBanners((BannerData) msg.obj);
                break;
            case 65559:
                // Marks the first successful recommendations load; refreshIfNeeded stops reloading
                // from this point.
                initialized= true;
                MainRecommands data = (MainRecommands) msg.obj;
                if (data != null) {
                    updateProductList(data.c);
                }
                break;
            case 65560:
                ToastUtil.show(getActivity(), StringUtils.getErrorMessage(getActivity(),msg.arg1));
                break;
        }
    }

    /**
     * Fills up to six fixed cards from the list in order; slot i uses item i-1. With a list of 4,
     * cards 5 and 6 are left as they were, not cleared, so earlier text can remain.
     */
    private void bindProductCards(List<AroundItem> products) {
        if(products == null){
            return;
        }
        AroundItem item1 = (products == null || products.size() < 1)? null : products.get(0);
        if (item1 != null) {
            // An empty title or content is shown as blank text, not as the word null.
            productTitle1.setText(TextUtils.isEmpty(item1.b)?"" :item1.b);
            productContent1.setText(TextUtils.isEmpty(item1.d)?"":item1.d);
            // The first card is the large one: it uses the 215x150 placeholder and a 300x180
            // decode size, while cards 2 to 6 use 150x150 and 300x250.
            if(!TextUtils.isEmpty(item1.e))
            ImageLoaderHelper.display(productImage1, item1.e,
                    R.drawable.icon_default_215_150, R.drawable.icon_default_215_150, R.drawable.icon_default_215_150,
                    ImageScaleType.EXACTLY, 300, 180, -1);
            else
                productImage1.setImageResource(R.drawable.icon_default_215_150);
        }

        AroundItem item2 = (products == null || products.size() < 2)? null : products.get(1);
        if (item2 != null) {
            productTitle2.setText(TextUtils.isEmpty(item2.b)?"" :item2.b);
            productContent2.setText(TextUtils.isEmpty(item2.d)?"":item2.d);
            if(!TextUtils.isEmpty(item2.e))
            ImageLoaderHelper.display(productImage2, item2.e,
                    R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    ImageScaleType.EXACTLY, 300, 250, -1);
            else
                productImage2.setImageResource(R.drawable.icon_default_150_150);
        }
        AroundItem item3 = (products == null || products.size() < 3)? null : products.get(2);
        if (item3 != null) {
            productTitle3.setText(TextUtils.isEmpty(item3.b)?"" :item3.b);
            productContent3.setText(TextUtils.isEmpty(item3.d)?"":item3.d);
            if(!TextUtils.isEmpty(item3.e))
            ImageLoaderHelper.display(productImage3, item3.e,
                    R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    ImageScaleType.EXACTLY, 300, 250, -1);
            else
                productImage3.setImageResource(R.drawable.icon_default_150_150);
        }
        AroundItem item4 = (products == null || products.size() < 4)? null : products.get(3);
        if (item4 != null) {
            productTitle4.setText(TextUtils.isEmpty(item4.b)?"" :item4.b);
            productContent4.setText(TextUtils.isEmpty(item4.d)?"":item4.d);
            if(!TextUtils.isEmpty(item4.e))
            ImageLoaderHelper.display(productImage4, item4.e,
                    R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    ImageScaleType.EXACTLY, 300, 250, -1);
            else
                productImage4.setImageResource(R.drawable.icon_default_150_150);
        }
        AroundItem item5 = (products == null || products.size() < 5)? null : products.get(4);
        if (item5 != null) {
            productTitle5.setText(TextUtils.isEmpty(item5.b)?"" :item5.b);
            productContent5.setText(TextUtils.isEmpty(item5.d)?"":item5.d);
            if(!TextUtils.isEmpty(item5.e))
            ImageLoaderHelper.display(productImage5, item5.e,
                    R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    ImageScaleType.EXACTLY, 300, 250, -1);
            else
                productImage5.setImageResource(R.drawable.icon_default_150_150);
        }
        AroundItem item6 = (products == null || products.size() < 6)? null : products.get(5);
        if (item6 != null) {
            productTitle6.setText(TextUtils.isEmpty(item6.b)?"" :item6.b);
            productContent6.setText(TextUtils.isEmpty(item6.d)?"":item6.d);
            if(!TextUtils.isEmpty(item6.e))
            ImageLoaderHelper.display(productImage6, item6.e,
                    R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    ImageScaleType.EXACTLY, 300, 250, -1);
            else
                productImage6.setImageResource(R.drawable.icon_default_150_150);
        }
    }

    private void bindGoldGuides(GoldGuideList goldGuideList) {
        // Returns when the fragment is detached, since inflating cells needs an Activity.
        if (goldGuideList == null || getActivity() == null) return;
        List<UserProfile> guides = goldGuideList.c;
        // Width 0 with weight 1 splits the row evenly; with two guides each cell takes half the
        // width.
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        childLayoutParams.weight = 1;
        if (guides != null) {
            // at most three guides are shown
            int count = guides.size() <= 3 ? guides.size() : 3;
            // Clearing first keeps repeated results from stacking cells.
            goldGuideLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                // This local shadows the field of the same name: here it is the new cell, and
                // this.goldGuideLayout below is the row it joins.
                View goldGuideLayout = View.inflate(getActivity(), R.layout.cell_home_header_gold_guide, null);
                ImageView headerImg = (ImageView) goldGuideLayout.findViewById(R.id.cell_home_gold_guide_header_img);
                TextView nameText = (TextView) goldGuideLayout.findViewById(R.id.cell_home_gold_guide_user_name);
                TextView infoText = (TextView) goldGuideLayout.findViewById(R.id.cell_home_gold_guide_user_info);
                String headUrl = guides.get(i).avatar;
                String nickName = guides.get(i).nickname;
                if(!TextUtils.isEmpty(headUrl)) {
                    ImageLoaderHelper.display(headerImg, guides.get(i).avatar,
                            R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                            ImageScaleType.EXACTLY, -1, -1, 180);
                }else{
                    headerImg.setImageResource(R.drawable.icon_default_128_128);
                }
                // Captured per iteration so each cell's listener keeps its own user id.
                final long uid = guides.get(i).userId;
                nameText.setText(TextUtils.isEmpty(nickName) ? "" :nickName);
                // Built as gender/age/origin. For example, gender 2, an age of 30 and city "X"
                // give "男/30岁/来自X". Any gender other than 2, including 0, takes the second
                // gender label.
                infoText.setText("");
                if(2 == guides.get(i).gender){
                    infoText.append("男");
                    infoText.append("/");
                }else{
                    infoText.append("女");
                    infoText.append("/");
                }
                // Age comes from DateUtils.getAge on the stored birthday and is followed by a
                // fixed unit suffix.
                infoText.append(DateUtils.getAge(guides.get(i).birthday) + "岁");
                infoText.append("/");
                infoText.append("来自");
                if(!StringUtils.isEmpty(guides.get(i).city)) {
                    infoText.append(guides.get(i).city);
                }else{
                    // Fixed text used when city is null or empty.
                    infoText.append("火星");
                }
                // The listener gets the 0-based cell index and the user id; trackGuideClick adds 1
                // when reporting an index.
                goldGuideLayout.setOnClickListener(new HomeItemClickListener(this, i, uid));
                this.goldGuideLayout.addView(goldGuideLayout, childLayoutParams);
            }
        }
    }

    private void bindBanners(BannerData data) {
        // An empty or null result keeps the banners already shown instead of blanking the view.
        if (data != null && data.items != null && data.items.size() > 0) {
            bannerView.setBannerList(data.items);
        }
    }

    /**
     * Five or more items means the page was full, so pull-from-end is enabled for another page;
     * fewer, for example 3, allows only pull-from-start.
     */
    private void updateProductList(List<ProductItem> items) {
        if(items != null && items.size() >= 5){
            refreshListView.setMode(Mode.BOTH);
        }else{
            refreshListView.setMode(Mode.PULL_FROM_START);
        }
        if(isFirstPage){
            // A null page changes the pull mode but leaves the adapter untouched.
            if(items != null){
                adapter.setItems(items);
            }
        }else{
            if(items != null){
                adapter.addItems(items);
            }
        }
    }

    /**
     * Some of these ids are also registered by hand in addGoldHeader; both routes end in this
     * switch.
     */
    @Override
    @OnClick({2131625371, 2131624923, 2131624924, 2131624925, 2131624926, 2131624927, 2131624931, 2131624935,
            2131624939, 2131624943, 2131624947})
    public void onClick(View view) {
        switch (view.getId()) {
            // Registered in addGoldHeader, not through the annotation.
            case R.id.hlho_rl:
                NavigationHelper.openMoreCate(getActivity());
                break;
            case R.id.top_bar_search_layout:
                Analytics.onEvent(getActivity(), "Home_Search");
                // The search bar and the destination menu item open the same search screen; only
                // the search bar logs Home_Search.
                NavigationHelper.openGaoTravelSearch(getActivity());
                break;
            case R.id.home_fragment_menu_member:
                trackMenuClick(R.id.home_fragment_menu_member);
                NavigationHelper.openVipCenterOrOpen(getActivity(), "首页");
                break;
            case R.id.home_fragment_menu_wonderfulplay:
                trackMenuClick(R.id.home_fragment_menu_wonderfulplay);
                NavigationHelper.openWonderfulPlay(getActivity(), "DEFAULT", 0L, "");
                break;
            case R.id.home_fragment_menu_destination:
                trackMenuClick(R.id.home_fragment_menu_destination);
                NavigationHelper.openGaoTravelSearch(getActivity());
                break;
            case R.id.home_fragment_menu_activity:
                trackMenuClick(R.id.home_fragment_menu_activity);
                NavigationHelper.openClubList(getActivity(), "club",-1L,new ArrayList<ActivityLabel>(),"");
                break;
            // Each card checks that homeData.b reaches its slot before reading it; with 3 items,
            // taps on cards 4 to 6 do nothing and log no event.
            case R.id.home_header_pro_layout1:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 1){
                    trackMatrixClick(R.id.home_header_pro_layout1);
                    AroundItem item = homeData.b.get(0);
                    // Cards route on field c, not h as list items do. An ACTIVITY card opens club
                    // detail with the VIP flag fixed to false, a GREAT_GIFT card opens the member
                    // level screen, and any other type is tracked but opens nothing.
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
            case R.id.home_header_pro_layout2:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 2){
                    trackMatrixClick(R.id.home_header_pro_layout2);
                    AroundItem item = homeData.b.get(1);
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
            case R.id.home_header_pro_layout3:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 3){
                    trackMatrixClick(R.id.home_header_pro_layout3);
                    AroundItem item = homeData.b.get(2);
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
            case R.id.home_header_pro_layout4:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 4){
                    trackMatrixClick(R.id.home_header_pro_layout4);
                    AroundItem item = homeData.b.get(3);
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
            case R.id.home_header_pro_layout5:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 5){
                    trackMatrixClick(R.id.home_header_pro_layout5);
                    AroundItem item = homeData.b.get(4);
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
            case R.id.home_header_pro_layout6:{
                if(homeData != null && homeData.b != null && homeData.b.size() >= 6){
                    trackMatrixClick(R.id.home_header_pro_layout6);
                    AroundItem item = homeData.b.get(5);
                    if("ACTIVITY".equals(item.c)){
                        NavigationHelper.openClubPopularDetail(getActivity(), item.a, false);
                    }else if("GREAT_GIFT".equals(item.c)){
                        NavigationHelper.openMemberLevel(getActivity());
                    }
                }
                break;
            }
        }
    }

    /**
     * Left empty; only the position reported by onScroll matters here.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Positions 0 and 1 are the banner and menu headers; from position 2 the bar turns solid and
     * its search layout is marked selected so its drawables can show their selected state. The
     * views are looked up again on every scroll callback.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // top bar is transparent over the banner and solid once the list scrolls past it
        if(firstVisibleItem == 0|| firstVisibleItem == 1)
        {
            ImageView img=(ImageView)getView().findViewById(R.id.top_bar_search_image);
            img.setImageResource(R.drawable.icon_home_top_search);
            getView().findViewById(R.id.top_bar_search_parent_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
            getView().findViewById(R.id.top_bar_search_layout).setSelected(false);
        }
        else if (firstVisibleItem > 1)
        {
            ImageView img=(ImageView)getView().findViewById(R.id.top_bar_search_image);
            img.setImageResource(R.drawable.search);
            getView().findViewById(R.id.top_bar_search_parent_layout).setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
            getView().findViewById(R.id.top_bar_search_layout).setSelected(true);
        }
    }

    /**
     * Each card id maps to a fixed label and a 1-based index matching its slot; an id outside the
     * six still sends Home_Matrix, but with an empty map.
     */
    private void trackMatrixClick(int layoutId){
        Map<String,String> map = new HashMap<String,String>();
        switch (layoutId){
            case R.id.home_header_pro_layout1:
                map.put("name", "定向赛事");
                map.put("index", String.valueOf(1));
                break;
            case R.id.home_header_pro_layout2:
                map.put("name", "每周特惠");
                map.put("index", String.valueOf(2));
                break;
            case R.id.home_header_pro_layout3:
                map.put("name", "精选活动");
                map.put("index", String.valueOf(3));
                break;
            case R.id.home_header_pro_layout4:
                map.put("name", "最新玩法");
                map.put("index", String.valueOf(4));
                break;
            case R.id.home_header_pro_layout5:
                map.put("name", "亲子DIY");
                map.put("index", String.valueOf(5));
                break;
            case R.id.home_header_pro_layout6:
                map.put("name", "艺术体验");
                map.put("index", String.valueOf(6));
                break;
        }
        Analytics.onEvent(getActivity(), "Home_Matrix", map);
    }

    /**
     * Indices follow this mapping, not the order of the onClick cases: member 1, wonderful play 2,
     * activity 3, destination 4.
     */
    private void trackMenuClick(int layoutId){
        Map<String,String> map = new HashMap<String,String>();
        switch (layoutId) {
            case R.id.home_fragment_menu_member:
                map.put("name", "怡会员");
                map.put("index", String.valueOf(1));
                break;
            case R.id.home_fragment_menu_wonderfulplay:
                map.put("name", "去度假");
                map.put("index", String.valueOf(2));
                break;
            case R.id.home_fragment_menu_activity:
                map.put("name", "聚好玩");
                map.put("index", String.valueOf(3));
                break;
            case R.id.home_fragment_menu_destination:
                map.put("name", "目的地");
                map.put("index", String.valueOf(4));
                break;
        }
        Analytics.onEvent(getActivity(), "Home_Classification", map);
    }

    /**
     * Sends the item's type (h), id (a) and name (e), the same h and a that onItemClick uses to
     * pick and open a detail screen.
     */
    private void trackProductClick(ProductItem product){
        Map<String,String> map = new HashMap<String,String>();
        map.put("type", product.h);
        map.put("pid", String.valueOf(product.a));
        map.put("name", product.e);
        Analytics.onEvent(getActivity(), "Home_Selection", map);
    }

    /**
     * index arrives 0-based from the guide row, so the first guide is reported as 1.
     */
    void trackGuideClick(int index, long uid){
        Map<String,String> map = new HashMap<String,String>();
        map.put("index", String.valueOf(index + 1));
        map.put("uid", String.valueOf(uid));
        Analytics.onEvent(getActivity(), "Home_Guide", map);
    }
}
