/*
 * Click handler for the member list header. It logs an analytics event and opens the club owner's
 * profile, taking the owner from the fragment's latest member reply.
 */
package com.gartalix.gona.ui.club.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class MemberHeaderClickListener implements View.OnClickListener {
    final ClubDetailMember member;

    MemberHeaderClickListener(ClubDetailMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a non-null reply has been received, or when the reply has no
        // owner.
        if (null == member.memberInfo) {
            return;
        }
        if (null != member.memberInfo.owner) {
            Analytics.onEvent(member.getActivity(),
                    "CIRC_DETAIL_VIEW_MEMBER", member.memberInfo.owner.userId + "");
            NavigationHelper.openCatePersonage(member.getActivity(), member.memberInfo.owner.userId + "");
        }
    }
}
