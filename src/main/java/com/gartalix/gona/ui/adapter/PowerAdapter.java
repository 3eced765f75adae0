/*
 * Binds ItemSummary entries to list rows that each show an image and a title. getView hands off to
 * bindView, which inflates the row once and caches both views in a PowerViewHolder stored as the
 * view's tag. Each bind reads the item at the position. It loads item.img through
 * ImageLoaderHelper when StringUtils.isEmpty reports it non-empty, and otherwise sets the default
 * drawable directly. The title is filled the same way. Callers can register a click listener and
 * an action listener, each with a tag, that the inner handlers forward clicks to with a captured
 * position.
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
import com.gartalix.gona.entity.city.ItemSummary;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ItemSummary> items;
    private OnItemActionListener actionListener;
    private OnItemClickListener itemClickListener;
    private int actionTag;
    private int clickTag;

    public PowerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<ItemSummary>();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after
     * another notifyDataSetChanged. A null argument leaves the current list, and a refresh is
     * still issued.
     */
    public void setItems(List<ItemSummary> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    private View bindView(int position, View convertView) {

        PowerViewHolder holder = null;
        // The two cached views are found once per inflated row. Recycled rows get them back from
        // the tag, which is set only here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.travecity_listviewheadview_power_item, null);
            holder = new PowerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.cell_plane_hotel_set_bottom_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.cell_plane_hotel_set_bottom_title);
            convertView.setTag(holder);
        } else {
            holder = (PowerViewHolder) convertView.getTag();
        }
        // The position must be below getCount, otherwise items.get throws
        // IndexOutOfBoundsException.
        ItemSummary info = items.get(position);
        // When there is no image URL, the default drawable is set directly instead of being left
        // alone. Without that, a recycled row would keep the previous item's picture. For example,
        // an item with img "" after an item with a URL shows icon_default_128_128.
        if (!StringUtils.isEmpty(info.img)) {
            ImageLoaderHelper.loadImage(holder.imageView, info.img, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                    R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, -1, -1, -1);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_default_128_128);
        }
        // The title is cleared to an empty string when the name is empty, for the same reason: a
        // reused row must not show the earlier item's text.
        if (!StringUtils.isEmpty(info.name)) {
            holder.titleView.setText(info.name);
        } else {
            holder.titleView.setText("");
        }
        return convertView;
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Stores the listener with the tag that SecondItemClickHandler returns on each click.
     */
    public void setActionListener(OnItemActionListener actionListener, int actionTag) {
        this.actionListener = actionListener;
        this.actionTag = actionTag;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Stores the listener with the tag that FirstItemClickHandler returns on each click.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener, int clickTag) {
        this.itemClickListener = itemClickListener;
        this.clickTag = clickTag;
    }

    class PowerViewHolder {
        ImageView imageView;
        TextView titleView;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int clickTag);
    }

    public interface OnItemActionListener {
        public void onItemAction(int position, View view, int actionTag);
    }

    /**
     * Captures the position at construction and sends it, the clicked view and clickTag to
     * itemClickListener. The click is dropped when no listener is registered at click time.
     */
    class FirstItemClickHandler implements View.OnClickListener {
        private int position;

        public FirstItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, v, clickTag);
            }
        }
    }


    /**
     * Sends the captured position, the view and actionTag to actionListener, or does nothing while
     * that listener is null.
     */
    class SecondItemClickHandler implements View.OnClickListener {
        private int position;

        public SecondItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onItemAction(position, v, actionTag);
            }
        }
    }

}
