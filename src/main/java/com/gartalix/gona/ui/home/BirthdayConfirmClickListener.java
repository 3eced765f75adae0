package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayPicker;

/**
 * 设置生日的确定键监听
 */
class BirthdayConfirmClickListener implements View.OnClickListener{
	final BecomeTravelPersionInformationActivity activity;
	final BirthdayPicker picker;

	BirthdayConfirmClickListener(BecomeTravelPersionInformationActivity activity, BirthdayPicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// Tomorrow's date, formatted and parsed back with day precision; any birthday up to that
		// value passes.
		long thisDay = DateUtils.parseWithPattern(DateUtils.formatTomorrow("yyyy-MM-dd"), "yyyy-MM-dd"); 
		if(thisDay>=picker.getMillis()){
			// Only an accepted date is kept in userProfile.
			activity.userProfile.birthday = picker.getMillis();
			activity.birthdayText.setText(picker.getDisplayText());
			activity.dialog.dismiss();
		}else{
			// On rejection the dialog stays open, and the label and userProfile keep the old date.
			ToastUtil.show(activity, activity.getResources().getString(R.string.label_birthdaytoast));
		}
	}
}
