/*
 * Fills the rows of a list of counted travel-note results. createAdapter builds a
 * TravelNotesListAdapter on the discover_travels_item layout and hands it the width, and that
 * adapter calls bindItemView for each row it converts. Each row shows a cover image, the author's
 * avatar and byline, the title, like and comment counts, and a creation date.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.DateUtils;

import java.util.List;

public class TravelNotesItemBinder {

    public static BaseListAdapter<CountResult> createAdapter(Context context, List<CountResult> pushItems, int width) {
        return new TravelNotesListAdapter(context, R.layout.discover_travels_item, pushItems, width);
    }
    public static void bindItemView(ViewHolder holder, CountResult push, int width){
        holder.setImage(R.id.eventitem_iv_user, push.imageUrl, 500, 240, R.drawable.icon_default_310_180);
        // Without an author, the avatar shows the default image and the byline is cleared.
        if (push.author != null) {
            holder.setRoundImageUrl(R.id.eventitem_iv_logo, push.author.avatarUrl, 128, 128, R.drawable.icon_default_128_128);
        } else {
            holder.setRoundImageUrl(R.id.eventitem_iv_logo, null, 128, 128, R.drawable.icon_default_128_128);
        }
        holder.setText(R.id.eventitem_tv_title, push.title);
        if (push.author !=null){
            holder.setText(R.id.eventitem_tv_message,  "by "+push.author.nickname);
        } else {
            holder.setText(R.id.eventitem_tv_message, "");
        }
        // Counts below zero are shown as zero, so a praiseCount of -3 renders "0" while 12 renders
        // "12".
        holder.setText(R.id.eventitem_tv_like, (push.praiseCount >0?push.praiseCount:0 )+"" );
        holder.setText(R.id.eventitem_tv_comments, (push.commentCount>0?push.commentCount:0) + "");

        // The date pattern gives a four-digit year, month and day joined by dots.
        holder.setText(R.id.eventitem_tv_date,  "" + DateUtils.formatMillis(push.createTime, "yyyy.MM.dd"));
    }
}
