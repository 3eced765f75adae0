/*
 * Binds each image URL string to one cell of a travel note's image grid. Every cell gets the same
 * layout params object, which TravelNotesListDetail computes once from the screen width, so all
 * images in every grid share one size.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.content.Context;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ImageAdapter extends BaseListAdapter<String>
{
    final TravelNotesListDetail detail;
    ImageAdapter(TravelNotesListDetail detail, Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.detail = detail;
    }

    @Override
    protected void convert(ViewHolder holder, String data) {
        ImageView image = (ImageView) holder.getView(R.id.imageview);
        image.setLayoutParams(detail.imageLayoutParams);
        holder.setImage(R.id.imageview, data, 250, 150, R.drawable.icon_default_215_150);
    }
}
