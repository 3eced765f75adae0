package com.gartalix.gona.ui.club.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class MemberRetryListener implements ClickListener {
    final ClubDetailMember member;

    MemberRetryListener(ClubDetailMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        // Reloads from page 1 as a refresh, with the busy flag set, so its reply replaces the list.
        member.refresh();
    }
}
