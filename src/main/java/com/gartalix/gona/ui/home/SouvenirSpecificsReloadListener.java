/*
 * Retries after a load failure by calling the activity's loadData, then showing a progress dialog
 * with a loading message.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

// 没网络的处理
class SouvenirSpecificsReloadListener implements ClickListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsReloadListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
        activity.showProgressDialog("正在加载...");
    }
}
