/*
 * Fills recycled list cells through a ViewHolder: a product cell gets an image, a title, a comment
 * count, a formatted price and a category/area subtitle, while a text cell gets only its text.
 * Both methods are static and keep no state, and neither reads its Activity argument.
 */
package com.gartalix.gona.ui.scenic.binding;

import android.app.Activity;
import android.text.TextUtils;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.scenic.CityGridItem;
import com.gartalix.gona.data.model.scenic.TextItem;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 * 景区binder类
 */
public class ScenicCellBinder {
    /**
     * 绑定景区city_grid_item
     */
    public static void bindProductCell(Activity activity,
                                       ViewHolder holder,
                                       CityGridItem item) {
        holder.setImage(R.id.contentimage,
                        item.imageUrl,
                        768,
                        420,
                        R.drawable.icon_default_215_150).setText(R.id.title, item.title)
                        .setText(R.id.pinglun, "" + item.commentCount);
        holder.setText(
                        R.id.price,
                        StringUtils.formatPrice(StringUtils.calculatePrice(item.price,
                                        item.currency, 0L, 0L)));
        // The subtitle is "category·area" when both are non-empty, only the category when area is
        // empty, and blank when category is empty, so area alone is never shown. Clearing it keeps
        // a recycled holder from showing an earlier item's subtitle.
        if (!TextUtils.isEmpty(item.category)) {
            if (!TextUtils.isEmpty(item.area)) {
                holder.setText(
                                R.id.secondtitle, item.category + "\u00b7" + item.area);
            } else {
                holder.setText(R.id.secondtitle, item.category);
            }
        } else {
            holder.setText(R.id.secondtitle, "");
        }
    }

    /**
     * 景区页面文本分割item
     * 
     * @param item
     *            分割item
     */
    public static void bindTextCell(Activity activity, ViewHolder holder,
                                    TextItem item) {
        // A null item leaves the text view with whatever the recycled holder last showed.
        if (item != null) {
            holder.setText(R.id.text, item.text);
        }
    }

}
