/*
 * Lists the items linked to one resource id taken from the launching intent, and opens an order
 * screen when one is tapped. loadResults asks HotelApi for the "HOTEL" items of that id. The
 * answer arrives either as message 131095 with a CancelResult whose list fills the adapter, or as
 * 131096 with an error code. A missing or empty list shows the empty view, and an error view
 * offers a retry that calls loadResults again.
 */
package com.gartalix.gona.ui.hotel;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.api.hotel.CancelResult;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.hotel.api.HotelApi;

import java.util.ArrayList;

public class HotelSelectHomeSecondActivity extends BaseActivity {

    // view injection
    // -------------------------------------------------
    @ViewInject(R.id.hotelselecthome_list)
    private ListView listView;

    // data fields
    // -----------------------------------------------------
    private HotelApi hotelAdapter;
    private long extraId;
    boolean loggedIn;
    BaseListAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelselecthomesecond);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        // Read under the empty key, the same key SignUpClickListener uses for hotelId; the value
        // is 0 when the extra is absent.
        extraId = getIntent().getLongExtra("", 0);
        hotelAdapter = new HotelApi(this, loadingHelper);
        setTitleText("");
        // Read once here and passed to every row binding by HotelSelectSecondAdapter.
        loggedIn = AppPrefs.isVip(this);
        resultAdapter = new HotelSelectSecondAdapter(this, this, R.layout.hotelselecthomesecond_item_layout,
                new ArrayList<SouvenirInfo>());
        listView.setAdapter(resultAdapter);
        setListeners();
        loadResults();

    }

    /**
     * Package-private so SecondRetryListener can rerun the same request.
     */
    final void loadResults() {
        hotelAdapter.loadItemsByResource(extraId, "HOTEL");
    }

    private void setListeners() {
        listView.setOnItemClickListener(new HotelOrderItemClickListener(this));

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
                hideTitleBarContent();
                showResult((CancelResult) message.obj);
                break;
            case 131096:
                // A null container is passed; code 4101 maps to NETUNAVAILABLE and every other
                // code to ERRORNET.
                showErrorView(null,
                        message.arg1 == 4101 ? ContentState.NETUNAVAILABLE
                                : ContentState.ERRORNET, "", "", "", new SecondRetryListener(
                                HotelSelectHomeSecondActivity.this));
                break;
        }
    }

    private void showResult(CancelResult result) {
        // A null result, a null list and an empty list all show EMPTYVIEW with no retry listener,
        // and the adapter keeps its rows.
        if (result == null || result.list == null) {
            showErrorView(null, ContentState.EMPTYVIEW, "", "", "", null);
        } else if (result.list.size() == 0) {
            showErrorView(null, ContentState.EMPTYVIEW, "", "", "", null);
        } else {
            resultAdapter.setItems(result.list);
        }
    }

}
