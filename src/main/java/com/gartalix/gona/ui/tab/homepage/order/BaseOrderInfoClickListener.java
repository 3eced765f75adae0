/*
 * Finishes the order-info activity when its canFinish flag is set; otherwise it shows the leave
 * dialog and stores it in the activity's dialog field.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.view.View;

class BaseOrderInfoClickListener implements View.OnClickListener{
	final BaseOrderInfoActivtiy activity;
	
	BaseOrderInfoClickListener(BaseOrderInfoActivtiy activity){
		this.activity = activity;
		
	}
	@Override
	public void onClick(View v) {
		if (!activity.canFinish){
			activity.dialog = OrderDialogs.showLeaveDialog(activity);
		}else {
	          activity.finish();
	    }
		
	}

}
