/*
 * Fills the rows of the category popup list, each a single centred text view showing a label name
 * with a fixed size, colour and padding.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ClubListSubjectAdapter extends BaseListAdapter<ActivityLabel> {

    final ClubListActivity activity;

    ClubListSubjectAdapter(ClubListActivity activity, Context context, int itemLayoutId, List list) {
        super(context, itemLayoutId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ActivityLabel label) {
        TextView tv = (TextView) holder.getView(R.id.textview);
        tv.setGravity(Gravity.CENTER);
        tv.setText(label.name);
        tv.setTextSize(18);
        tv.setTextColor(activity.getResources().getColor(R.color.tv_color_gray63));
        // Padding is 20 raw pixels on each side, and the size 18 is in scaled points, the default
        // unit of setTextSize.
        tv.setPadding(20, 20, 20, 20);
        // Only the row at position 0 is set selected here.
        if(holder.getPosition() == 0){
            tv.setSelected(true);
        }
    }

}
