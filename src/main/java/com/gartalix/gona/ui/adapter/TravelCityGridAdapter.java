/*
 * Fills a grid with CityGridItem cells, each showing a name, a subtitle built from two tags, and
 * an image. getView inflates the cell layout once per new view and keeps its three views in a
 * GridItemHolder stored as the tag, reading the holder back for reused cells. Each bind writes
 * every field, clearing text or falling back to the default drawable when data is empty, so
 * nothing from a previous cell survives reuse.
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
import com.gartalix.gona.entity.data.city.CityGridItem;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelCityGridAdapter extends BaseAdapter {

    public static final int ITEM_TYPE_A = 0;

    public static final int ITEM_TYPE_B = 1;

    public static final int ITEM_TYPE_C = 2;

    private Context context;

    private List<CityGridItem> items;

    public TravelCityGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CityGridItem>();
    }

    /**
     * Keeps the caller's list by reference. A null argument keeps the old list, and a refresh is
     * requested in both cases.
     */
    public void setItems(List<CityGridItem> items) {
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
     * Returns the boxed position rather than the CityGridItem at that index.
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
            GridItemHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.home_travelcity_a_item, null);
                holder = new GridItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_item);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_message);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
        CityGridItem info = items.get(position);
        // The title is reset to an empty string when the name is empty, so a reused cell does not
        // keep the earlier title.
        if (!StringUtils.isEmpty(info.name)) {
            holder.titleView.setText(info.name);
        } else {
            holder.titleView.setText("");
        }
        // The subtitle needs both tags. With firstTag "A" and secondTag "B" it reads "A·B". If
        // either tag is empty the subtitle is cleared, rather than showing one tag with a dangling
        // separator.
        if (!StringUtils.isEmpty(info.firstTag)&&!StringUtils.isEmpty(info.secondTag)) {
            holder.subtitleView.setText( info.firstTag+"·"+info.secondTag);
        } else {
            holder.subtitleView.setText("");
        }
        // A non-empty URL is loaded with 250, 250 and -1 as the final arguments. An empty one sets
        // icon_default_150_150 directly, which replaces any image left from the cell's earlier
        // use.
        if (!StringUtils.isEmpty(info.img)) {
        	ImageLoaderHelper.loadImage(holder.imageView, info.img, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                    R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, 250, 250, -1);
        } else {
        holder.imageView.setImageResource(R.drawable.icon_default_150_150);
    }
        return convertView;
	}

    class GridItemHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
    }

}
