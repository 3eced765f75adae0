/*
 * Closes the host screen on click; if the given context is not an Activity, such as an application
 * context, the click is ignored.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

	final Context context;
	
	FinishActivityClickListener(Context context){
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		if(context instanceof Activity){
			((Activity)context).finish();
		}

	}

}
