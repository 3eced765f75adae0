/*
 * Receives the order total each time the adapter reports a change and shows it in the activity's
 * total price text, formatted by StringUtils.formatPrice.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.ui.adapter.SouvenirOrderAdapter.OnTotalChangeListener;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 *     总价回调监听器
 */
class SouvenirOrderProgressListener implements OnTotalChangeListener {
    final SouvenirOrderActivity activity;
    
    SouvenirOrderProgressListener(SouvenirOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTotalChanged(long total) {
        activity.totalPriceText.setText(StringUtils.formatPrice(total));
    }
}
