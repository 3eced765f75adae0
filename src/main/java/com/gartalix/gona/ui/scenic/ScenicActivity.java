/*
 * Shows a pull-to-refresh list of scenic spots, fetched in pages of 10, with popups that mark a
 * theme and an area. onCreate reads an area id and a title from the intent, then initViews asks
 * ScenicOrderApi for the filter data and for the first page. Replies arrive as Messages in
 * onMessageReceived: filter data builds the two FilterPopupWindows, and pages go to
 * handleScenicResult. The shared fields page, loadType, refreshing and hasMore decide whether a
 * page replaces or extends the list, and what an empty page does. Selection state lives in
 * themeItems and areaItems, and updateFilterSelection changes it and redraws the matching popup
 * list.
 */
package com.gartalix.gona.ui.scenic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.scenic.AreaFilterItem;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.scenic.CityGridItem;
import com.gartalix.gona.net.data.scenic.FilterData;
import com.gartalix.gona.model.api.route.LocationItem;
import com.gartalix.gona.net.data.scenic.ScenicListRequest;
import com.gartalix.gona.net.data.scenic.ScenicPage;
import com.gartalix.gona.net.data.scenic.ThemeFilterItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.scenic.order.ScenicOrderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区
 */
public class ScenicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Clicks only reach onClick after buildFilterLists attaches the listener, so the popup always
     * exists when this is tapped.
     */
    @ViewInject(R.id.theme_pop)
    private LinearLayout themeButton;
    @ViewInject(R.id.adress_pop)
    private LinearLayout addressButton;
    /**
     * Both filter popups drop down from this view.
     */
    @ViewInject(R.id.pop_image)//主题和地域的下拉条
    private ImageView popImage;
    /**
     * The empty-result view is shown inside this container.
     */
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout emptyContainer;
    @ViewInject(R.id.scenic_theme_iv)
    private ImageView themeArrow;
    @ViewInject(R.id.scenic_sort_iv)
    private ImageView sortArrow;
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ScenicOrderApi dataLoader;
    private BaseListAdapter adapter;
    @ViewInject(R.id.theme_tv)
    TextView themeText;
    @ViewInject(R.id.sort_tv)
    TextView sortText;

    FilterPopupWindow themePopup;
    FilterPopupWindow addressPopup;
    private FilterItemAdapter themeAdapter;
    private FilterItemAdapter areaAdapter;

    /**
     * Comes from the intent, or is -1 if the intent has no id. It is sent as areaId with every
     * request and picks which area entry starts selected.
     */
    long selectedAreaId;
    /**
     * Starts at 0 and is sent as sortId with every request.
     */
    long selectedSortId;
    private int lastIndex = -1;
    /**
     * The pages are 1-based; a pull-down resets this to 1 and a pull-up computes it from the
     * adapter's item count.
     */
    int page = 1;
    int loadType = 0;// 0.常规加载,1.下拉加载最新,2.上拉加载更多 ,3.根据筛选条件重新加载
    /**
     * Copied from the last non-empty page. A pull-up clears it before requesting, so a second
     * pull-up before the reply arrives gets the no-data toast.
     */
    boolean hasMore = false;
    /**
     * True after a pull-down, which makes the next non-empty page replace the adapter's items. It
     * is false after a pull-up, so that page is appended; it also starts false, so the first page
     * is appended to an empty list.
     */
    boolean refreshing = false;
    private List<ThemeFilterItem> themeItems;
    private List<AreaFilterItem> areaItems;
    private String title = "";

    private FilterData scenicResult;

    /**
     * This static helper gives other classes in the package access to the private selection
     * update.
     */
    static void selectFilterItem(ScenicActivity activity, int position, int listType) {
        activity.updateFilterSelection(position, listType);
    }

    /**
     * This static helper gives other classes in the package access to the private list request.
     */
    static void requestScenicPage(ScenicActivity activity, long areaId, long sortId, int page) {
        activity.requestScenicList(areaId, sortId, page);
    }

    /**
     * The id is put as an int and read back with getIntExtra in onCreate.
     */
    public static void startWithIdAndTitle(Context context,int id,String title){
        Intent scenicIntent = new Intent(context,ScenicActivity.class);
        scenicIntent.putExtra(AppPrefs.ID,id);
        scenicIntent.putExtra(AppPrefs.NAME,title);
        context.startActivity(scenicIntent);
    }

    /**
     * Without extras, onCreate sets selectedAreaId to -1 and the title to null.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,ScenicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic);
        // getIntExtra's default of -1 is widened to long, and no area id is expected to match it.
        selectedAreaId=getIntent().getIntExtra(AppPrefs.ID,-1);
        title = getIntent().getStringExtra(AppPrefs.NAME);

        // inject must run before initViews, because initViews uses the @ViewInject fields.
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews(){
        sortText.setText(title);
        // Replies to this loader's requests are handled in onMessageReceived.
        dataLoader=new ScenicOrderApi(this, loadingHelper);
        setRightTextButton(true,getResources().getString(R.string.scenic_search_title),this);
        listView=refreshListView.getRefreshableView();
        adapter = new ScenicAdapter(this, this, R.layout.scenic_item_layout, new ArrayList<CityGridItem>());
        // BOTH turns on pull-down for refreshing and pull-up for the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RefreshListener());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Both requests go out before the progress dialog appears, and every message received
        // later dismisses the dialog.
        dataLoader.loadScenicFilter();
        loadType=0;
        requestScenicList(selectedAreaId,selectedSortId,page);
        showProgressDialog(getResources().getString(R.string.scenic_loading_notice));
    }

    /**
     * The page size is fixed at 10, and the page arithmetic in onPullUpToRefresh depends on it.
     */
    private void requestScenicList(long selectedAreaId,long selectedSortId,int page){
        ScenicListRequest scenicRequest = new ScenicListRequest();
        scenicRequest.page=page;
        scenicRequest.pageSize=10;
        scenicRequest.areaId=selectedAreaId;
        scenicRequest.sortId=selectedSortId;
        dataLoader.loadScenics(scenicRequest);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.theme_pop:
                if(themePopup.isShowing()){
                    themePopup.dismiss();
                }else {
                    themePopup.showAsDropDown(popImage);
                    // The arrow is changed when the popup opens and restored by
                    // ThemeDismissListener, so every way of closing the popup resets it.
                    themeArrow.setImageResource(R.mipmap.travel_note_down);
                }
                break;

            case R.id.adress_pop:
                if(addressPopup.isShowing()){
                    addressPopup.dismiss();
                }else {
                    addressPopup.showAsDropDown(popImage);
                    // SortDismissListener restores this arrow when addressPopup closes.
                    sortArrow.setImageResource(R.mipmap.travel_note_down);
                }
                break;

            case R.id.sm_title_bar_searchbox:
                Intent intent = new Intent(this,ScenicSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A full-screen popup that lists themes when listType is 0 and areas for any other value.
     * Building it also stores its adapter into themeAdapter or areaAdapter, and
     * updateFilterSelection later notifies that adapter.
     */
    class FilterPopupWindow extends PopupWindow{
        private View contentView;
        private LinearLayout bottomLayout;

        public FilterPopupWindow(Context context, List<ThemeFilterItem> themeItems, List<AreaFilterItem> areaItems,int listType) {
            contentView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.scenic_poplayout, null);
            bottomLayout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            if(listType==0){
                themeAdapter = new FilterItemAdapter(themeItems, areaItems, listType);
                listView.setAdapter(themeAdapter);
            }else {
                areaAdapter = new FilterItemAdapter(themeItems, areaItems, listType);
                listView.setAdapter(areaAdapter);
            }

            this.setContentView(contentView);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            // The transparent background drawable, together with focusable, lets touches outside
            // the popup and the back key close it.
            this.setBackgroundDrawable(new ColorDrawable(0));
            setFocusable(true);//点击窗口外部使窗口消失
            // Taps on the bottom area are passed to DismissDialogListener together with this
            // popup.
            bottomLayout.setOnClickListener(new DismissDialogListener(this,ScenicActivity.this));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are ahead of adapter positions by the list's header views.
        CityGridItem scenicSpot = (CityGridItem) adapter.getItem(position-listView.getHeaderViewsCount());//可以点击item看详情转到景区详情页面
        NavigationHelper.openScenicDetails(this,scenicSpot.id);

    }

    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        /**
         * Starts over from page 1 and marks the load as a refresh, so the reply replaces the list;
         * hasMore stays false until that reply sets it.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshing = true;
            page = 1;
            loadType = 1;
            hasMore = false;
            requestScenicList(selectedAreaId, selectedSortId, page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (hasMore) {
                refreshing = false;
                hasMore = false;
                loadType = 2;
                // For example, with 20 items loaded the request is for 20 / 10 + 1 = 3, and
                // because refreshing is false the reply is appended.
                page = adapter.getCount() / 10 + 1;//初始的page=1，已加载一页时adapter中有10项，所以adapter.getCount()/10+1
                requestScenicList(selectedAreaId, selectedSortId, page);
            }else {
                // No request is sent. After 1000 ms this message reaches onMessageReceived, which
                // ends the refresh animation and shows the no-data toast.
                loadingHelper.sendEmptyMessageDelayed(
                        5242881, 1000);
            }
        }
    }


    /**
     * Attached to addressPopup; it restores sortArrow however that popup is closed.
     */
    class SortDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            sortArrow.setImageResource(R.drawable.hotel_list_search_down_arrow);
        }
    }

    /**
     * Attached to themePopup; it restores themeArrow however that popup is closed.
     */
    class ThemeDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            themeArrow.setImageResource(R.drawable.hotel_list_search_down_arrow);

        }
    }

    /**
     * One adapter class serves both popup lists, chosen by listType. It holds the same list
     * objects as the activity's themeItems and areaItems, so selection changes made in
     * updateFilterSelection show once notifyDataSetChanged is called.
     */
    class FilterItemAdapter extends BaseAdapter {
        final ScenicActivity activity = ScenicActivity.this;
        List<ThemeFilterItem> themeItems;
        List<AreaFilterItem> areaItems;
        int listType;

        public FilterItemAdapter(List<ThemeFilterItem> themeItems, List<AreaFilterItem> areaItems, int listType) {
            this.themeItems = themeItems;
            this.areaItems = areaItems;
            this.listType = listType;
        }

        @Override
        public int getCount() {
            if (listType == 0) {
                return themeItems.size();
            } else {
                return areaItems.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (listType == 0) {
                return themeItems.get(position);
            } else {
                return areaItems.get(position);
            }

        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // colors and listener are set from scratch.
            convertView = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.scenic_pop_item_layout, null);
            TextView itemTv = (TextView) convertView.findViewById(R.id.item_text);
            RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            if (listType == 0) {
                itemTv.setText(themeItems.get(position).getItem().name.toString());
                // A selected entry gets the main text color on a transparent_two background; every
                // other entry gets the grey text color and the selector background.
                if (themeItems.get(position).isSelected()) {
                    itemTv.setTextColor(getResources().getColor(R.color.main));
                    itemLayout.setBackgroundColor(getResources().getColor(R.color.transparent_two));
                } else {
                    itemTv.setTextColor(getResources().getColor(R.color.scenic_list_666));
                    itemLayout.setBackgroundResource(R.drawable.scenic_top_translate_selector);
                }
            } else {
                itemTv.setText(areaItems.get(position).getItem().name.toString());
                if (areaItems.get(position).isSelected()) {
                    itemTv.setTextColor(getResources().getColor(R.color.main));
                    itemLayout.setBackgroundColor(getResources().getColor(R.color.transparent_two));
                } else {
                    itemTv.setTextColor(getResources().getColor(R.color.scenic_list_666));
                    itemLayout.setBackgroundResource(R.drawable.scenic_top_translate_selector);
                }
            }
            // Row clicks go to a CategoryItemClickListener given this adapter and the row
            // position.
            itemLayout.setOnClickListener(new CategoryItemClickListener(this, position));
            return convertView;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        dismissProgressDialog();
        refreshListView.onRefreshComplete();
        switch (msg.what) {

            case 131094:
                dismissProgressDialog();
                // arg1 picks which error state is shown.
                showErrorView(msg.arg1);
                break;

            case 5242881:
                if(refreshListView.isRefreshing())
                {  refreshListView.onRefreshComplete();
                }

                Toast.makeText(this,getResources().getString(R.string.scenic_hasnodata),Toast.LENGTH_SHORT).show();
                break;

            case 131095:
                scenicResult = (FilterData)msg.obj;
                // Each arrival of filter data rebuilds both lists and both popups, replacing the
                // earlier ones.
                buildFilterLists(scenicResult);
                break;

            case 131093:
                ScenicPage  scenicOrderResult= (ScenicPage) msg.obj;
                handleScenicResult(scenicOrderResult);
                break;

        }
    }

    /**
     * Builds the theme and area lists, each starting with an entry of id 0 whose name comes from
     * resources. The theme head entry is always selected. The area entry whose id equals
     * selectedAreaId is selected instead of the head. For example, a start without an id leaves
     * selectedAreaId at -1, no area matches, and the head entry is selected. If scenicResult is
     * null, only the two head entries exist and the area head stays unselected.
     */
    private void buildFilterLists(FilterData scenicResult) {
        // 刚开始首页默认选择要看的是0分类 全部分类
        themeItems = new ArrayList<>();
        areaItems = new ArrayList<>();
        ThemeFilterItem themeFilterItem = new ThemeFilterItem();
        themeFilterItem.setSelected(true);
        LocationItem itemThemeobj = new LocationItem();
        itemThemeobj.id = 0;
        itemThemeobj.name = getResources().getString(R.string.scenic_zhuti);
        themeFilterItem.setItem(itemThemeobj);
        themeItems.add(themeFilterItem);
        AreaFilterItem areaFilterItem = new AreaFilterItem();
        areaFilterItem.setSelected(false);
        AreaItem itemobj = new AreaItem();
        itemobj.name = getResources().getString(R.string.scenic_quyu);
        itemobj.id = 0;
        areaFilterItem.setItem(itemobj);
        areaItems.add(areaFilterItem);


        if (scenicResult != null) {
            if (scenicResult.themes != null && scenicResult.themes.size() != 0) {
                for (int i = 0; i < scenicResult.themes.size(); i++) {
                    ThemeFilterItem theme = new ThemeFilterItem();
                    theme.setSelected(false);
                    theme.setItem(scenicResult.themes.get(i));
                    themeItems.add(theme);
                }
            }
            boolean hasselected =false;
            if (scenicResult.areas != null && scenicResult.areas.size() != 0) {
                for (int i = 0; i < scenicResult.areas.size(); i++) {
                    AreaFilterItem areaFilterItem1 = new AreaFilterItem();
                    // Every area whose id matches is marked selected, and the head entry is marked
                    // only when none matched.
                    if(selectedAreaId==scenicResult.areas.get(i).id){
                        areaFilterItem1.setSelected(true);
                        hasselected= true;
                    }else {
                        areaFilterItem1.setSelected(false);
                    }
                    areaFilterItem1.setItem(scenicResult.areas.get(i));
                    areaItems.add(areaFilterItem1);
                }
            }
            if(!hasselected){
                areaItems.get(0).setSelected(true);
            }

        }

        // Both popups share the same two lists; the last argument only chooses which list each one
        // displays.
        themePopup = new FilterPopupWindow(this, themeItems, areaItems, 0);
        addressPopup = new FilterPopupWindow(this, themeItems, areaItems, 1);
        // The buttons start listening only here, so a popup always exists before its button can
        // open it.
        themeButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        themePopup.setOnDismissListener(new ThemeDismissListener());
        addressPopup.setOnDismissListener(new SortDismissListener());
    }

    /**
     * A null page and an empty list are handled alike. With loadType 0 pulling is turned off and
     * the empty view is shown; loadType 3 also clears the adapter first. Other load types leave
     * both the list and the pull mode as they were. A non-empty page turns both pull directions
     * back on, updates hasMore, and replaces the list or appends to it depending on refreshing.
     */
    private void handleScenicResult(ScenicPage scenicPage) {
        hideTitleBarContent();
        if(scenicPage==null){
            if(loadType==0){
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                showEmptyView();
            }else if(loadType==3){
                adapter.clear();
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                showEmptyView();
            }
        }else {
            if(scenicPage.list==null||scenicPage.list.size()==0){
                if(loadType==0){
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmptyView();
                }else if(loadType==3){
                    adapter.clear();
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmptyView();
                }
            }else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                hasMore = scenicPage.hasMore;
                if (refreshing) {
                    adapter.setItems(scenicPage.list);
                    // After the list is replaced, it scrolls back to the first row.
                    listView.setSelection(0);
                } else {
                    adapter.addItems(scenicPage.list);
                }
            }
        }


    }

    /**
     * Marks only the entry at position as selected in the list chosen by listType. A position
     * outside the list leaves every entry unselected, and a listType other than 0 or 1 changes
     * nothing. The adapters exist once buildFilterLists has created the popups.
     */
    private void updateFilterSelection(int position, int listType) {
        if (listType == 0) {
            for (int i = 0; i < themeItems.size(); i++) {
                if (position == i) {
                    themeItems.get(i).setSelected(true);
                } else {
                    themeItems.get(i).setSelected(false);
                }
            }
            themeAdapter.notifyDataSetChanged();//主题
        } else if (listType == 1) {
            for (int i = 0; i < areaItems.size(); i++) {
                if (position == i) {
                    areaItems.get(i).setSelected(true);
                } else {
                    areaItems.get(i).setSelected(false);
                }
            }
            areaAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        // The empty state is shown inside emptyContainer with a fixed message.
        showErrorView(emptyContainer, ContentStateHolder.ContentState.EMPTYVIEW, "\u827e\u739b\uff0c\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u666f\u533a\n\u770b\u770b\u5176\u5b83\u666f\u533a\u5427", " ","",null);
    }

    private void showErrorView(int msgArg1) {
        // An arg1 of 4101 shows the NETUNAVAILABLE state and any other value shows ERRORNET; both
        // attach a ScenicReloadListener for this activity.
        if (4101 == msgArg1) {
            showErrorView(null, ContentStateHolder.ContentState.NETUNAVAILABLE, "", "", "",new ScenicReloadListener(this));
        } else {
            showErrorView(null, ContentStateHolder.ContentState.ERRORNET, "", "", "",new ScenicReloadListener(this));
        }
    }

}
