/*
 * Supplies auction rows built from ContactInfo items to a list. getCount reads the list size, and
 * getView hands off to bindView. bindView inflates the row layout once, keeps its image view in an
 * AuctionViewHolder stored as the view's tag, and reuses it for recycled rows. Each bind loads a
 * fixed URL into that image view through ImageLoaderHelper, with the 128 default drawable in all
 * placeholder slots. Callers can register a click listener and an action listener, each with a
 * tag, and the inner handlers forward clicks to them with a captured position.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class HeaderAuctionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactInfo> items;// 限时拍卖
    private OnItemActionListener actionListener;
    private OnItemClickListener itemClickListener;
    private int actionTag;
    private int clickTag;

    public HeaderAuctionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<ContactInfo>();
    }

	/**
	 * Takes the caller's list by reference. A null argument keeps the existing list, and
	 * notifyDataSetChanged runs in both cases so the list redraws.
	 */
	public void setItems(List<ContactInfo> items) {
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

        AuctionViewHolder holder = null;
        // With no recycled view, the row is inflated and its holder is attached through setTag.
        // With a recycled view, the holder is read back from the tag, which only this method sets,
        // so the cast holds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.travecity_listviewheadview_auction_item, null);
            holder = new AuctionViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.sa_iv_1);
            convertView.setTag(holder);
        } else {
            holder = (AuctionViewHolder) convertView.getTag();
        }
        // All three placeholder slots share icon_default_128_128. The trailing -1 arguments are
        // passed through to ImageLoaderHelper unchanged.
        ImageLoaderHelper.loadImage(holder.logoView, "http://pica.nipic.com/2008-06-26/2008626141949127_2.jpg",
                R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                ImageScaleType.EXACTLY, -1, -1, -1);
        return convertView;
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Stores the listener with the tag that SecondItemClickHandler sends back in each onItemAction
     * call.
     */
    public void setActionListener(OnItemActionListener actionListener, int actionTag) {
        this.actionListener = actionListener;
        this.actionTag = actionTag;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Stores the listener with the tag that FirstItemClickHandler sends back in each onItemClick
     * call.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener, int clickTag) {
        this.itemClickListener = itemClickListener;
        this.clickTag = clickTag;
    }

    class AuctionViewHolder {
        ImageView logoView;
        ImageView secondImageView;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int clickTag);
    }

    public interface OnItemActionListener {
        public void onItemAction(int position, View view, int actionTag);
    }

    /**
     * Captures the row position at construction. On click it forwards that position, the view and
     * clickTag to itemClickListener. The listener is read when the click happens, so one
     * registered later is still used, and a null listener means the click is dropped.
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
     * Same pattern as FirstItemClickHandler, but it calls actionListener with actionTag and skips
     * the call while that listener is null.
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
