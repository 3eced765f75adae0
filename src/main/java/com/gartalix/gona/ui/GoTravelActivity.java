/*
 * Drives a destination search screen: it loads every destination once, fills the hot and history
 * grids, and searches the loaded names locally. One GaoTravelSearchPresenter load starts in
 * onCreate, and its reply reaches onMessageReceived, which fills areas. After that, the right
 * button filters areas into resultList. A picked result comes back through addHistory, which sets
 * selectedArea for the province and city buttons.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.ui.adapter.HotAdapter;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 去旅行：可搜索的目的地列表。A hot destination opens its province page, a history destination
 * its city page; a searched destination, once picked, is opened by the province or city button.
 */
public class GoTravelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	EditText searchBox;
	TextView rightButton;
	ListView resultList;
	View historyContainer, hotContainer;
	BaseListAdapter<ExtraInfo> resultAdapter;
	private GridView hotGrid, historyGrid;
	private HotAdapter hotAdapter, historyAdapter;
	/**
	 * Hot areas followed by history areas from the last successful load; the search and addHistory
	 * read only this list, so an area present in both lists yields two search rows.
	 */
	private final List<AreaItem> areas = new ArrayList<AreaItem>();
	/** The searched destination last picked; the province and city buttons open it. */
	AreaItem selectedArea;

	public static void start(Context context) {
		context.startActivity(new Intent(context, GoTravelActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_go_travel);
		setTitleText(getString(R.string.title_all_destination_list));
		searchBox = (EditText) findViewById(R.id.go_travel_searchbox);
		rightButton = (TextView) findViewById(R.id.go_travel_btn_right);
		resultList = (ListView) findViewById(R.id.go_travel_result);
		historyContainer = findViewById(R.id.go_travel_history);
		hotContainer = findViewById(R.id.go_travel_hot);
		hotGrid = (GridView) findViewById(R.id.go_travel_hot_grid);
		historyGrid = (GridView) findViewById(R.id.go_travel_history_grid);

		// Result rows show ExtraInfo labels, which onClick builds from area names.
		resultAdapter = new BaseListAdapter<ExtraInfo>(this, R.layout.textview) {
			@Override
			protected void convert(ViewHolder holder, ExtraInfo item) {
				holder.setText(R.id.textview, item.getLabel());
			}
		};
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new TravelItemClickListener(this));
		hotAdapter = new HotAdapter(this);
		hotGrid.setAdapter(hotAdapter);
		// The activity handles taps from both grids, and onItemClick tells them apart by the
		// parent view.
		hotGrid.setOnItemClickListener(this);
		historyAdapter = new HotAdapter(this);
		historyGrid.setAdapter(historyAdapter);
		historyGrid.setOnItemClickListener(this);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		rightButton.setOnClickListener(this);
		findViewById(R.id.go_travel_open_city).setOnClickListener(new OpenCityClickListener(this));
		findViewById(R.id.go_travel_city_center).setOnClickListener(new CityCenterClickListener(this));

		// The dialog stays up until onMessageReceived runs for the load's reply, whichever message
		// arrives.
		showProgressDialog(getString(R.string.loading_text));
		new GaoTravelSearchPresenter(this, loadingHelper).loadData();
	}

	@Override
	public void onMessageReceived(Message msg) {
		dismissProgressDialog();
		// 65538 carries the loaded ItemDetailResponse and 65539 a failure whose arg1 chooses the
		// error view.
		if (msg.what == 65538) {
			ItemDetailResponse data = (ItemDetailResponse) msg.obj;
			// Cleared first so a repeated load replaces the searchable names instead of appending
			// to them.
			areas.clear();
			if (data.hotAreas != null) {
				areas.addAll(data.hotAreas);
			}
			if (data.historyAreas != null) {
				areas.addAll(data.historyAreas);
			}
			// setItems copies each list, and null leaves a grid empty.
			hotAdapter.setItems(data.hotAreas);
			historyAdapter.setItems(data.historyAreas);
		} else if (msg.what == 65539) {
			// arg1 4101 shows NETUNAVAILABLE and any other code shows ERRORNET.
			showErrorView(null, 4101 == msg.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE
					: ContentStateHolder.ContentState.ERRORNET, "", "", "", null);
		}
	}

	@Override
	public void onClick(View v) {
		// An empty box makes the right button "cancel"; otherwise it searches the loaded names.
		String keyword = searchBox.getText().toString().trim();
		// A box holding only spaces trims to empty and also closes the screen.
		if (keyword.length() == 0) {
			finish();
			return;
		}
		List<ExtraInfo> results = new ArrayList<ExtraInfo>();
		for (AreaItem area : areas) {
			// Matching is a case-sensitive substring test: "an" matches "Hainan" but not "Anhui",
			// and areas without a name never match.
			if (area.name != null && area.name.contains(keyword)) {
				ExtraInfo info = new ExtraInfo();
				info.label = area.name;
				info.name = area.name;
				// The id travels as text in tag so that addHistory can parse it back, e.g. id 42
				// becomes "42" and then 42 again.
				info.tag = String.valueOf(area.id);
				info.remark = area.imageUrl;
				results.add(info);
			}
		}
		// With no match the empty list is still shown and the grids still hidden, so the toast is
		// the only feedback.
		if (results.isEmpty()) {
			ToastUtil.show(this, getString(R.string.go_travel_no_result, keyword));
		}
		resultAdapter.setItems(results);
		resultList.setVisibility(View.VISIBLE);
		historyContainer.setVisibility(View.GONE);
		hotContainer.setVisibility(View.GONE);
	}

	/**
	 * Selects the destination whose id is tag and puts it first in the history grid. A tag that is
	 * not a number throws NumberFormatException.
	 */
	void addHistory(String tag, String remark, String label) {
		// The id is parsed before the search, so a bad tag throws even when areas is empty; an
		// unknown id changes nothing.
		long id = Long.parseLong(tag);
		for (AreaItem area : areas) {
			if (area.id == id) {
				selectedArea = area;
				// The copy is edited and handed back; remove drops an entry equal to area so the
				// moved area is not listed twice.
				List<AreaItem> history = new ArrayList<AreaItem>(historyAdapter.getItems());
				history.remove(area);
				history.add(0, area);
				historyAdapter.setItems(history);
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any parent that is not the hot grid is treated as the history grid.
		if (parent == hotGrid) {
			NavigationHelper.openTravelCity(this, hotAdapter.getItem(position));
		} else {
			NavigationHelper.openTravelCityCenter(this, historyAdapter.getItem(position));
		}
	}
}
