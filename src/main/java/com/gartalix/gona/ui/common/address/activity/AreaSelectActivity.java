/*
 * Walks the user down a three-level region tree from CityCodeLoader and fills one AreaInfo as each
 * level is tapped. One level is listed at a time: showFirstLevel, showSecondLevel and selectCity
 * build ItemRecord rows and pass them to showLevel, which keeps level, areaList and the adapter in
 * step. The four listeners built in onCreate are each handed this activity. The back key is routed
 * to a new AreaSelectBackClickListener, the same type used for the title bar's back button.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.region.AreaInfo;
import com.gartalix.gona.region.AreaInfo2;
import com.gartalix.gona.region.CityCodeLoader;
import com.gartalix.gona.region.CityInfo;
import com.gartalix.gona.region.ItemRecord;
import com.gartalix.gona.region.ProvinceInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then a city, then a district from assets/citycode.json. The result (RESULT_OK)
 * is the AreaInfo under "data": names and codes of the three levels, with provinceId and cityId
 * set to the codes. The two path labels above the list show the province and the city chosen so
 * far; tapping one goes back to that level.
 */
public class AreaSelectActivity extends BaseActivity {
    /** 0 provinces, 1 cities, 2 districts. */
    int level;
    /**
     * Starts as the caller's AreaInfo, so fields of levels not yet re-picked keep the caller's
     * values.
     */
    AreaInfo selectedArea;
    /**
     * Holds the rows now on screen; showLevel swaps it together with the adapter's items.
     */
    List<ItemRecord> areaList = new ArrayList<ItemRecord>();
    TextView secondLevelView;
    TextView thirdLevelView;
    private List<ProvinceInfo> provinces;
    private ProvinceInfo province;
    private BaseListAdapter<ItemRecord> adapter;

    /** areaInfo (may be null) is filled in and handed back. */
    public static void start(Activity activity, AreaInfo areaInfo, int requestCode) {
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        intent.putExtra("data", areaInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_area_select);
        setTitleText(getString(R.string.title_area_select));
        selectedArea = (AreaInfo) getIntent().getSerializableExtra("data");
        // Without an extra, the answer starts empty.
        if (selectedArea == null) {
            selectedArea = new AreaInfo();
        }
        // If provinces is null, showFirstLevel lists no rows.
        provinces = new CityCodeLoader(this).provinces;
        secondLevelView = (TextView) findViewById(R.id.tv_area_province);
        thirdLevelView = (TextView) findViewById(R.id.tv_area_city);
        secondLevelView.setOnClickListener(new AreaSelectSecondaryClickListener(this));
        thirdLevelView.setOnClickListener(new AreaSelectPrimaryClickListener(this));
        setBackListener(new AreaSelectBackClickListener(this));
        ListView listView = (ListView) findViewById(R.id.lv_area);
        adapter = new BaseListAdapter<ItemRecord>(this, R.layout.item_area_select) {
            @Override
            protected void convert(ViewHolder holder, ItemRecord item) {
                holder.setText(R.id.tv_area_name, item.name);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AreaSelectItemClickListener(this));
        showFirstLevel();
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the title bar's back button, with no view passed.
        new AreaSelectBackClickListener(this).onClick(null);
    }

    void showFirstLevel() {
        List<ItemRecord> items = new ArrayList<ItemRecord>();
        for (int i = 0; provinces != null && i < provinces.size(); i++) {
            items.add(new ItemRecord(provinces.get(i).provinceName, provinces.get(i).provinceCode, null));
        }
        // Neither path label applies at province level, so both are hidden.
        secondLevelView.setVisibility(View.GONE);
        thirdLevelView.setVisibility(View.GONE);
        showLevel(0, items);
    }

    void showSecondLevel() {
        List<ItemRecord> items = new ArrayList<ItemRecord>();
        // A province without a city list shows an empty level 1.
        for (int i = 0; province.cityList != null && i < province.cityList.size(); i++) {
            items.add(new ItemRecord(province.cityList.get(i).cityName, province.cityList.get(i).cityCode, null));
        }
        secondLevelView.setText(province.provinceName);
        secondLevelView.setVisibility(View.VISIBLE);
        // Hides a city label left over from an earlier visit to level 2.
        thirdLevelView.setVisibility(View.GONE);
        showLevel(1, items);
    }

    private void showLevel(int level, List<ItemRecord> items) {
        // level is set together with the rows so that both always describe the same list.
        this.level = level;
        areaList = items;
        adapter.setItems(items);
    }

    /** Province tapped: keep it and list its cities. */
    void selectProvince(int position) {
        province = provinces.get(position);
        selectedArea.provinceName = province.provinceName;
        selectedArea.provinceCode = province.provinceCode;
        selectedArea.provinceId = province.provinceCode;
        showSecondLevel();
    }

    /** City tapped: keep it and list its districts; a city without districts is the answer. */
    void selectCity(int position) {
        CityInfo city = province.cityList.get(position);
        selectedArea.cityName = city.cityName;
        selectedArea.cityCode = city.cityCode;
        selectedArea.cityId = city.cityCode;
        // The district fields are blanked so that a district kept from the caller's AreaInfo
        // cannot pair with the new city. The activity then returns RESULT_OK and finishes at once.
        if (city.areaList == null) {
            selectedArea.districtName = "";
            selectedArea.districtCode = "";
            setResult(RESULT_OK, new Intent().putExtra("data", selectedArea));
            finish();
            return;
        }
        List<ItemRecord> items = new ArrayList<ItemRecord>();
        // An areaList that is non-null but empty still opens level 2, with no rows.
        for (AreaInfo2 area : city.areaList) {
            items.add(new ItemRecord(area.areaName, area.areaCode, null));
        }
        // The city label appears only here, once a city has districts to pick from.
        thirdLevelView.setText(city.cityName);
        thirdLevelView.setVisibility(View.VISIBLE);
        showLevel(2, items);
    }
}
