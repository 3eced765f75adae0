/*
 * Retry click handler for the live discovery fragment: any click reloads its first page through
 * loadPage(1).
 */
package com.gartalix.gona.ui.tab.discoverychildfragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

//重试
class DiscChildLiveClickListener implements ClickListener {

    final DiscChildLiveFragment fragment;

    DiscChildLiveClickListener(DiscChildLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1);
    }
}
