/*
 * Click handler that calls refresh(false) on the LiveDetailApprasie it was built with, so each
 * click triggers that object's refresh.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ApprasieDismissListener implements ClickListener {

    final LiveDetailApprasie presenter;

    ApprasieDismissListener(LiveDetailApprasie presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.refresh(false);
    }

}
