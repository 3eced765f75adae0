/*
 * Binds HotelItem records to hotel_item_layout rows. setItems swaps in the caller's list and
 * refreshes. bindView reuses recycled rows through a HotelViewHolder kept in the view tag, then
 * fills the star-level subtitle, title, comment count, price and a screen-wide image. Click and
 * action listeners are stored together with an extra position value. The ItemClickHandler and
 * ItemActionHandler classes pass each row's own position, plus that stored value as the tag
 * argument, to the listener.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.HotelItem;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends BaseAdapter {

    private List<HotelItem> hotels;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private ItemActionListener actionListener;
    private int clickPosition;
    private int actionPosition;

    public HotelAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        hotels = new ArrayList<HotelItem>();
    }

    /**
     * A null list is ignored and the current rows stay, but the list refreshes either way. A
     * non-null list is kept by reference.
     */
    public void setItems(List<HotelItem> items) {
        if (items != null) {
            this.hotels = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null, and getItemId returns 0, for every row, so callers read hotel data
        // from their own list by position.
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
        HotelViewHolder holder;
        if (convertView == null) {
            // Inflating with no parent means the root's layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.hotel_item_layout, null);
            holder = new HotelViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.contentimage);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.secondtitle);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.commentView = (TextView) convertView.findViewById(R.id.pinglun);
            // Keeping the holder on the row lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (HotelViewHolder) convertView.getTag();
        }
        // Subtitle and title are cleared before being filled, so a recycled row never keeps the
        // previous hotel's text in them.
        HotelItem hotelItem = hotels.get(position);
        // Only the four listed star levels set the subtitle. Any other value leaves it empty.
        holder.subtitleView.setText("");
        if (!TextUtils.isEmpty(hotelItem.starLevel)) {
            if (hotelItem.starLevel.equals("TWO_STAR")) {
                holder.subtitleView.setText("经济型");
            }
            if (hotelItem.starLevel.equals("THREE_STAR")) {
                holder.subtitleView.setText("舒适型");
            }
            if (hotelItem.starLevel.equals("FOUR_STAR")) {
                holder.subtitleView.setText("高档型");
            }
            if (hotelItem.starLevel.equals("FIVE_STAR")) {
                holder.subtitleView.setText("豪华型");
            }
        }
        // An empty title likewise leaves the title view empty.
        holder.titleView.setText("");
        if (!StringUtils.isEmpty(hotelItem.title)) {
            holder.titleView.setText("" + hotelItem.title);
        }
        if (!StringUtils.isEmpty("" + hotelItem.commentCount)) {
            holder.commentView.setText("" + hotelItem.commentCount);
        }
        // The hotel price goes in as the second argument of calculatePrice, with the other three
        // set to 0L, and the result is formatted for display.
        holder.priceView.setText(StringUtils.formatPrice(StringUtils.calculatePrice(0L,
                hotelItem.price, 0L, 0L)));
        if (!StringUtils.isEmpty(hotelItem.imageUrl)) {
            int width = ScreenUtils.getScreenWidth(context);
            // Height is 12/25 of the screen width, using integer division: 1080 px wide gives
            // 12960 / 25 = 518 px. The image loads with ImageScaleType.EXACTLY at that size, and
            // the same default drawable is passed in all three drawable slots.
            int height = width * 12 / 25;
            ImageLoaderHelper.displayImage(holder.imageView, hotelItem.imageUrl,
                    R.drawable.icon_default_310_180, R.drawable.icon_default_310_180,
                    R.drawable.icon_default_310_180, ImageScaleType.EXACTLY, width,
                    height, -1);
        } else {
            // Without a URL the default drawable is set directly, which also replaces any image a
            // recycled row held.
            holder.imageView.setImageResource(R.drawable.icon_default_310_180);
        }
        return convertView;
    }

    public ItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * The position given here is not a row index. It is stored and handed back as the tag argument
     * of every onItemAction call.
     */
    public void setActionListener(ItemActionListener actionListener, int position) {
        this.actionListener = actionListener;
        actionPosition = position;
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The same pattern as setActionListener: the stored position is echoed to onItemClick as the
     * tag argument.
     */
    public void setClickListener(ItemClickListener clickListener, int position) {
        this.clickListener = clickListener;
        clickPosition = position;
    }

    public interface ItemActionListener {
        void onItemAction(int position, View view, int tag);
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view, int tag);
    }

    /**
     * One is made per row with that row's position. The listener field is read at click time, so a
     * listener set later still receives the click.
     */
    class ItemActionHandler implements View.OnClickListener {

        private int position;

        public ItemActionHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onItemAction(position, v, actionPosition);
            }
        }
    }

    class ItemClickHandler implements View.OnClickListener {

        private int position;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position, v, clickPosition);
            }
        }
    }

    class HotelViewHolder {
        ImageView imageView;
        TextView subtitleView;
        TextView titleView;
        TextView commentView;
        TextView priceView;
    }
}
