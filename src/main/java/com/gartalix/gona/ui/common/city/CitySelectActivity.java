/*
 * Lets the user pick a city and hands it back to the screen that started this one for a result.
 * onCreate copies a bundled database into app storage, loads the city JSON, and separates out the
 * hot cities sorted by order. It then builds a hot-city grid as the header above an alphabetic
 * city list. Each search edit refilters the full list and resorts it by spell, and a tap on the
 * grid or the list goes through returnResult. The listener classes read the package-private fields
 * directly, so those fields must be filled before any listener can fire.
 */
package com.gartalix.gona.ui.common.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.common.city.adapter.CityListAdapter;
import com.gartalix.gona.ui.common.city.adapter.HotCityAdapter;
import com.gartalix.gona.ui.common.city.model.CityData;
import com.gartalix.gona.ui.common.city.model.CityInfo;
import com.gartalix.gona.ui.common.city.util.CityJsonLoader;
import com.gartalix.gona.ui.common.city.view.QuickIndexBar;
import com.gartalix.gona.view.SearchEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 城市选择页面
 */
public class CitySelectActivity extends BaseActivity implements TextWatcher {
    /**
     * 标题栏右侧按钮
     */
    private TextView titleRightButton;
    /**
     * Shared with the listener classes; its getItem expects list positions that count the header
     * row.
     */
    CityListAdapter cityAdapter;
    private QuickIndexBar quickIndexBar;
    private SearchEditText searchBox;
    /**
     * The full parsed list, which filterCities always filters from. An empty filter hands this
     * same list to the adapter and sorts it in place.
     */
    List<CityInfo> cities;
    ListView cityListView;
    /**
     * Sorted ascending by order. GridItemClickListener indexes it by grid position, so it must
     * stay the list the grid's adapter was given.
     */
    ArrayList<CityInfo> hotCities;
    private String cityJson;
    private String stationsUrl = "http://api3g2.lvmama.com/api/router/rest.do?method=api.com.home.getStations";
    private LinkedHashMap cityMap;

    /**
     * Starting through the fragment routes the result to that fragment's onActivityResult with
     * this request code.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CitySelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_select);
        // 将assets中的数据库复制到files目录
        copyAssetToFiles("yimay.db");
        this.setRightVisible(false);
        // 加载城市列表信息
        cityJson = loadCityJson();
        // Must run before initViews, because the hot-city header and the list adapter are built
        // from the lists this fills.
        loadCities();
        initViews();
    }

    private void initViews() {
        titleRightButton = (TextView) findViewById(R.id.sm_title_bar_btn_right);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        searchBox = (SearchEditText) findViewById(R.id.et_search_box);
        quickIndexBar.setmOnLetterUpdateListener(new CityLetterListener(this));
        cityListView = (ListView) findViewById(R.id.lv_city);
        // The header is added before setAdapter, an order that older Android versions require for
        // ListView headers.
        initHotCityHeader();
        cityAdapter = new CityListAdapter(cities);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        searchBox.addTextChangedListener(this);
        // The shared title bar keeps this button hidden until a screen gives it a text.
        titleRightButton.setText(R.string.cancel);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 在搜索框下面添加热点城市列表
     */
    private void initHotCityHeader() {
        //初始化头布局
        View headView = View.inflate(this, R.layout.item_list_indexaddress, null);
        GridView gridView = (GridView) headView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        HotCityAdapter adpater = new HotCityAdapter(hotCities);
        gridView.setAdapter(adpater);
        //将头部局设置给listview
        cityListView.addHeaderView(headView);
    }

    /**
     * Reached from both the list and the grid; the caller reads the city from the result Intent
     * under the key select_city.
     */
    void returnResult(CityInfo city) {
        Intent data = new Intent();
        data.putExtra("select_city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadCities() {
        // Hot cities are copied in JSON order and then sorted, so orders 3, 1, 2 end up as 1, 2,
        // 3.
        cities = JSON.parseObject(cityJson, CityData.class).getCities();
        hotCities = new ArrayList<CityInfo>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).isHot())
                hotCities.add(cities.get(i));
        }
        sortByOrder(hotCities);
    }

    //对数据按照order进行排序
    private void sortByOrder(ArrayList<CityInfo> hotCities) {
        Collections.sort(hotCities, new CityOrderComparator());
    }

    public class CityOrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Sorts ascending by order: orders 5 and 2 give 3, so the city with order 2 comes
            // first. Collections.sort is stable, so cities with equal orders keep their JSON
            // order.
            return ((CityInfo) o1).getOrder() - ((CityInfo) o2).getOrder();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so each keystroke rebuilds the filtered list from the full one.
        String filter = s.toString();
        filterCities(filter);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void filterCities(String filter) {
        List<CityInfo> filteredCityInfos = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            filteredCityInfos = cities;
        } else {
            filteredCityInfos.clear();
            for (CityInfo city : cities) {
                // Only spell is matched against the uppercased filter, while name, pinyin and abbr
                // must contain the text exactly as typed. Typing "bj" checks spell for "BJ" but
                // the other fields for "bj".
                if (city.getSpell().contains(filter.toString().toUpperCase()) ||
                        city.getName().contains(filter.toString()) ||
                        city.getPinyin().contains(filter.toString()) ||
                        city.getAbbr().contains(filter.toString())) {
                    filteredCityInfos.add(city);
                }
            }
        }
        // Sorting by spell keeps cities with the same first letter together, which the adapter's
        // letter headers and the index-bar lookup depend on.
        Collections.sort(filteredCityInfos, new PinyinComparator());
        cityAdapter.setCities(filteredCityInfos);
    }

    public class PinyinComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return comparePinyin((CityInfo) o1, (CityInfo) o2);
        }

        public int comparePinyin(CityInfo item1, CityInfo item2) {
            // Plain String.compareTo orders by UTF-16 code units, so "BEIJING" sorts before
            // "CHENGDU" and uppercase letters sort before lowercase.
            return item1.getSpell().compareTo(item2.getSpell());
        }
    }

    public String loadCityJson() {
        return CityJsonLoader.load(this, stationsUrl);
    }

    public void back(View view) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    /**
     * Streams the asset in 8 KB chunks. Any failure, including a missing asset, is printed, the
     * partial file is removed, and onCreate carries on.
     */
    private void copyAssetToFiles(String fileName) {
        File dir = this.getFilesDir();
        File file = new File(dir, fileName);
        // The copy happens only once; a file already present, even an outdated one, is kept as it
        // is.
        if (file.exists())
            return;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            is = getClass().getClassLoader().getResourceAsStream("assets/" + fileName);
            fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[8 * 1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
