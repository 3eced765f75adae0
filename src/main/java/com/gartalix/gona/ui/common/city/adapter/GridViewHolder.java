/*
 * Keeps the label of a hot-city grid cell in the cell view's tag, so from finds it once per
 * inflated cell and reuses it when the view is recycled.
 */
package com.gartalix.gona.ui.common.city.adapter;

import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.R;

/**
 * 热门城市gridview的holder
 */
public class GridViewHolder {
      public TextView label;

      public GridViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.tv_grid_child);
        }

      public static GridViewHolder from(View view) {
            // The tag must be empty or a GridViewHolder, otherwise this cast throws.
            GridViewHolder holder = (GridViewHolder) view.getTag();
            if (holder == null) {
                  holder = new GridViewHolder(view);
                  view.setTag(holder);
              }
            return holder;
        }
    }
