/*
 * Shows SouvenirInfo products as home_souvenir_item rows: an image, a title, a price, and a grade
 * shown both on a CustomerRatingBarGo and as text. setItems replaces the list by reference and
 * refreshes. getView reuses recycled rows through a SouvenirViewHolder on the view tag, then fills
 * every field from the item at that position.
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
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.views.CustomerRatingBarGo;

import java.util.ArrayList;
import java.util.List;

public class SouvenirAdapter extends BaseAdapter {

    private List<SouvenirInfo> items;
    private Context context;

    public SouvenirAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<SouvenirInfo>();
    }

    /**
     * A null list is ignored and the old rows stay, but the refresh runs either way.
     */
    public void setItems(List<SouvenirInfo> items) {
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
        // This returns the boxed position, not the SouvenirInfo, so callers look the item up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SouvenirViewHolder holder;
        if(convertView == null) {
            holder = new SouvenirViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_souvenir_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_handcere_bg);
            holder.ratingBar = (CustomerRatingBarGo) convertView.findViewById(R.id.rb_handcere_grade);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_handcere_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_handcere_price);
            holder.gradeView = (TextView) convertView.findViewById(R.id.tv_handcere_grade);
            // Storing the holder lets a recycled row skip the five view lookups.
            convertView.setTag(holder);
        } else {
            holder = (SouvenirViewHolder) convertView.getTag();
        }
        SouvenirInfo souvenir = items.get(position);
        // An empty URL sets the default drawable directly, which also clears a recycled row's
        // picture.
        if (StringUtils.isEmpty(souvenir.imageUrl)) {
            holder.imageView.setImageResource(R.drawable.icon_default_310_180);
        } else {
            int width = ScreenUtils.getScreenWidth(context);
            // Height is 12/25 of the screen width, rounded down: 720 px wide gives 8640 / 25 = 345
            // px.
            int height = width * 12 / 25;
            ImageLoaderHelper.displayImage(holder.imageView, souvenir.imageUrl, R.drawable.icon_default_310_180,
                    R.drawable.icon_default_310_180, R.drawable.icon_default_310_180, ImageScaleType.EXACTLY, width,
                    height, 0);
        }
        // An empty title clears whatever a recycled row last showed.
        if (!StringUtils.isEmpty(souvenir.title)) {
            holder.titleView.setText(souvenir.title);
        } else {
            holder.titleView.setText("");
        }
        holder.priceView.setText(StringUtils.formatPrice(souvenir.price));
        // The same grade value drives the rating bar's progress and the label, e.g. a grade of 4
        // shows as 4分.
        holder.ratingBar.setProgress(souvenir.grade);
        holder.gradeView.setText(souvenir.grade + "分");
        return convertView;
    }

    class SouvenirViewHolder {
        ImageView imageView;
        CustomerRatingBarGo ratingBar;
        TextView titleView;
        TextView priceView;
        TextView gradeView;
    }

}
