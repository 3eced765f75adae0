/*
 * Binds each filter category string into the right list of the popup menu with the same centered,
 * grey, padded style as the left list, but marks no row as selected.
 */
package com.gartalix.gona.ui.club.around;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class RightMenuAdapter extends BaseListAdapter<String> {

    private final PopularAroundList activity;

    public RightMenuAdapter(PopularAroundList activity, Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        TextView textView = (TextView) holder.getView(R.id.textview);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item);
        textView.setTextSize(18);
        // The color is resolved through the activity's resources each time a row is bound.
        textView.setTextColor(activity.getResources().getColor(R.color.tv_color_gray63));
        textView.setPadding(20, 20, 20, 20);
    }
}
