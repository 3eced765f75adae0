/*
 * Runs a destination search home: a search box with live suggestions, a grid of hot destinations
 * and a grid of history. SearchSuggestHelper loads the data and posts it back as messages. Message
 * 4099 fills the hot grid and 4097 fills the suggestion dropdown. Every keystroke in the box
 * starts a new suggestion load. A RESULT_OK from the address search, started with request code 10,
 * is read back as an ExtraInfo under "select_address".
 */
package com.gartalix.gona.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.entity.model.ISearchItem;
import com.gartalix.gona.ui.SearchSuggestHelper;
import com.gartalix.gona.ui.adapter.HistoryAdapter;
import com.gartalix.gona.ui.adapter.HotAdapter;
import com.gartalix.gona.ui.adapter.SuggestionAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.view.HomeMenu_GridView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.acitivty_bournhome)
public class BournHomeActivit extends BaseActivity implements TextWatcher, OnClickListener, OnItemClickListener, OnCheckedChangeListener {

    @ViewInject(R.id.sm_titile_bar_left_icon)
    private ImageView backIcon;

    @ViewInject(R.id.bh_title_bar_searchbox)
    AutoCompleteTextView searchBox;

    @ViewInject(R.id.bh_title_bar_btn_right)
    private TextView rightButton;


    @ViewInject(R.id.bh_tv_history_title)
    private TextView historyTitle;

    @ViewInject(R.id.bh_tv_history_clear)
    private TextView historyClear;

    /**
     * The two grids are looked up in initViews rather than injected.
     */
    GridView hotGrid;

    GridView historyGrid;


    private SharedPreferences historyPrefs;

    protected int pageIndex = 1;
    protected int pageSize = 10;

    SearchSuggestHelper suggestHelper;

    HotAdapter hotAdapter;

    HistoryAdapter historyAdapter;

    SuggestionAdapter suggestAdapter;

    List<ISearchItem> historyList = new ArrayList<ISearchItem>();

    String keyword = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so the base class already reads true during its
        // own setup.
        hasTitleBar = true;
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Must exist before initViews, which calls loadHotDestinations on it.
        suggestHelper = new SearchSuggestHelper(this, loadingHelper);
        initViews();
        initTitleButton();
        // Creates suggestAdapter, which message 4097 writes into. It also replaces the searchBox
        // item-click listener set in initViews, since an AutoCompleteTextView holds
        // only one.
        initSuggestionAdapter();
        loadHistory();
    }

    private void initViews() {
        // Both grids are cast to HomeMenu_GridView, so the layout must use that view type for
        // these ids. Otherwise the cast throws ClassCastException.
        hotGrid = (HomeMenu_GridView)findViewById(R.id.gridview);
        historyGrid = (HomeMenu_GridView)findViewById(R.id.gridviewhistory);
        hotAdapter = new HotAdapter(this);
        hotGrid.setAdapter(hotAdapter);
        // Both grids share this activity's onItemClick, which tells them apart by comparing the
        // parent with each field.
        hotGrid.setOnItemClickListener(this);

        historyAdapter = new HistoryAdapter(this);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(this);


        // Hot destinations are requested once per creation, and the list arrives later as message
        // 4099.
        suggestHelper.loadHotDestinations();

        rightButton.setOnClickListener(this);
        searchBox.addTextChangedListener(this);
        searchBox.setOnItemClickListener(this);
        historyClear.setOnClickListener(this);
        backIcon.setOnClickListener(this);

    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 4097:
                // The list is cleared and refilled in place, so suggestAdapter always gets the
                // same historyList instance, holding a copy of the payload's items.
                historyList.clear();
                historyList.addAll((List<ISearchItem>) msg.obj);
                suggestAdapter.setItems(historyList);
                break;
            case 4099:
                // Hot items replace the grid contents through a raw List cast.
                hotAdapter.setItems((List) msg.obj);
                break;
            default:
                break;
        }
    }

    private void initTitleButton() {
        // The right button gets the enabled flag, its fixed text and this activity as its click
        // handler.
        setRightTextButton(true, "输入感兴趣的目的地，景点，酒店", this);
    }

    private void initSuggestionAdapter() {
        suggestAdapter = new SuggestionAdapter(this);
        searchBox.setAdapter(suggestAdapter);
        searchBox.setOnItemClickListener(new BournHomeItemClickListener(this));
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if(hotGrid == arg0){

        }else if(historyGrid == arg0){
            ToastUtil.show(this, "ddd");

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sm_titile_bar_left_icon:
                finish();
                break;
            case R.id.sm_title_bar_searchbox:
                // Request code 10 is the code that onActivityResult checks before reading the
                // chosen address.
                NavigationHelper.openAddressSearch(this, 10);
                break;

            default:
                break;
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // data.getExtras() is read for every RESULT_OK result, whatever the request code.
                ExtraInfo extraInfo    = (ExtraInfo) data.getExtras().get("select_address");
                if (requestCode == 10) {
                    System.out.println("dev====="+extraInfo.getName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change starts a suggestion load for the text, whose results arrive as message 4097.
        suggestHelper.loadSuggestions(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // History is kept in a private preferences file under the key "history", which defaults to
        // an empty string.
        historyPrefs = getSharedPreferences("homebournhistory", MODE_PRIVATE);
        historyPrefs.getString("history", "");
    }

}
