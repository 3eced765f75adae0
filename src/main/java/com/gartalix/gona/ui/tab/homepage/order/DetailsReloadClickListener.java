/*
 * Implements the app's own ClickListener type rather than View.OnClickListener, and is bound to
 * the one details activity passed in at construction.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

/**
 * Reload callback: each click reruns the details activity's loadOrderDetails.
 */
class DetailsReloadClickListener implements ClickListener {
    
	final MyBaseOrderDetailsActivity activity;
	
	
	DetailsReloadClickListener(MyBaseOrderDetailsActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.loadOrderDetails();

	}

}
