/*
 * Retry handler for the club activity list's error view: a click reloads page 1, which the
 * fragment treats as a refresh that replaces its rows.
 */
package com.gartalix.gona.ui.club.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ActiveRetryListener implements ClickListener {
    final ClubDetailActive active;

    ActiveRetryListener(ClubDetailActive active) {
        this.active = active;
    }

    @Override
    public void onClick(View view) {
        active.loadPage(1);
    }
}
