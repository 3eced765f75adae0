/*
 * Binds each filter category string into the left list of the popup menu, gives every row the same
 * centered, grey, padded style, and marks only the first row as selected.
 */
package com.gartalix.gona.ui.club.around;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class LeftMenuAdapter extends BaseListAdapter<String>{

    private final PopularAroundList activity;

    public LeftMenuAdapter(PopularAroundList activity, Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        TextView textView = (TextView) holder.getView(R.id.textview);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item);
        // The size is in scaled pixels, and the padding below is in raw pixels.
        textView.setTextSize(18);
        textView.setTextColor(activity.getResources().getColor(R.color.tv_color_gray63));
        textView.setPadding(20, 20, 20, 20);

        // Set both ways, so a row's selected state depends only on its position and never on what
        // the view showed before.
        textView.setSelected(holder.getPosition() == 0);
    }
}
