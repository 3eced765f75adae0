/*
 * Shows one user's profile as a list whose visible content is built from four inflated header
 * views: a top section with avatar and abilities, a service text block, an info and verification
 * grid, and a horizontal club strip. onCreate reads the user id from the "data" extra, starts the
 * load through PagedListHelper, then builds the headers. Results come back through
 * onMessageReceived, where message 4097 hands a PersonageInfo to updateUserInfo, which stores it
 * in userInfo and passes it to the bind methods. These hide or remove sections whose data is
 * empty, and onClick uses the stored userInfo to pick labels and to pass data to other screens.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ToggleItem;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.entity.city.CategoryItem;
import com.gartalix.gona.entity.city.ClubListInfo;
import com.gartalix.gona.entity.city.ItemSummary;
import com.gartalix.gona.entity.city.PersonageInfo;
import com.gartalix.gona.ui.PagedListHelper;
import com.gartalix.gona.ui.adapter.PersonageProductAdapter;
import com.gartalix.gona.ui.adapter.PowerAdapter;
import com.gartalix.gona.ui.adapter.VerifyGridAdapter;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.HomeMenu_GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人个人信息
 */
public class CatePersonageFragment extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Launches this screen for one user; the id travels under the "data" extra and is later parsed
     * with Long.parseLong, so it must be a decimal number or loading and the live and dynamic
     * clicks throw NumberFormatException.
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, CatePersonageFragment.class);
        starter.putExtra("data", userId);
        context.startActivity(starter);
    }

    /**
     * Filled by ViewUtils.inject in onCreate, which must run before any use of this field.
     */
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Inner ListView of the pull-to-refresh wrapper; it carries the product adapter.
     */
    private ListView listView;

    /**
     * Loads the user's data; its results come back through onMessageReceived.
     */
    PagedListHelper presenter;
    String userId = "";

    /**
     * Verification grid adapter, filled either by bindVerifyStatus or directly by message 4105,
     * whichever arrives later.
     */
    VerifyGridAdapter verifyAdapter;
    ClubAdapter clubAdapter;
    PowerAdapter powerGridAdapter;
    PersonageProductAdapter listAdapter;

    private LinearLayoutManager layoutManager;

    GridView verifyGrid;
    GridView abilityGrid;

    RecyclerView clubRecyclerView;
    LinearLayout clubLine;

    LinearLayout verifyLayout;
    LinearLayout vipLayout;
    LinearLayout abilityLayout;
    RelativeLayout conditionLayout;
    RelativeLayout liveLayout;
    RelativeLayout reportLayout;
    RelativeLayout sexBgLayout;

    ImageView logoImage;
    ImageView bgImage;
    ImageView sexImage;
    ImageView loveImage;
    ImageView backImage;
    TextView sexAgeText;

    TextView nameText;
    TextView nameAltText;
    TextView newsMessage1Text;
    TextView newsMessage2Text;
    private TextView noDynamicText;
    TextView titleSevenText;
    TextView titleNineText;
    private TextView liveText;
    private TextView reportsText;
    private TextView dynamicText;
    private TextView linesText;
    private TextView clubText;
    private TextView infoTitleText;
    TextView checkText;
    TextView contentText;
    TextView titleMoreText;

    View powerHeaderView;
    View serviceHeaderView;

    /**
     * Whether the service text shows all of its lines; it starts false, so the first tap on the
     * check label expands the text.
     */
    boolean expanded = false;

    /**
     * Stays null until the first 4097 message with a non-null result; onClick and bindClubInfo
     * check for null before reading settings.
     */
    PersonageInfo userInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pull_refresh_layout_listview);
        ViewUtils.inject(this);
        userId = getIntent().getStringExtra("data");
        // Must exist before loadUserData, which calls it to load the user.
        presenter = new PagedListHelper(this, loadingHelper);

        LayoutInflater inflater = getLayoutInflater();

        listAdapter = new PersonageProductAdapter(this);

        listView = pullToRefreshListView.getRefreshableView();

        // Pull-to-refresh is turned off; reloading happens only through the retry listener of the
        // error view.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.setAdapter(listAdapter);

        // The headers are created after this call, and updateUserInfo writes into their views, so
        // a 4097 result must only be handled once all four header methods have run.
        loadUserData();
        // Headers are added in this order, which is also their order on screen.
        initPowerHeader(inflater);
        addServiceHeader(inflater);
        addInfoHeader(inflater);
        addClubHeader(inflater);
    }

    /**
     * Builds the top header: background, avatar, name, age and sex badge, and a grid of abilities.
     * The back, follow and "more" views send their clicks to onClick.
     */
    private void initPowerHeader(LayoutInflater inflater) {
        powerHeaderView = inflater.inflate(R.layout.catepersonage_listview_headerview_power, null);

        abilityGrid = (HomeMenu_GridView)powerHeaderView.findViewById(R.id.gridview);
        logoImage = (ImageView)powerHeaderView.findViewById(R.id.cf_iv_logo);
        nameText = (TextView)powerHeaderView.findViewById(R.id.cf_tv_name);
        backImage = (ImageView)powerHeaderView.findViewById(R.id.cf_iv_back);
        sexAgeText = (TextView)powerHeaderView.findViewById(R.id.cf_tv_sex_age);
        nameAltText = (TextView)powerHeaderView.findViewById(R.id.cf_tv_namea);
        loveImage = (ImageView)powerHeaderView.findViewById(R.id.cf_iv_love);
        titleMoreText = (TextView)powerHeaderView.findViewById(R.id.tlhc_title_more);

        bgImage = (ImageView)powerHeaderView.findViewById(R.id.discover_club_fragment_search);
        abilityLayout = (LinearLayout)powerHeaderView.findViewById(R.id.home_listview_ll_ability);
        sexBgLayout = (RelativeLayout)powerHeaderView.findViewById(R.id.rl_sex_bg);
        sexImage = (ImageView)powerHeaderView.findViewById(R.id.iv_sex);

        powerGridAdapter = new PowerAdapter(this);
        abilityGrid.setAdapter(powerGridAdapter);
        abilityGrid.setOnItemClickListener(this);
        backImage.setOnClickListener(this);
        loveImage.setOnClickListener(this);
        titleMoreText.setOnClickListener(this);

        // Header views must be added before rows are shown, which is why all four are added during
        // onCreate.
        pullToRefreshListView.addHeaderView(powerHeaderView);
    }

    /**
     * Builds the service header; the check label switches contentText between three lines and
     * unlimited lines in onClick.
     */
    private void addServiceHeader(LayoutInflater inflater) {
        serviceHeaderView = inflater.inflate(R.layout.catepersonage_listview_headerview_serve, null);
        checkText =(TextView) serviceHeaderView.findViewById(R.id.tlhc_title_check);
        contentText =(TextView) serviceHeaderView.findViewById(R.id.cf_tv_servicecontent);
        checkText.setOnClickListener(this);
        pullToRefreshListView.addHeaderView(serviceHeaderView);
    }

    /**
     * Builds the info header with the latest news lines and the three-item verification grid.
     */
    private void addInfoHeader(LayoutInflater inflater) {
        View infoHeadView = inflater.inflate(R.layout.catepersonage_listview_headerview_info, null);
        infoTitleText =(TextView) infoHeadView.findViewById(R.id.tv_label_title_info);
        newsMessage1Text = (TextView)infoHeadView.findViewById(R.id.cf_tv_newsmessage1);
        newsMessage2Text = (TextView)infoHeadView.findViewById(R.id.cf_tv_newsmessage2);

        verifyGrid = (HomeMenu_GridView)infoHeadView.findViewById(R.id.gridview);
        verifyLayout = (LinearLayout)infoHeadView.findViewById(R.id.home_listview_rl_verify);

        verifyAdapter = new VerifyGridAdapter(this);
        verifyGrid.setAdapter(verifyAdapter);
        verifyGrid.setOnItemClickListener(this);

        pullToRefreshListView.addHeaderView(infoHeadView);
    }

    /**
     * Builds the club header: a horizontal RecyclerView of clubs plus rows for live, dynamic and
     * report that open other screens through onClick.
     */
    private void addClubHeader(LayoutInflater inflater) {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        View clubHeadView = inflater.inflate(R.layout.catepersonage_listview_headerview_club, null);
        clubRecyclerView = (RecyclerView)clubHeadView.findViewById(R.id.person_info_club_list);
        liveLayout = (RelativeLayout)clubHeadView.findViewById(R.id.cl_rl_live);
        conditionLayout = (RelativeLayout)clubHeadView.findViewById(R.id.cl_rl_condition);
        reportLayout = (RelativeLayout)clubHeadView.findViewById(R.id.cl_rl_report);
        titleSevenText = (TextView)clubHeadView.findViewById(R.id.home_listview_hv_tv_title7);
        titleNineText = (TextView)clubHeadView.findViewById(R.id.home_listview_hv_tv_title9);
        vipLayout = (LinearLayout)clubHeadView.findViewById(R.id.home_listview_rl_vip);
        clubLine = (LinearLayout)clubHeadView.findViewById(R.id.person_info_club_line);
        clubText = (TextView)clubHeadView.findViewById(R.id.tv_user_club);
        liveText = (TextView)clubHeadView.findViewById(R.id.tv_user_live);
        dynamicText = (TextView)clubHeadView.findViewById(R.id.tv_user_dynamic);
        reportsText = (TextView)clubHeadView.findViewById(R.id.tv_user_reports);
        linesText = (TextView)clubHeadView.findViewById(R.id.tv_user_lines);
        noDynamicText = (TextView)clubHeadView.findViewById(R.id.tv_no_dynamic);


        clubRecyclerView.setLayoutManager(layoutManager);

        liveLayout.setOnClickListener(this);
        conditionLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

        clubAdapter = new ClubAdapter();
        clubRecyclerView.setAdapter(clubAdapter);

        pullToRefreshListView.addHeaderView(clubHeadView);
    }

    /**
     * Every message first dismisses the progress dialog and hides any network error view, even
     * codes that the switch ignores.
     */
    @Override
    public void onMessageReceived(Message msg) {
        dismissProgressDialog();
        hideNetError();
        switch (msg.what) {
            case 4097: {
                PersonageInfo result = (PersonageInfo) msg.obj;
                updateUserInfo(result);
            }
            break;
            case 4098:
            case 65552:
            {
                // arg1 4101 picks the network-unavailable state and any other value the generic
                // network error; both give a retry that reloads the user.
                showErrorView(null, (4101 == msg.arg1) ?
                        ContentState.NETUNAVAILABLE : ContentState.ERRORNET, "", "", "" ,new ClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadUserData();
                    }
                });
            }
            break;
            case 4105:{
                // Replaces whatever list bindVerifyStatus set on the grid with the list carried in
                // the message.
                List<ToggleItem> verifyList = (List<ToggleItem>) msg.obj;
                verifyAdapter.setItems(verifyList);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        if (pullToRefreshListView.getRefreshableView() == arg0) {
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.cl_rl_live:
                // Sex "2" picks the "his" title for the live list; all other values, including
                // missing settings, fall through to the "her" title.
                if(userInfo!=null && userInfo.settings != null && "2".equals(userInfo.settings.sex)){
                    NavigationHelper.openLiveListByUser(this, getString(R.string.label_title_his_live_list), Long.parseLong(userId));
                }
                else {
                    NavigationHelper.openLiveListByUser(this, getString(R.string.label_her_live_list), Long.parseLong(userId));
                }
                break;
            case R.id.cl_rl_condition:
                NavigationHelper.openOthersDynamic(this, Long.parseLong(userId));
                break;

            case R.id.cf_iv_back:
                this.finish();
                break;

            case R.id.tlhc_title_more:
                Intent intent = new Intent(this, TraveRoutelistActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "power");
                // Passes the loaded profile under the "select_city" key; it is still null if the
                // user has not loaded yet.
                bundle.putSerializable("select_city", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tlhc_title_check:
                // Toggles between three lines and Integer.MAX_VALUE lines and relabels the tapped
                // view itself, so that view must be a TextView.
                if(expanded){
                    contentText.setMaxLines(3);
                    ((TextView)view).setText("查看更多");
                    expanded = false;
                }else{
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    ((TextView)view).setText("收   起");
                    expanded = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, which onMessageReceived dismisses when any reply arrives; also
     * used as the retry action of the error view.
     */
    final void loadUserData(){
        showProgressDialog(getString(R.string.loading_text));
        presenter.loadUserInfo(Long.parseLong(userId));
    }

    private void updateUserInfo(PersonageInfo result) {
        if (result != null) {
            // Stored before the bind calls, since bindClubInfo reads userInfo rather than its
            // argument to choose "his" or "her" labels.
            userInfo = result;

            bindBasicInfo(result);
            setAbilityList(result.abilities);
            bindServiceContent(result);
            bindInfo(result.settings);
            bindVerifyStatus(result);
            bindClubInfo(result.clubList);

            listAdapter.setItems(null);

            // An abilityFlag of "0" hides the abilities, the alternate name and the verification
            // block, and drops the service header, even if the binds above filled them.
            if("0".equals(result.abilityFlag)){
                abilityLayout.setVisibility(View.GONE);
                nameAltText.setVisibility(View.GONE);
                pullToRefreshListView.removeHeaderView(serviceHeaderView);
                verifyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the top header only when settings are present; without settings the layout defaults
     * stay in place.
     */
    private void bindBasicInfo(PersonageInfo result) {
        AppSettings appSettings = result.settings;
        if (appSettings != null) {
            if(StringUtils.isEmpty(result.bgImageUrl)){

                bgImage.setBackgroundResource(R.mipmap.ic_default_bg_bigshots_info);
            }
            else {

                // The same default image is passed three times as fallback resources for the
                // background image.
                ImageLoaderHelper.displayImage(bgImage, result.bgImageUrl, R.mipmap.ic_default_bg_bigshots_info, R.mipmap.ic_default_bg_bigshots_info, R.mipmap.ic_default_bg_bigshots_info, ImageScaleType.EXACTLY, -1, -1, -1);
            }
            if(StringUtils.isEmpty(appSettings.avatarUrl)){
                logoImage.setImageResource(R.drawable.icon_default_128_128);
            }else {
                ImageLoaderHelper.displayImage(logoImage, appSettings.avatarUrl, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, -1, -1, 180);
            }
            if(!StringUtils.isEmpty(appSettings.name)){
                nameText.setText("" + appSettings.name);
            }
            // A birthday of 0 counts as no birthday and hides the age; otherwise DateUtils turns
            // the stored value into an age.
            if(StringUtils.isEmpty("" + appSettings.birthday) || appSettings.birthday == 0){
                sexAgeText.setVisibility(View.GONE);
            }else{
                sexAgeText.setText(String.valueOf(DateUtils.getAge(appSettings.birthday)));
            }

            Resources res = getResources();
            // "3" gets the woman icon and background and "2" the man ones; any other value hides
            // the sex icon.
            if("3".equals(appSettings.sex)){
                Drawable drawable = res.getDrawable(R.drawable.icon_sex_woman_bg);
                Drawable bgDrawable = res.getDrawable(R.drawable.shape_sex_woman_bg);
                sexImage.setBackgroundDrawable(drawable);
                sexBgLayout.setBackgroundDrawable(bgDrawable);
            }else if("2".equals(appSettings.sex)){
                Drawable drawable = res.getDrawable(R.drawable.icon_sex_man_bg);
                Drawable bgDrawable = res.getDrawable(R.drawable.shape_sex_man_bg);
                sexImage.setBackgroundDrawable(drawable);
                sexBgLayout.setBackgroundDrawable(bgDrawable);
            }else{
                // The badge background is hidden only when the age was also hidden above, so this
                // check depends on the birthday step running first.
                if(sexAgeText.getVisibility() == View.GONE){
                    sexBgLayout.setVisibility(View.GONE);
                }
                sexImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows at most five abilities; for example a list of 8 gives the grid items 0 to 4, while a
     * null or empty list hides the whole ability section.
     */
    private void setAbilityList(List<ItemSummary> result) {
        if (result != null && result.size() != 0) {
            if(result.size() > 5){
                List<ItemSummary> newList = new ArrayList<>();
                for(int i = 0; i < 5; i++){
                    newList.add(result.get(i));
                }
                powerGridAdapter.setItems(newList);
            }else {
                powerGridAdapter.setItems(result);
            }
        } else {
            abilityLayout.setVisibility(View.GONE);
        }
    }

    private void bindServiceContent(PersonageInfo result) {
        if(result != null && !StringUtils.isEmpty(result.serviceContent)){
            contentText.setText(result.serviceContent);
        }else {
            // With no service text the whole service header is removed from the list, not just
            // left empty.
            pullToRefreshListView.removeHeaderView(serviceHeaderView);
        }
    }

    private void bindInfo(AppSettings result) {
        if (result != null) {
            if(!StringUtils.isEmpty(result.newsTitle)){
                // Shows the title and time joined by a dash; with no title only a lone dash is
                // shown and the time is dropped.
                newsMessage1Text.setText(result.newsTitle + "-" + result.newsTime);
            }else {
                newsMessage1Text.setText("-");
            }

            if(!StringUtils.isEmpty(result.newsContent)){
                newsMessage2Text.setText(result.newsContent);
            }else {
                newsMessage2Text.setText(R.string.label_ref_nodata_title);
            }
            // "2" selects the "his" title, "3" the "her" title, and any other value the neutral
            // one.
            if("2".equals(result.sex)){
                infoTitleText.setText(R.string.label_his_info);
            }
            else if("3".equals(result.sex)){
                infoTitleText.setText(R.string.label_her_info);
            }
            else {
                infoTitleText.setText(R.string.label_ta_info);
            }
        }
    }

    /**
     * Builds three verification items in a fixed order (identity, telephone, profession); each one
     * counts as verified only when its flag is exactly "1", which picks the checked state and the
     * matching icon.
     */
    private void bindVerifyStatus(PersonageInfo result) {
        if (result != null) {
            Resources res = getResources();
            List<ToggleItem> verifyList = new ArrayList<>();

            res.getDrawable(R.drawable.icon_verify_y_status);

            ToggleItem idItem = new ToggleItem();
            if("1".equals(result.idVerified)){
                idItem.setChecked(true);
                idItem.setIcon(res.getDrawable(R.drawable.icon_verify_y_status));
            }
            else {
                idItem.setChecked(false);
                idItem.setIcon(res.getDrawable(R.drawable.icon_verify_n_status));
            }
            idItem.setTitle(getString(R.string.label_relly_id));
            verifyList.add(idItem);

            ToggleItem telItem = new ToggleItem();
            if("1".equals(result.telVerified)){
                telItem.setChecked(true);
                telItem.setIcon(res.getDrawable(R.drawable.icon_verify_y_tel));
            }
            else {
                telItem.setChecked(false);
                telItem.setIcon(res.getDrawable(R.drawable.icon_verify_n_tel));
            }
            telItem.setTitle(getString(R.string.label_telephone));
            verifyList.add(telItem);

            ToggleItem professionItem = new ToggleItem();
            if("1".equals(result.professionVerified)){
                professionItem.setIcon(res.getDrawable(R.drawable.icon_verify_y_profession));
                professionItem.setChecked(true);
            }
            else {
                professionItem.setChecked(false);
                professionItem.setIcon(res.getDrawable(R.drawable.icon_verify_n_profession));
            }
            professionItem.setTitle(getString(R.string.label_id_verify));
            verifyList.add(professionItem);
            verifyAdapter.setItems(verifyList);
        }
    }

    private void bindClubInfo(ClubListInfo result) {
        // A null result, a null list or an empty list hides the club strip and shows the
        // no-dynamic text.
        if(result == null || result.clubs == null || result.clubs.size() == 0){
            clubRecyclerView.setVisibility(View.GONE);
            noDynamicText.setVisibility(View.VISIBLE);
        }
        else {
            clubRecyclerView.setVisibility(View.VISIBLE);
            noDynamicText.setVisibility(View.GONE);
            clubAdapter.setClubs(result.clubs);
        }

        if(result != null){
            // Counts shown as badges only when positive; zero or negative counts hide the badge.
            // With a null result both badges keep their earlier state.
            if(result.titleSevenCount > 0){
                titleSevenText.setVisibility(View.VISIBLE);
                titleSevenText.setText("" + result.titleSevenCount);
            }else{
                titleSevenText.setVisibility(View.GONE);
            }

            if(result.titleNineCount > 0){
                titleNineText.setVisibility(View.VISIBLE);
                titleNineText.setText("" + result.titleNineCount);
            }else{
                titleNineText.setVisibility(View.GONE);
            }
        }

        // Labels follow the stored userInfo: sex "2" gives the "his" set, anything else the "her"
        // set.
        if(userInfo!= null && userInfo.settings != null && "2".equals(userInfo.settings.sex)){
            liveText.setText(R.string.label_his_live);
            dynamicText.setText(R.string.label_his_dynamic);

            reportsText.setText(R.string.label_his_reports);
            linesText.setText(R.string.label_his_lines);
        }
        else {
            liveText.setText(R.string.label_her_live);
            dynamicText.setText(R.string.label_her_dynamic);

            reportsText.setText(R.string.label_her_reports);
            linesText.setText(R.string.R_string_her_lines);
        }
    }

    /**
     * Adapter for the horizontal club strip; it holds the list it is given and rebinds all rows on
     * each change.
     */
    class ClubAdapter extends RecyclerView.Adapter{

        /**
         * Starts empty so getItemCount is 0 before any data is set.
         */
        List<CategoryItem> clubs = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ClubViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ClubAdapter(){

        }

        /**
         * A non-null list is kept by reference, so later changes to it show on the next refresh;
         * null empties the current list instead.
         */
        public void setClubs(List<CategoryItem> products){
            if(products != null){
                clubs = products;
            }else {
                clubs.clear();
            }
            notifyDataSetChanged();
        }

        public ClubViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root view's layout parameters in the item layout
            // are not applied.
            View view = View.inflate(parent.getContext(), R.layout.cate_person_info_club, null);
            return new ClubViewHolder(view);
        }

        /**
         * The image falls back to the default icon when no URL is set.
         */
        public void bindItemHolder(ClubViewHolder holder, final int pos) {
            CategoryItem item = clubs.get(pos);

            if(!StringUtils.isEmpty(item.imageUrl)){
                ImageLoaderHelper.displayImage(holder.headImage, clubs.get(pos).imageUrl, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, ImageScaleType.EXACTLY_STRETCHED, -1, -1, 180);
            }else {
                holder.headImage.setImageResource(R.drawable.icon_default_128_128);
            }

            if(!StringUtils.isEmpty(item.name)){
                holder.nameText.setText(item.name);
            }

            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the club at click time using the position captured at bind time, so
                    // the list should only change through setClubs, which rebinds all rows.
                    NavigationHelper.openClubDetail(CatePersonageFragment.this, clubs.get(pos).id);
                }
            });

            // Only type 1 shows the tag image; every other type hides it so recycled rows do not
            // keep it.
            if(item.type == 1){
                holder.tagImage.setVisibility(View.VISIBLE);
            }else {
                holder.tagImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return clubs.size();
        }
    }

    /**
     * Caches the three views of one club cell so binding does not look them up again.
     */
    public static class ClubViewHolder extends RecyclerView.ViewHolder{
        public ImageView headImage;
        public TextView nameText;
        public ImageView tagImage;

        public ClubViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.cell_person_info_club_name);
            headImage = (ImageView)itemView.findViewById(R.id.cell_person_info_club_head);
            tagImage = (ImageView)itemView.findViewById(R.id.iv_minster_tag);
        }
    }
}
