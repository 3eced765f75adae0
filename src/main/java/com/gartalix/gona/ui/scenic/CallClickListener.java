/*
 * Copies the phone number shown in the details screen's telText through ToastUtil.copyText when
 * the view is clicked. Empty text is skipped, so nothing is copied before the number has been
 * filled in.
 */
package com.gartalix.gona.ui.scenic;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class CallClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    CallClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tellNumber = activity.telText.getText().toString();
        if (!TextUtils.isEmpty(tellNumber)) {
        	 ToastUtil.copyText(activity, tellNumber);
        }
    }
}
