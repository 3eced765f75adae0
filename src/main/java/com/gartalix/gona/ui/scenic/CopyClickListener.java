/*
 * Copies the telephone text of the details screen through ToastUtil.copyText on click. It does
 * nothing while telText is empty, so a blank value is never copied.
 */
package com.gartalix.gona.ui.scenic;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class CopyClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    CopyClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tel = activity.telText.getText().toString();
        if (!TextUtils.isEmpty(tel)) {

            ToastUtil.copyText(activity, tel);

        }
    }
}
