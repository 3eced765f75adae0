/*
 * List adapter for TagInfo rows using the clubhome_event_item layout, with a subscribe and a
 * sign-up button on each row. Each bind attaches fresh click listeners that hold the row position.
 * At click time these listeners call whichever SubscribeListener or SignupListener was last set,
 * passing the index stored with it. Listeners and their indexes can be set before or after the
 * list is shown.
 */
package com.gartalix.gona.ui;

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
import com.gartalix.gona.data.TagInfo;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so that getCount is 0 before setItems; the adapter keeps the caller's list
     * object rather than a copy.
     */
    private List<TagInfo> items;

    public EventListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<TagInfo>();
    }

    /**
     * A null list keeps the current items, but the view is still refreshed.
     */
    public void setItems(List<TagInfo> items) {
        if (items != null) {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null and getItemId always returns 0; row data comes from the items list
        // in bindView.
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
        EventViewHolder viewHolder;
        // The holder pattern means findViewById runs only once per inflated row; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clubhome_event_item, null);
            viewHolder = new EventViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.eventitem_tv_title);
            viewHolder.messageView = (TextView) convertView.findViewById(R.id.eventitem_tv_message);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.eventitem_iv_logo);
            viewHolder.signupView=(TextView) convertView.findViewById(R.id.eventitem_tv_signup);
            viewHolder.subscribeView = (TextView)convertView.findViewById(R.id.eventitem_tv_subscribe);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind because a recycled row may have shown another
        // position; this way a click reports the row now shown.
        viewHolder.subscribeView.setOnClickListener(new SubscribeClickListener(position));
        viewHolder.signupView.setOnClickListener(new SignupClickListener(position));

        // The title shows getTagColor, the message shows getTagType, and getTagIcon picks the
        // image.
        TagInfo item = this.items.get(position);
        viewHolder.titleView.setText(item.getTagColor());
        viewHolder.messageView.setText(item.getTagType());
        // The else branch resets a recycled row's image to the default when StringUtils.isEmpty
        // reports the icon empty.
        if (!StringUtils.isEmpty(item.getTagIcon()))
            ImageLoaderHelper.loadImage(viewHolder.logoView, item.getTagIcon(), R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, -1, -1, -1);
        else
            viewHolder.logoView.setImageResource(R.drawable.icon_default_150_150);
        return convertView;
    }

    /**
     * Each listener is stored with an index that is passed back unchanged as the third argument of
     * its callback.
     */
    private SubscribeListener subscribeListener;
    private int subscribePosition;
    private SignupListener signupListener;
    private int signupPosition;

    public SubscribeListener getSubscribeListener() {
        return subscribeListener;
    }

    /**
     * Replaces any earlier listener and index; rows already bound pick up the new ones because the
     * click handler reads these fields at click time.
     */
    public void setSubscribeListener(SubscribeListener subscribeListener, int position) {
        this.subscribeListener = subscribeListener;
        this.subscribePosition = position;
    }

    public SignupListener getSignupListener() {
        return signupListener;
    }

    /**
     * Works the same way as setSubscribeListener, but for the sign-up button.
     */
    public void setSignupListener(SignupListener subscribeListener,int position) {
        this.signupListener = subscribeListener;
        this.signupPosition = position;
    }

    /**
     * position is the row clicked, view is the clicked button, and index is the value given to the
     * setter.
     */
    public interface SubscribeListener {
        public void onSubscribe(int position, View view, int index);
    }
    public interface SignupListener {
        public void onSignup(int position, View view, int index);
    }

    class EventViewHolder {
        TextView titleView;
        TextView messageView;
        TextView signupView;
        TextView subscribeView;
        ImageView logoView;
    }

    class SubscribeClickListener implements View.OnClickListener {
        private int position;

        public SubscribeClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A click before a listener is set is ignored.
            if (subscribeListener != null) {
                subscribeListener.onSubscribe(position, view, subscribePosition);
            }
        }

    }

    class SignupClickListener implements View.OnClickListener {
        private int position;

        public SignupClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's signupListener when the click happens, so a click with no
            // listener set does nothing.
            if (signupListener != null) {
                signupListener.onSignup(position, view, signupPosition);
            }
        }

    }
}
