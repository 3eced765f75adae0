/*
 * Renders ContactInfo rows for a list. getView hands off to bindView, which inflates a row with a
 * logo image, a user image and a message text once, and keeps them in a DetailsViewHolder stored
 * as the view's tag for reuse. Each bind takes the ContactInfo at the position and loads its
 * getRemark() value as the logo image URL. It loads a fixed URL into the user image and sets the
 * message to a fixed text whose first five characters are highlighted. Callers can register an
 * item-click listener and an action listener, each with a tag, which the inner handlers forward
 * along with the clicked position.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactInfo> items;
    private OnItemActionListener actionListener;
    private OnItemClickListener itemClickListener;
    private int actionTag;
    private int clickTag;

    public DetailsAdapter (Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<ContactInfo>();
    }

	/**
	 * Stores the caller's list by reference. A null argument keeps the previous list, and
	 * notifyDataSetChanged is called in both cases.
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

        DetailsViewHolder holder = null;
        // On the first use of a row, the three views are looked up once and cached in the holder.
        // A recycled row's tag must hold a DetailsViewHolder, which is true because only this
        // branch sets the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_travelsdetails_item, null);
            holder = new DetailsViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.eventitem_iv_logo);
            holder.userView = (ImageView) convertView.findViewById(R.id.eventitem_iv_user);
            holder.messageView = (TextView) convertView.findViewById(R.id.ht_message);
            convertView.setTag(holder);
        } else {
            holder = (DetailsViewHolder) convertView.getTag();
        }
        // items.get throws IndexOutOfBoundsException for a position at or beyond getCount, so
        // positions must stay within the current list.
        ContactInfo info = items.get(position);
        // A new SpannableString is built on every bind, so the spans below start fresh and never
        // pile up on a reused row.
        SpannableString spannableString=new SpannableString("法制晚报讯   (记者 李明 王芳)今天上午，北京两名司法人员因插手过问案件被中央政法委公开通报。本次一共通报了5起领导干部干预司法活动、插手具体案件处理和司法机关内部人员过问案件的典型案件。");
        // Both spans cover indices 0 up to 5, exclusive, which means the first five characters.
        // They get a colored background and white text. A SpannableString's text cannot change, so
        // the differing INCLUSIVE and EXCLUSIVE flags, which only affect text inserted at span
        // edges, make no difference here.
        spannableString.setSpan( new BackgroundColorSpan(Color.parseColor("#e55962")), 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0, 5,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.messageView.setText(spannableString);
        // The logo request passes 180 as its final argument, where the user-image call passes -1.
        // Both use the same default drawable for all three placeholder slots.
        ImageLoaderHelper.loadImage(holder.logoView, info.getRemark(), R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, -1, -1, 180);
        ImageLoaderHelper.loadImage(holder.userView, "http://g.hiphotos.baidu.com/image/pic/item/902397dda144ad34c7d77831d5a20cf431ad8518.jpg",
        		R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                ImageScaleType.EXACTLY, -1, -1,-1);
        return convertView;
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Saves the listener with the tag that SecondItemClickHandler returns in onItemAction.
     */
    public void setActionListener(OnItemActionListener actionListener, int actionTag) {
        this.actionListener = actionListener;
        this.actionTag = actionTag;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener, int clickTag) {
        this.itemClickListener = itemClickListener;
        this.clickTag = clickTag;
    }

    class DetailsViewHolder {
        ImageView logoView;
        ImageView userView;
        TextView messageView;
    }
   
    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int clickTag);
    }

    public interface OnItemActionListener {
        public void onItemAction(int position, View view, int actionTag);
    }

    /**
     * Holds the position given at construction. On click it calls itemClickListener with that
     * position, the view and clickTag, or does nothing if no listener is set at that moment.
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
     * The action counterpart of FirstItemClickHandler. It reports to actionListener with actionTag
     * and skips the call when the listener is null.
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
