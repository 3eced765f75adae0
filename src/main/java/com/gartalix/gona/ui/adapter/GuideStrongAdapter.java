/*
 * Backs a list of AddressInfo guide rows. getView hands off to bindView, which inflates the row
 * once, keeps its image and description views in a GuideViewHolder stored as the view's tag, and
 * reads that holder back for recycled rows. Every bind attaches a GuideExpandListener to the
 * description. The listener flips the package-visible expanded field, so all rows share one expand
 * state. The image view gets a fixed URL through ImageLoaderHelper. An item-click listener and tag
 * can be registered for ItemClickHandler to forward.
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
import com.gartalix.gona.region.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideStrongAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private List<AddressInfo> items;
    private OnItemClickListener itemClickListener;
    private int clickTag;
    // whether the description text is currently shown in full
    boolean expanded = false;

    public GuideStrongAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<AddressInfo>();
    }

	/**
	 * Keeps the caller's list by reference. A null argument keeps the current list, and the
	 * refresh is triggered regardless.
	 */
	public void setItems(List<AddressInfo> items) {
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

        GuideViewHolder holder = null;
        // Only the image and description views are cached. titleView stays null in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.travecity_listviewguide_strong, null);
            holder = new GuideViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sa_iv_1);
            holder.describeView = (TextView) convertView.findViewById(R.id.guide_strong_describe);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        // A new listener is set on each bind and replaces the one from the row's previous use. It
        // holds this adapter and the holder, and the holder stays paired with the same view across
        // reuse.
        holder.describeView.setOnClickListener(new GuideExpandListener( this, holder));
        ImageLoaderHelper.loadImage(holder.imageView, "http://pica.nipic.com/2008-06-26/2008626141949127_2.jpg",
                R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                ImageScaleType.EXACTLY, -1, -1, -1);
        return convertView;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int clickTag);
    }

    /**
     * The tag is passed back unchanged with every click that ItemClickHandler forwards.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener, int clickTag) {
        this.itemClickListener = itemClickListener;
        this.clickTag = clickTag;
    }

    class GuideViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView describeView;

    }

    /**
     * Forwards the position captured at construction, plus clickTag, to itemClickListener. It does
     * nothing if no listener is registered when the click happens.
     */
    class ItemClickHandler implements View.OnClickListener {
        private int position;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, v, clickTag);
            }
        }
    }
}
