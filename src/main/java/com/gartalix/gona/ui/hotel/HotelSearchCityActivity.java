/*
 * City picker for hotel search: on create it requests the city list through HotelApi and shows a
 * progress dialog until message 131095 or 131096 arrives. A 131095 fills the list with the
 * response's AreaItem rows. A 131096 replaces refreshLayout with an error view whose retry repeats
 * the request. Tapping a row returns that AreaItem to the caller through CityItemClickListener.
 */
package com.gartalix.gona.ui.hotel;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.AreaItem;
import com.gartalix.gona.entity.api.hotel.CityListResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.hotel.api.HotelApi;

import java.util.ArrayList;

public class HotelSearchCityActivity extends BaseActivity {

    // view injection
    // -------------------------------------------------
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout refreshLayout;
    @ViewInject(R.id.hotelcity_list)
    private ListView cityListView;

    // data fields
    // ------------------------------------------------------
    BaseListAdapter historyAdapter;
    /**
     * Both fields are package-private because CityItemClickListener reads historyAdapter and
     * CityRetryListener calls cityAdapter; despite its name, cityAdapter is a HotelApi.
     */
    HotelApi cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelsearchcity);
        ViewUtils.inject(this);// 注入view和事件
        initViews();
    }

    private void initViews() {
        cityAdapter = new HotelApi(this, loadingHelper);
        setTitleText("");
        // The list starts empty and is filled only by showCities.
        historyAdapter = new CitySearchAdapter(this, this, R.layout.search_history_item_layout,
                new ArrayList<AreaItem>());
        cityListView.setAdapter(historyAdapter);
        setListeners();
        cityAdapter.loadHotelFilter();
        showProgressDialog("");
    }

    private void setListeners() {
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /* ***********************************************************************
     * message processing
     * *****************************************************************
     */

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 131095:
                dismissProgressDialog();
                // The cast assumes the 131095 payload is a CityListResponse.
                showCities((CityListResponse) message.obj);
                break;
            case 131096:
                dismissProgressDialog();
                // arg1 carries the error code that showError maps to a content state.
                showError(message.arg1);

                break;
        }
    }

    // 显示酒店城市列表
    private void showCities(CityListResponse cityListResponse) {
        // A null response and an empty list both give the same toast and leave any earlier rows in
        // place.
        if (cityListResponse == null) {
            Toast.makeText(this, "没有找到相关城市", Toast.LENGTH_SHORT).show();
        } else if (cityListResponse.list == null || cityListResponse.list.size() == 0) {
            Toast.makeText(this, "没有找到相关城市", Toast.LENGTH_SHORT).show();
        } else {
            historyAdapter.setItems(cityListResponse.list);
        }
    }

    private void showError(int errorCode) {
        // Code 4101 selects NETUNAVAILABLE; every other code shows ERRORNET.
        showErrorView(refreshLayout,
                errorCode == 4101 ? ContentState.NETUNAVAILABLE
                        : ContentState.ERRORNET, "", "", "", new CityRetryListener(HotelSearchCityActivity.this));
    }

}
