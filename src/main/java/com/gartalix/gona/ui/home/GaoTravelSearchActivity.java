/*
 * Shows two grids of destination areas that are filled from one presenter response. onCreate
 * injects the views and creates the presenter. It then calls initGrids, which attaches two empty
 * adapters and ends by calling loadDestinations to show a progress dialog and start the load. The
 * reply comes back through onMessageReceived, which either passes the response to showData or
 * shows an error view. bindItem draws one AreaItem into a grid cell's image and text views.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.ui.GaoTravelSearchPresenter;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.HomeMenu_GridView;

import java.util.ArrayList;

@ContentView(R.layout.acitivty_gotravesearchl)
public class GaoTravelSearchActivity extends BaseActivity
{
	/**
	 * Created in onCreate before initGrids runs, because initGrids ends in loadDestinations, which
	 * calls presenter.loadData.
	 */
	private GaoTravelSearchPresenter presenter;

	@ViewInject(R.id.ag_ll_network)
	private LinearLayout networkLayout;
	@ViewInject(R.id.ag_rl_hot)
	private RelativeLayout hotLayout;
	@ViewInject(R.id.ag_rl_china)
	private RelativeLayout chinaLayout;
	@ViewInject(R.id.ag_sl)
	private ScrollView scrollView;
    /**
     * Attached to historyGrid and refilled from the response's historyAreas.
     */
    BaseListAdapter<AreaItem> historyAdapter;
	private HomeMenu_GridView historyGrid;
    /**
     * Attached to hotGrid and refilled from the response's hotAreas.
     */
    BaseListAdapter<AreaItem> hotAdapter;
	private HomeMenu_GridView hotGrid;


	public static void start(Context context)
	{
		Intent it = new Intent(context, GaoTravelSearchActivity.class);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before initGrids and showData, since both depend on views from the @ContentView
		// layout and the injected fields.
		ViewUtils.inject(GaoTravelSearchActivity.this);
		presenter = new GaoTravelSearchPresenter(this, loadingHelper);
		setTitleText(getString(R.string.title_all_destination_list));
		initGrids();
	}

	/**
	 * Both adapters start with empty lists and are attached before loadDestinations starts the load,
	 * so a response always finds them ready.
	 */
	private void initGrids()
	{
		this.hotAdapter = new GaoTravelSearchAdapter(this,this,
				R.layout.home_gotravelsearch_item,new ArrayList<AreaItem>());
		hotGrid = (HomeMenu_GridView) findViewById(R.id.gridviewremen);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new GaoTravelSearchItemClickListener(this));

		this.historyAdapter = new GaoTravelSearchListAdapter(this,this,
                R.layout.home_gotravelsearch_item,new ArrayList<AreaItem>());
		historyGrid = (HomeMenu_GridView) findViewById(R.id.gridviewhistory);
		historyGrid.setAdapter(historyAdapter);
		historyGrid.setOnItemClickListener(new GaoTravelSearchListItemClickListener(this));

        loadDestinations();
    }

    /**
     * Names longer than four characters are cut to four plus "...", so "ABCDEF" shows "ABCD...",
     * while "ABCD" shows whole. An empty name clears the text so a reused cell keeps no old label.
     * With an image URL the image is loaded at 80dp square with EXACTLY scaling and the default
     * icon in all three drawable slots; without one the default icon is set directly.
     */
    void bindItem(ViewHolder holder, AreaItem publicity)
    {
        ImageView areaIV = (ImageView) holder.getView(R.id.iv_item);
        TextView areaNameTV = (TextView) holder.getView(R.id.tv_item);
        if (! StringUtils.isEmpty(publicity.name))
        {
			if (publicity.name.length() > 4)
			{
				areaNameTV.setText(publicity.name.substring(0, 4)+"...");
			} else {
				areaNameTV.setText(publicity.name);
			}
        } else {
            areaNameTV.setText("");
        }

        if (!StringUtils.isEmpty(publicity.imageUrl))
        {
            // getDimension turns the 80dp resource into pixels, and the cast drops any fraction.
            ImageLoaderHelper.displayImage(areaIV, publicity.imageUrl, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, ImageScaleType.EXACTLY,
                    (int) context.getResources().getDimension(R.dimen.margin_80dp), (int) context.getResources().getDimension(R.dimen.margin_80dp), 180);
        } else {
            areaIV.setImageResource(R.drawable.icon_default_128_128);
        }

    }

    /**
     * Shows the progress dialog before the request; onMessageReceived dismisses it whatever the
     * outcome.
     */
    final void loadDestinations() {
		showProgressDialog(getString(R.string.loading_text));
		presenter.loadData();
    }

	@Override
	public void onMessageReceived(Message message)
	{
		// Runs for every message, including codes that neither case handles.
		dismissProgressDialog();
		hideTitleBarContent();
		switch (message.what)
		{
			case 65538: {
				// The success message must carry an ItemDetailResponse, or the cast throws
				// ClassCastException.
				ItemDetailResponse publicities = (ItemDetailResponse) message.obj;
				showData(publicities);
				break;
			}

			case 65539: {
				// 4101: network unavailable
				if (4101 == message.arg1) {
					showErrorView(null,ContentStateHolder.ContentState.NETUNAVAILABLE,"","","",new GaoTravelSearchClickListener(this));
				} else {
					showErrorView(null,ContentStateHolder.ContentState.ERRORNET,"","","",new GaoTravelSearchClickListener(this));
				}

				break;
			}
		}
	}

	/**
	 * The empty view appears when the response is null or when both lists are null or empty; that
	 * view has no click listener. Otherwise each non-empty list makes its section visible and
	 * replaces its adapter's items. For example, three hotAreas and no historyAreas show only
	 * chinaLayout, with three cells in hotGrid. This method only sets sections to visible and
	 * never hides them.
	 */
	private void showData(ItemDetailResponse publicities)
	{
		if (publicities == null || ((publicities.hotAreas == null || publicities.hotAreas.size() == 0) && (publicities.historyAreas == null || publicities.historyAreas.size() == 0))) {
			scrollView.setVisibility(View.GONE);
			showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW,"","","",null);
		}else {
			scrollView.setVisibility(View.VISIBLE);

			if(publicities.historyAreas != null && publicities.historyAreas.size()>0){
				hotLayout.setVisibility(View.VISIBLE);
				this.historyAdapter.setItems(publicities.historyAreas);
			}
			if(publicities.hotAreas != null && publicities.hotAreas.size()>0){
				chinaLayout.setVisibility(View.VISIBLE);
				this.hotAdapter.setItems(publicities.hotAreas);
			}
		}
	}

}
