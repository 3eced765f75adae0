/*
 * Shows one section of a guide as a vertical stack of title and description rows. The Intent
 * carries the guide id under AppPrefs.DATA and a section type under "type". loadIntroduce turns
 * the type into a screen title and a category string for TravelCityRequester.loadIntroduceInfo.
 * onMessageReceived then either builds the rows through showItems or shows an empty or error view.
 */
package com.gartalix.gona.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.around.AroundItem;
import com.gartalix.gona.data.model.travel.GuideResponse;
import com.gartalix.gona.ui.TravelCityRequester;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.util.List;

public class GuideIntroduceActivity extends BaseActivity {
	@ViewInject(R.id.ll_guide_count)
	private LinearLayout countLayout;

	private List<AroundItem> introItems;
	
	private String introduceType;
	/**
	 * Passed unchanged as the first argument of every loadIntroduceInfo call.
	 */
	private String guideId;
	private TravelCityRequester presenter;
	private View itemView;
	private TextView titleView,descView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_custom_introduce);
        ViewUtils.inject(this);
		Intent it = getIntent();
		guideId = it.getStringExtra(AppPrefs.DATA);
		// Must be present: loadIntroduce calls equals on it, so a null type throws
		// NullPointerException.
		introduceType = it.getStringExtra("type");
		presenter= new TravelCityRequester(context, loadingHelper);
		loadIntroduce();
	}

	/**
	 * Each of the five types maps to one title and one category; for example, "CUSTOM" sets
	 * title_guide_custom and requests "FOLKWAYS". A type outside these five sets no title and
	 * sends no request.
	 */
	final void loadIntroduce() {
		showProgressDialog(getString(R.string.loading_text));
		if(introduceType.equals("GUIDE")){
			setTitleText(getString(R.string.title_guide_introduce));
			presenter.loadIntroduceInfo(guideId,"SURVER");
		}else if (introduceType.equals("CUSTOM")) {
			setTitleText(getString(R.string.title_guide_custom));
			presenter.loadIntroduceInfo(guideId,"FOLKWAYS");
		}else if (introduceType.equals("CONSUM")) {
			setTitleText(getString(R.string.title_guide_consumm));
			presenter.loadIntroduceInfo(guideId,"CONSUMPTION");
		}else if (introduceType.equals("TIESHI")) {
			setTitleText(getString(R.string.title_guide_tieshi));
			presenter.loadIntroduceInfo(guideId,"HIGHLIGHTS");
		}else if (introduceType.equals("STRONG")) {
			setTitleText(getString(R.string.title_guide_strong));
			presenter.loadIntroduceInfo(guideId,"TIPS");
		}

	}

	@Override
	public void onMessageReceived(Message message) {
		dismissProgressDialog();
		hideTitleBarContent();
		switch (message.what) {
		// A null response, null items or an empty list all lead to the empty view, which has no
		// click listener.
		case 458755: {
			GuideResponse p = (GuideResponse)message.obj;
			if (null != p ) {
				introItems = p.items;
			}
			if (null != p && null != introItems && introItems.size()>0) {
				showItems(introItems);
			}else{
				showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW,"","","",null);
			}
			break;
		}
		// Both error views get a GuideIntroduceClickListener attached.
		case 458756:
			// 4101: network unavailable
			if (4101 == message.arg1) {
				showErrorView(null,ContentStateHolder.ContentState.NETUNAVAILABLE,"","","",new GuideIntroduceClickListener(this));
			} else {
				showErrorView(null,ContentStateHolder.ContentState.ERRORNET,"","","",new GuideIntroduceClickListener(this));
			}
			break;
		}

	}

	/**
	 * Clears the container first, so a later response replaces the rows instead of adding to them.
	 * One row is inflated from guide_custom_introduce2 for each item, in list order. When the loop
	 * ends, the itemView, titleView and descView fields hold the last row.
	 */
	private void showItems(final List<AroundItem> items) {
		countLayout.removeAllViews();

		for (int i = 0; i < items.size(); i++) {
			itemView = getLayoutInflater().inflate(R.layout.guide_custom_introduce2, null);
			titleView = (TextView) itemView.findViewById(R.id.tv_guise_title);
			descView = (TextView) itemView.findViewById(R.id.tv_guide_desc);
			AroundItem itemContentBriefInfo = items.get(i);
			descView.setText(itemContentBriefInfo.description);
			titleView.setText(itemContentBriefInfo.title);
			countLayout.addView(itemView);
		}
	}

}
