/*
 * Copies the text currently shown in the details screen's telText view through ToastUtil.copyText,
 * reading it at click time.
 */
package com.gartalix.gona.ui.hotel;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class CopyTextClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    CopyTextClickListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String orderNo = activity.telText.getText().toString();
        // An empty view copies nothing.
        if (!TextUtils.isEmpty(orderNo))
            ToastUtil.copyText(activity, orderNo);
    }
}
