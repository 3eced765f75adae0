/*
 * Shows one souvenir product's details. The launching Intent carries either a serialized
 * SouvenirInfo or a long id, and ProductRequester loads the detail for that id. Results come back
 * as Messages to onMessageReceived, and showDetail fills in the text, spec rows, web page and
 * praise state. showDetail then posts MSG_LAYOUT_PAGER after 200 ms, and layoutPager measures the
 * bars, builds the image pages and posts MSG_ADJUST_HEIGHT after another 200 ms, which sizes the
 * pager and reveals the hidden content. Scroll callbacks use the scrollThreshold computed in
 * layoutPager to move the tab view between two panels and to switch the action bar's look.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.ProductRequester;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.MyViewpagerScrollView;
import com.gartalix.gona.ui.views.praise.DownPraiseView;
import com.gartalix.gona.ui.views.praise.PraiseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with scrollView in initViews, so onScrollChanged receives the vertical scroll
 * offset of the content.
 */
public class SouvenirSpecificsActivity extends BaseActivity implements MyViewpagerScrollView.ScrollListener {

    //======================================================================================
    // Main Layout
    //======================================================================================

    @ViewInject(R.id.scenicdetails_praise_layout)
    private RelativeLayout praiseLayout;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.secondtitle)
    private TextView subtitleView;

    /**
     * Holds the praise count, not a distance: showDetail writes the count here and
     * updatePraiseResult parses it back as an integer.
     */
    @ViewInject(R.id.juli)
    private TextView distanceView;

    @ViewInject(R.id.hotelcontext)
    TextView descriptionView;

    @ViewInject(R.id.readmore_tv)
    TextView readMoreView;

    @ViewInject(R.id.souvenir_details_intro)
    private LinearLayout introLayout;

    @ViewInject(R.id.praise_view)
    PraiseView praiseView;

    @ViewInject(R.id.down_praise_view)
    DownPraiseView downPraiseView;


    @ViewInject(R.id.hoteldetails_layout)
    private RelativeLayout detailsLayout;

    @ViewInject(R.id.hoteldetails_bottom_price)
    private TextView priceView;

    @ViewInject(R.id.hoteldetails_order_btn)
    private Button orderButton;

    @ViewInject(R.id.sa_open_html)
    private WebView webView;


    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    private LayoutInflater inflater;

    /**
     * layoutPager appends one view per image page to this list, and ImagePagerAdapter keeps the
     * same list reference rather than a copy.
     */
    private List<View> pageViews;

    private ProductRequester presenter;

    @ViewInject(R.id.tab2)
    private View tabView;

    @ViewInject(R.id.myScrollView)
    private MyViewpagerScrollView scrollView;

    @ViewInject(R.id.search01)
    private LinearLayout searchPanelTop;

    @ViewInject(R.id.search02)
    private LinearLayout searchPanelBottom;

    @ViewInject(R.id.left_panel)
    private LinearLayout leftPanel;

    @ViewInject(R.id.imageLine)
    private ImageView lineImage;

    @ViewInject(R.id.hotel_action_bar_panel)
    private RelativeLayout actionBar;

    @ViewInject(R.id.sm_titile_bar_left_icon)
    private ImageView backIcon;

    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottomLayout;

    private int screenHeight;
    private int actionBarHeight;
    private int bottomLayoutHeight;
    private int tabHeight;
    private int viewPagerHeight;
    /**
     * Scroll offset at which the tab reaches the action bar's bottom edge; it stays 0 until
     * layoutPager runs.
     */
    private int scrollThreshold;

    private SouvenirInfo detail;


    private static final int MSG_LAYOUT_PAGER = 1;
    private static final int MSG_ADJUST_HEIGHT = 2;
    static int flag = 1;
    /**
     * Holds -1 when the Intent has no id extra; loadData replaces it with detail.id when a
     * SouvenirInfo was passed.
     */
    long souvenirId;
    /**
     * Set only by the detail-loaded message; layoutPager and ImagePagerAdapter dereference it, so
     * they must not run before that message arrives.
     */
    SouvenirInfo currentDetail;

    /**
     * Passes the whole object as a Serializable under "data", which initViews reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, SouvenirInfo data) {
        Intent intent = new Intent(context, SouvenirSpecificsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Passes only the id; the detail is then fetched through ProductRequester.loadDetail in
     * loadData.
     */
    public static void startWithId(Context context, long productId) {
        Intent intent = new Intent(context, SouvenirSpecificsActivity.class);
        intent.putExtra(AppPrefs.ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.activity_souvenirspecifics);
        // Injection must come before initViews, because every @ViewInject field is null until
        // ViewUtils.inject fills it.
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the login screen hides the praise overlay
        // without reloading.
        if (AppPrefs.isLoggedIn(this)) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        presenter = new ProductRequester(this, loadingHelper);
        souvenirId = getIntent().getLongExtra(AppPrefs.ID, -1);
        detail = (SouvenirInfo) getIntent().getSerializableExtra("data");
        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();

        scrollView.setOnScrollListener(this);

        // On API 19 and below the bar gets a white background at alpha 0, so onScrollChanged can
        // fade it in through getBackground().setAlpha. Newer versions instead switch between the
        // transparent and white colors.
        if (android.os.Build.VERSION.SDK_INT <= 19) {
            actionBar.setBackgroundColor(this.getResources().getColor(R.color.white));
            actionBar.getBackground().setAlpha(0);
            actionBar.invalidate();
        } else {
            actionBar.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        }

        // These stay invisible until adjustPagerHeight shows them, so the user never sees the
        // half-built layout.
        bottomLayout.setVisibility(View.INVISIBLE);
        lineImage.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new SouvenirSpecificsWebViewClient(this));
        // 设置WebView属性
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The dialog is dismissed in adjustPagerHeight, in the load-failure branch, or when the
        // loaded detail is null.
        showProgressDialog("正在加载...");

        setListeners();
        loadData();

    }

    private void setListeners() {
        leftPanel.setOnClickListener(new SouvenirSpecificsBackListener(this));
        readMoreView.setOnClickListener(new SouvenirSpecificsExpandListener(this));
        downPraiseView.setOnPraisCheckedListener(new SouvenirSpecificsDownPraiseListener(this));
        praiseView.setOnPraisCheckedListener(new SouvenirSpecificsPraiseListener(this));
        praiseLayout.setOnClickListener(new SouvenirSpecificsLoginListener(this));
        orderButton.setOnClickListener(new SouvenirSpecificsCollectListener(this));
    }

    /**
     * A passed SouvenirInfo takes precedence over the id extra; only its id is used, and the full
     * detail is always fetched again.
     */
    final void loadData() {
        if (detail != null) {
            souvenirId = detail.id;
        }
        presenter.loadDetail(souvenirId);
    }

    /**
     * Read by the praise failure paths: 0 rolls both praise views back to unchecked with one
     * toast, 1 rolls them back to checked with the other, and any other value leaves them as they
     * are.
     */
    int praiseState = 0;

    /**
     * When the user is logged out, this only opens the login screen for a result and sends
     * nothing; otherwise the request's outcome arrives later as a message.
     */
    void sendPraise(long interestId, int praise) {
        if (!AppPrefs.isLoggedIn(this)) {
            NavigationHelper.openLoginForResult(this);
            return;
        }
        presenter.submitPraise(interestId, "PRODUCTLSUP", praise);
    }

    //======================================================================================
    // Callback
    //======================================================================================
    @Override
    public void onMessageReceived(Message m) {
        // The base class handles the message first; the cases below only add this screen's
        // handling.
        super.onMessageReceived(m);
        switch (m.what) {
            // Both of these codes are posted with a delay by this activity itself: the first by
            // showDetail, the second by layoutPager.
            case MSG_LAYOUT_PAGER:
                layoutPager(this);
                break;
            case MSG_ADJUST_HEIGHT:
                adjustPagerHeight(0);
                break;
            // detail loaded
            case 4097: {
                currentDetail = (SouvenirInfo) m.obj;
                showDetail(currentDetail);
                break;
            }
            // detail load failed; arg1 4101 means the network is unavailable
            case 4098: {
                dismissProgressDialog();
                ContentStateHolder.ContentState tag = ContentStateHolder.ContentState.ERRORNET;
                if (4101 == m.arg1) {
                    tag = ContentStateHolder.ContentState.NETUNAVAILABLE;
                }
                // The reload listener is given this activity so that the error view can start a
                // new request from the error screen.
                showErrorView(null, tag, "", "", "", new SouvenirSpecificsReloadListener(this));
                break;
            }
            // praise result
            case 131095:
                PraiseResult praiseResult = (PraiseResult) m.obj;
                updatePraiseResult(praiseResult);
                break;
            // praise request failed
            case 131096:
                // Same rollback as a null or status-less praise result in updatePraiseResult, so
                // the check marks return to their state before the tap.
                if (praiseState == 0) {
                    praiseView.setChecked(false);
                    downPraiseView.setChecked(false);
                    ToastUtil.show(this, "点赞失败");
                } else if (praiseState == 1) {
                    praiseView.setChecked(true);
                    downPraiseView.setChecked(true);
                    ToastUtil.show(this, "取消点赞失败");
                }
                break;
        }
    }

    /**
     * A null result, or one with an empty status, is treated as failure and rolled back using
     * praiseState. "DELETED" lowers the shown count by one, floored at 0 (for example "3" becomes
     * "2" and "0" stays "0"). "AVAILABLE" raises it by one. Any other non-empty status changes
     * nothing.
     */
    private void updatePraiseResult(PraiseResult praiseResult) {
        if (praiseResult == null) {
            if (praiseState == 0) {
                praiseView.setChecked(false);
                downPraiseView.setChecked(false);
                ToastUtil.show(this, "点赞失败");
            } else if (praiseState == 1) {
                praiseView.setChecked(true);
                downPraiseView.setChecked(true);
                ToastUtil.show(this, "取消点赞失败");
            }
        } else {
            if (!TextUtils.isEmpty(praiseResult.status)) {
                if (praiseResult.status.equals("DELETED")) {
                    // Depends on showDetail having written a plain integer into this view;
                    // parseInt throws NumberFormatException on any other text.
                    int praiseNum = Integer.parseInt(distanceView.getText().toString());
                    if (praiseNum <= 0) {
                        distanceView.setText("0");
                    } else {
                        distanceView.setText("" + (praiseNum - 1));
                    }
                } else if (praiseResult.status.equals("AVAILABLE")) {
                    int praiseNum = Integer.parseInt(distanceView.getText().toString());
                    distanceView.setText("" + (praiseNum + 1));
                }

            } else {
                if (praiseState == 0) {
                    praiseView.setChecked(false);
                    downPraiseView.setChecked(false);
                    ToastUtil.show(this, "点赞失败");
                } else if (praiseState == 1) {
                    praiseView.setChecked(true);
                    downPraiseView.setChecked(true);
                    ToastUtil.show(this, "取消点赞失败");
                }
            }

        }
    }


    private void showDetail(SouvenirInfo detail) {
        // A null detail shows the empty-content state instead of an error, and no layout message
        // is posted, so the content views stay invisible.
        if (detail == null) {
            dismissProgressDialog();
            showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
        } else {
            if (!TextUtils.isEmpty(detail.title)) {
                titleView.setText(detail.title);
            }
            if (!TextUtils.isEmpty(detail.subtitle)) {
                subtitleView.setText(detail.subtitle);
            }
            // Negative counts are displayed as 0, so the praise handlers never start from a
            // negative number.
            if (detail.praiseCount >= 0) {
                distanceView.setText("" + detail.praiseCount);
            } else {
                distanceView.setText("0");
            }
            if (!TextUtils.isEmpty(detail.description)) {
                descriptionView.setText(detail.description);
            }

            // Rebuilds the spec rows from scratch. An entry with an empty name is skipped
            // completely, and its inflated row is dropped even if it has a value. For example,
            // specs [{name "Size", value "L"}, {name "", value "x"}] produce one row reading
            // "Size:" and "L".
            if (detail.specs != null && detail.specs.size() != 0) {
                introLayout.removeAllViews();
                for (int i = 0; i < detail.specs.size(); i++) {
                    // Inflated without a parent, so the row's root layout params from the XML are
                    // not applied until addView attaches it.
                    final View item = inflater.inflate(R.layout.souvenirdetails_item_layout, null);
                    TextView textView1 = (TextView) item.findViewById(R.id.sc_title);
                    TextView textView2 = (TextView) item.findViewById(R.id.sc_value);
                    if (TextUtils.isEmpty(detail.specs.get(i).name)) {
                        continue;
                    } else {
                        textView1.setText(detail.specs.get(i).name + ":");
                    }
                    if (!TextUtils.isEmpty(detail.specs.get(i).value)) {
                        textView2.setText(detail.specs.get(i).value);
                    }

                    introLayout.addView(item);
                }

            }
            //加载HTML
            if (!StringUtils.isEmpty(detail.detailUrl)) {
                webView.loadUrl(ImageUtil.buildUrl(detail.detailUrl));
            }

            // Both praise views mirror the same state; any status other than these two leaves
            // their current checked state unchanged.
            if (!TextUtils.isEmpty(detail.praiseStatus)) {
                if (detail.praiseStatus.equals("DELETED")) {
                    downPraiseView.setChecked(false);
                    praiseView.setChecked(false);
                } else if (detail.praiseStatus.equals("AVAILABLE")) {
                    downPraiseView.setChecked(true);
                    praiseView.setChecked(true);
                }
            }
            if (!StringUtils.isEmpty("" + detail.price)) {
                priceView.setText(StringUtils.formatPrice(detail.price));
            }

            // The delay lets the views finish a layout pass first, because layoutPager reads
            // getHeight and getLineCount, which give 0 before layout.
            loadingHelper.sendEmptyMessageDelayed(MSG_LAYOUT_PAGER, 200);
        }
    }

    /**
     * 布局页面View显示高度
     *
     * @param activity
     */
    private void layoutPager(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        bottomLayoutHeight = bottomLayout.getHeight();
        tabHeight = tabView.getHeight();
        actionBarHeight = actionBar.getHeight();

        int statusBarHeight = 0;
        // Looks up the platform's status bar dimension by name; if it is not found, the height
        // stays 0 and is not subtracted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Example: screen 1920, status bar 72, bottom 144, tab 120 and action bar 144 give
        // scrollThreshold 1440 and viewPagerHeight 1704. This means the pager fills the screen
        // above the bottom bar.
        scrollThreshold = screenHeight - statusBarHeight - bottomLayoutHeight - tabHeight - actionBarHeight;
        viewPagerHeight = screenHeight - statusBarHeight - bottomLayoutHeight;

        // Builds one page per image URL; without URLs it builds a single page, which the adapter
        // fills with the default drawable.
        if (currentDetail.imageUrls != null && currentDetail.imageUrls.size() != 0) {
            for (int i = 0; i < currentDetail.imageUrls.size(); i++) {
                final View item = inflater.inflate(R.layout.scenicdetails_viewpager_item, null);
                ImageView imageView = (ImageView) item.findViewById(R.id.pagerimage);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        viewPagerHeight));
                pageViews.add(item);
            }
        } else {
            for (int i = 0; i < 1; i++) {
                final View item = inflater.inflate(R.layout.scenicdetails_viewpager_item, null);
                ImageView imageView = (ImageView) item.findViewById(R.id.pagerimage);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        viewPagerHeight));
                pageViews.add(item);
            }
        }

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new PageSelectListener());

        // More than four rendered lines are cut to four and the read-more link is shown; the line
        // count is valid here only because layout has already happened.
        if (descriptionView.getLineCount() > 4) {
            descriptionView.setMaxLines(4);
            readMoreView.setVisibility(View.VISIBLE);
        } else {
            readMoreView.setVisibility(View.GONE);
        }

        loadingHelper.sendEmptyMessageDelayed(MSG_ADJUST_HEIGHT, 200);
    }

    /**
     * 根据页面选中，适配高度
     *
     * @param index
     */
    public void adjustPagerHeight(int index) {
        View firstView = viewPager.getChildAt(index);
        if (firstView != null) {
            firstView.measure(0, 0);
            int height = firstView.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.height = height;
            viewPager.setLayoutParams(layoutParams);
        }
        dismissProgressDialog();
        bottomLayout.setVisibility(View.VISIBLE);
        lineImage.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The tab sits in the lower panel while scrolling and is moved into the top panel once t
     * reaches scrollThreshold, so it sticks under the action bar.
     */
    @Override
    public void onScrollChanged(int t) {
        if (t >= scrollThreshold) {
            // The parent checks make the move happen only on crossing the threshold; a view can
            // have one parent at a time, so it must be removed before addView.
            if (tabView.getParent() != searchPanelTop) {
                searchPanelBottom.removeView(tabView);
                searchPanelTop.addView(tabView);
            }
        } else {
            if (tabView.getParent() != searchPanelBottom) {
                searchPanelTop.removeView(tabView);
                searchPanelBottom.addView(tabView);
            }
        }

        if (android.os.Build.VERSION.SDK_INT <= 19) {
            // In this branch the bar turns opaque only past the threshold, while the newer-API
            // branch below switches at exactly the threshold.
            if (t - scrollThreshold < 0) {
                actionBar.getBackground().setAlpha(0);
                actionBar.invalidate();
                backIcon.setImageResource(R.drawable.scenic_arrow_back_white);
                downPraiseView.setVisibility(View.VISIBLE);
                praiseView.setVisibility(View.GONE);
            } else {
                // Example: with actionBarHeight 144, a scroll of 72 px past the threshold gives
                // alpha 0.5 and background alpha 127 with the white arrow. 130 px gives about
                // 0.90, which switches to the gray arrow. Anything beyond 144 px clamps to 255.
                float alpha = (float) (t - scrollThreshold) / (float) actionBarHeight;
                if (alpha >= 0.9 && alpha <= 1.0) {
                    backIcon.setImageResource(R.drawable.arrow_back_gray);
                    downPraiseView.setVisibility(View.GONE);
                    praiseView.setVisibility(View.VISIBLE);
                    actionBar.getBackground().setAlpha((int) (alpha * 255));
                    actionBar.invalidate();
                } else if (alpha < 0.9) {
                    backIcon.setImageResource(R.drawable.scenic_arrow_back_white);
                    downPraiseView.setVisibility(View.VISIBLE);
                    praiseView.setVisibility(View.GONE);
                    actionBar.getBackground().setAlpha((int) (alpha * 255));
                    actionBar.invalidate();
                } else if (alpha > 1) {
                    backIcon.setImageResource(R.drawable.arrow_back_gray);
                    downPraiseView.setVisibility(View.GONE);
                    praiseView.setVisibility(View.VISIBLE);
                    actionBar.getBackground().setAlpha(255);
                    actionBar.invalidate();
                }
            }
        } else {
            // Newer versions skip the fade: the bar is fully transparent at or below the threshold
            // and fully white above it, and the arrow and praise views switch at the same time.
            if (t - scrollThreshold <= 0) {
                actionBar.setBackgroundColor(SouvenirSpecificsActivity.this
                        .getResources().getColor(R.color.transparent));
                backIcon.setImageResource(R.drawable.arrow_back_white);
                downPraiseView.setVisibility(View.VISIBLE);
                praiseView.setVisibility(View.GONE);
            } else {
                actionBar.setBackgroundColor(SouvenirSpecificsActivity.this
                        .getResources().getColor(R.color.white));
                backIcon.setImageResource(R.drawable.arrow_back_gray);
                downPraiseView.setVisibility(View.GONE);
                praiseView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Re-fits the pager height each time a page is selected; the other two callbacks are left
     * empty.
     */
    class PageSelectListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            adjustPagerHeight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * Serves the page views built by layoutPager and loads each page's image only when that page
     * is instantiated.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is reused if the page is
            // instantiated again.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * The view itself is returned as the page key, which matches the identity check in
         * isViewFromObject. It is removed from the container before being added, so a view that is
         * still attached is not added twice.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView itemImage = (ImageView) views.get(position).findViewById(R.id.pagerimage);
            // Without image URLs, the single placeholder page shows the default drawable;
            // otherwise the URL at the same position is loaded, using that same drawable while
            // loading, for empty URIs and on failure.
            if (currentDetail.imageUrls == null || currentDetail.imageUrls.size() == 0) {
                itemImage.setImageResource(R.drawable.icon_default_750_1334);
            } else {
                ImageLoaderHelper.displayImage(itemImage, ImageUtil.buildUrl(currentDetail.imageUrls.get(position)),
                        R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334,
                        ImageScaleType.EXACTLY, -1, -1, -1);
            }

            container.removeView(views.get(position));
            container.addView(views.get(position));
            return views.get(position);
        }

    }


}
