/*
 * Binds each ClubJoinResponse row of the member list into the cell_club_detail_member layout,
 * filling the avatar, gender icon, name and intro.
 */
package com.gartalix.gona.ui.club.fragment;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class MemberAdapter extends BaseListAdapter<ClubJoinResponse> {
    final ClubDetailMember member;

    MemberAdapter(ClubDetailMember member, Context context, int resId, List<ClubJoinResponse> data) {
        super(context, resId, data);
        this.member = member;
    }

    @Override
    protected void convert(ViewHolder vh, ClubJoinResponse data) {
        // The avatar is loaded at 250 by 250, with the default icon as its placeholder.
        vh.setImage(R.id.cell_club_detail_member_user_head,
                data.avatar, 250, 250, R.drawable.icon_default_128_128);
        // Unknown genders get the transparent image. Without it, a recycled cell would keep the
        // previous row's gender icon.
        if ("FEMALE".equals(data.gender)){
            vh.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.female);
        } else if ("MALE".equals(data.gender)){
            vh.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.male);
        } else {
            vh.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.transparent);
        }

        vh.setText(R.id.cell_club_detail_member_user_name, data.nickname);
        vh.setText(R.id.cell_club_detail_member_user_info, data.intro);
    }
}
