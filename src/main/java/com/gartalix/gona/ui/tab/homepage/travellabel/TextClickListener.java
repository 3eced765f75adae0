/*
 * Shows a fixed text as a toast on the product detail screen whenever the bound view is clicked.
 * The text is fixed when the listener is created.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class TextClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String text;
    
    TextClickListener(ProductDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void onClick(View v) {
        ToastUtil.show(activity, text);
    }
}
