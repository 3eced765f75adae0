/*
 * On each tap, opens the person list for ScenicOrderActivity through NavigationHelper, always
 * passing the fixed value 16 as the last argument.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class OrderShareClickListener implements View.OnClickListener {
    final ScenicOrderActivity activity;


    OrderShareClickListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        NavigationHelper.openPersonList(this.activity, 16);
    }
}
