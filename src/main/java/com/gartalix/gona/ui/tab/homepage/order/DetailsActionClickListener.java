/*
 * Shows the loaded order's detail tip as a toast when clicked; it does nothing while orderDetails
 * is null or the tip is empty.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class DetailsActionClickListener implements View.OnClickListener {
	
	final MyBaseOrderDetailsActivity activity;
	
	
	DetailsActionClickListener(MyBaseOrderDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.orderDetails != null && !TextUtils.isEmpty(activity.orderDetails.detail.tip)){
			ToastUtil.show(activity, activity.orderDetails.detail.tip);
		}

	}

}
