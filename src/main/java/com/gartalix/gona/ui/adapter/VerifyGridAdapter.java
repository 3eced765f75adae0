/*
 * Fills the expert profile's verification grid from ToggleItem entries.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.ToggleItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

/** Verification grid of the expert profile: each cell the item's icon over its title. */
public class VerifyGridAdapter extends BaseListAdapter<ToggleItem> {

    public VerifyGridAdapter(Context context) {
        super(context, R.layout.catepersonage_verify_item);
    }

    /**
     * The icon is a ready Drawable set directly instead of being loaded from a URL.
     */
    @Override
    protected void convert(ViewHolder holder, ToggleItem item) {
        ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(item.icon);
        holder.setText(R.id.tv_title, item.title);
    }
}
