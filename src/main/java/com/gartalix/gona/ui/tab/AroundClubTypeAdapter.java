/*
 * Fills each AroundItem cell with the item's image and name, the image requested at 128 by 128
 * with a default drawable shown in its place.
 */
package com.gartalix.gona.ui.tab;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.around.AroundItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class AroundClubTypeAdapter extends BaseListAdapter<AroundItem> {

            final AroundYouFragment fragment;

            AroundClubTypeAdapter(AroundYouFragment fragment, Context context, int layoutId, List list) {
                super(context, layoutId, list);
                this.fragment = fragment;
            }

            @Override
            protected void convert(ViewHolder holder, AroundItem item) {

                // The 128 by 128 request matches the icon_default_128_128 placeholder passed
                // alongside it.
                holder.setImage(R.id.cell_around_club_type_img, item.imageUrl, 128, 128, R.drawable.icon_default_128_128);
                holder.setText(R.id.cell_around_club_type_text, item.name);

            }

    }
