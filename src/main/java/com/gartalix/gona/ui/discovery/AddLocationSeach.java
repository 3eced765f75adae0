/*
 * Searches place names with the platform Geocoder on the TaskExecutor and lists the results. It
 * shows a progress dialog while the search runs and swaps the list on the UI thread afterwards.
 * The activity hands the tapped item back to its caller, and the caller reads it with
 * getSerializableExtra("location").
 */
package com.gartalix.gona.ui.discovery;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.TaskExecutor;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places by name with the platform Geocoder; a tapped place goes back to AddLiveAcitivty
 * under "location".
 */
public class AddLocationSeach extends BaseActivity implements View.OnClickListener {

    EditText searchEdit;
    TextView searchButton;
    BaseListAdapter<LocationItem> resultAdapter;
    /**
     * Backing list for the adapter; after each search it is reset to the adapter's items.
     */
    List<LocationItem> locations = new ArrayList<LocationItem>();
    String latitude;
    String longitude;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location_search);
        setTitleText(getString(R.string.add_topic_location_default));
        searchEdit = (EditText) findViewById(R.id.add_location_search_edit);
        searchButton = (TextView) findViewById(R.id.add_location_search_button);
        ListView listView = (ListView) findViewById(R.id.add_location_search_list);
        TextView header = new TextView(this);
        header.setText(R.string.add_location_search_hint);
        header.setPadding(24, 16, 24, 16);
        // Passing false makes the hint header unselectable, and it shifts item positions by one.
        listView.addHeaderView(header, null, false);
        resultAdapter = new LocationSearchAdapter(this, this, R.layout.add_location_search_item, locations);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new LocationItemClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search button does the same as the keyboard's search action.
        new SearchEditorActionListener(this).onEditorAction(searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
    }

    void searchLocations(final String keyWord) {
        // An empty keyword returns at once, without a progress dialog or a search.
        if (keyWord.length() == 0) {
            return;
        }
        showProgressDialog(getString(R.string.loading_text));
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<LocationItem> found = new ArrayList<LocationItem>();
                try {
                    // The Geocoder returns at most 10 matches; it can throw, for example when no
                    // geocoding backend is available.
                    for (Address a : new Geocoder(getApplicationContext()).getFromLocationName(keyWord, 10)) {
                        LocationItem item = new LocationItem();
                        // A match with no feature name is labelled with the typed keyword instead.
                        item.setName(a.getFeatureName() != null ? a.getFeatureName() : keyWord);
                        // An address with no lines (maximum index -1) gets an empty address text.
                        item.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                        item.setLatitude(a.getLatitude());
                        item.setLongitude(a.getLongitude());
                        found.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(AddLocationSeach.this, "Location search failed");
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        resultAdapter.setItems(found);
                        locations = resultAdapter.getItems();
                        // After a search the button's label changes to cancel.
                        searchButton.setText(R.string.cancel);
                    }
                });
            }
        });
    }

    void bindItem(ViewHolder holder, LocationItem item) {
        holder.setText(R.id.add_location_item_name, item.getName());
        holder.setText(R.id.add_location_item_address, item.getAddress());
    }

    void finishByLocationItem(LocationItem item) {
        // The launching intent is reused as the result data.
        Intent data = getIntent();
        data.putExtra("location", item);
        setResult(RESULT_OK, data);
        finish();
    }
}
