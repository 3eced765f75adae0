/*
 * Each click calls the fragment's loadUserData again; the clicked view is not read, and this
 * listener holds no state.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class CatePersonageClickListener implements ClickListener {
    final CatePersonageFragment fragment;

    CatePersonageClickListener(CatePersonageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadUserData();
    }
}
