/*
 * Shows AroundItem entries in a list, one row per item. The row layout is inflated once and its
 * title, image and message views are kept in an ItemHolder stored as the view's tag. Each bind
 * sets only the image: it loads item.img through ImageLoaderHelper when the URL is non-empty and
 * otherwise shows the default drawable.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.data.around.AroundItem;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelCityAdapter extends BaseAdapter {
	private Context context;
	private List<AroundItem> items;

    public TravelCityAdapter(Context context) {
        	this.context = context;
        items = new ArrayList<AroundItem>();
        }

	/**
	 * Stores the caller's list by reference. A null argument keeps the current list, and
	 * notifyDataSetChanged runs either way.
	 */
	public void setItems(List<AroundItem> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
	}

	@Override
	public int getCount() {
        return items.size();
    }

	/**
	 * Returns the position itself, boxed as an Integer, not the AroundItem at that index.
	 */
	@Override
	public Object getItem(int position) {
        return position;
        }

	@Override
	public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
    // A missing convertView means a fresh row: all three views are looked up and cached. A reused
    // row reads the cached holder back from its tag.
    if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.travecityimin_item, null);
        holder = new ItemHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_item);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item);
        holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
        convertView.setTag(holder);
    } else {
        holder = (ItemHolder) convertView.getTag();
    }
        AroundItem info = items.get(position);
        // The else branch matters for reuse: setting the default drawable replaces whatever image
        // a recycled row showed for an earlier item. The loader call passes 250, 250 and -1 as its
        // last three arguments.
        if (!StringUtils.isEmpty(info.img)) {
        	ImageLoaderHelper.loadImage(holder.imageView, info.img, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, 250, 250, -1);
        } else {
        holder.imageView.setImageResource(R.drawable.icon_default_150_150);
    }
        return convertView;
	}

	class ItemHolder {
		TextView titleView,messageView;
		ImageView imageView ;
	}
}
