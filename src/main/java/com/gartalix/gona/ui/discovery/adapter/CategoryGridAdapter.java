/*
 * Fills a grid of category cells, each an icon with a name, from two parallel arrays that default
 * to three entries.
 */
package com.gartalix.gona.ui.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.ViewHolderUtil;

public class CategoryGridAdapter extends BaseAdapter {

    /**
     * categoryNames sets the cell count and categoryIcons is read at the same index, so the icons
     * array needs at least as many entries as the names array.
     */
    public String[] categoryNames = new String[]{"伴手礼", "直播", "游记",};
    public int[] categoryIcons = new int[]{R.drawable.ic_discover_handceremony, R.drawable.ic_discover_live,
            R.drawable.ic_discover_travel};

    public CategoryGridAdapter(Context context, String[] names, int[] icons) {
        // Runs the one-argument constructor first, then replaces the default arrays; a null names
        // array gives an empty grid.
        this(context);
        categoryNames = names;
        categoryIcons = icons;
    }

    private Context context;

    public CategoryGridAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        if (categoryNames == null) {
            return 0;
        } else {
            return categoryNames.length;
        }

    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, boxed, rather than a name or an icon.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses the recycled cell when one is passed in and inflates a new one only when none is.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
        }
        TextView tv = (TextView) ViewHolderUtil.findView(v, R.id.tv_item);
        ImageView iv = (ImageView) ViewHolderUtil.findView(v, R.id.iv_item);
        iv.setBackgroundResource(categoryIcons[position]);// 设置gridview_item的图片
        tv.setText(categoryNames[position]);// 设置gridview_item的图片文字
        return v;
    }

}
