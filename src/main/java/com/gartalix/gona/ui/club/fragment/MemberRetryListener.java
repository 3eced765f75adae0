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
        // Resets the shared counter so the retry asks for page 1 and its reply replaces the list.
        member.pageIndex = 1;
        member.loadPage(member.pageIndex);
    }
}
