package com.gartalix.gona.ui.tab.homepage.order;

import android.app.Activity;
import android.app.Dialog;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.DialogUtils;

/**
 * The question asked before an unfinished order form is left: OK closes the form, Cancel only the
 * dialog.
 */
final class OrderDialogs {

	static Dialog showLeaveDialog(Activity activity) {
		Dialog dialog = DialogUtils.createMessageDialog(activity, null, activity.getString(R.string.leave_message),
				activity.getString(R.string.label_btn_ok), activity.getString(R.string.label_btn_cancel),
				new FinishActivityClickListener(activity), null);
		dialog.show();
		return dialog;
	}
}
