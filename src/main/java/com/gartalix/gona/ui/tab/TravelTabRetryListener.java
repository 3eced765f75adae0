/*
 * Retries the trip tab's load after an error: shows the loading dialog, then asks the fragment's
 * TravelRequest for purchased items when logged in or for recommended lines otherwise.
 */
package com.gartalix.gona.ui.tab;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.util.AppPrefs;

class TravelTabRetryListener implements ClickListener {
    final TravelTabFragment fragment;

    TravelTabRetryListener(TravelTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showProgressDialog(this.fragment.getActivity().getString(R.string.loading_text));
        if (AppPrefs.isLoggedIn(this.fragment.getActivity().getApplicationContext())) {
            // 100 matches the fragment's PAGE_SIZE.
            this.fragment.tripPresenter.loadItems(1, 100);
        } else {
            this.fragment.tripPresenter.loadTypes();
        }

    }
}
