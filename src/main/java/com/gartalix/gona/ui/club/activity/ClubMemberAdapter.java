/*
 * Fills each row of the activity member list with the member's avatar, a sex icon and the
 * nickname, and hides the extra info view on every row.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.ActivityMember;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ClubMemberAdapter extends BaseListAdapter<ActivityMember> {

    final ClubActDetailMemberMore activity;

    ClubMemberAdapter(ClubActDetailMemberMore activity,Context context, int itemLayoutId, List list) {
        super(context, itemLayoutId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ActivityMember item) {
        // The avatar is requested at 250 by 250, with a default icon resource passed alongside the
        // URL.
        holder.setImage(R.id.cell_club_detail_member_user_head, item.headUrl, 250, 250, R.drawable.icon_default_128_128);
        // Only the exact values FEMALE and MALE set an icon; any other value, including null,
        // leaves the icon view as it was.
        if ("FEMALE".equals(item.sex)) {
            holder.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.female);
        } else if ("MALE".equals(item.sex)) {
            holder.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.male);
        }
        holder.setText(R.id.cell_club_detail_member_user_name, item.nickName);
        holder.setVisible(R.id.cell_club_detail_member_user_info,false);
    }

}
