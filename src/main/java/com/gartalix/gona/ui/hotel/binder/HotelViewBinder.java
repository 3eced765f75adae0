/*
 * Fills recycled list-row views for hotel screens: one method sets a hotel summary row, one sets a
 * single text row from an area, and one sets a hotel-home card. Each static method writes image,
 * text and price through the ViewHolder's chained setters. None of them reads the Activity
 * argument, and nothing is kept between calls.
 */
package com.gartalix.gona.ui.hotel.binder;

import android.app.Activity;
import android.text.TextUtils;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.AreaItem;
import com.gartalix.gona.data.model.hotel.HotelItem;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.StringUtils;

public class HotelViewBinder {
    public static void bindHotelSummary(Activity activity, ViewHolder holder, HotelItem item){
        holder.setImage(R.id.contentimage, item.imageUrl, 768, 420, R.drawable.icon_default_215_150).setText(R.id.title, item.title)
                .setText(R.id.pinglun, item.commentCount + "");
        // The displayed amount comes from StringUtils.calculatePrice over the list price and the
        // discount price, with the last two arguments fixed at 0, and is then formatted for the
        // price view.
        long price = StringUtils.calculatePrice(item.price, item.discountPrice, 0L, 0L);
        holder.setText(R.id.price, StringUtils.formatPrice(price));
        // Only the four listed star codes set a label; an empty, null or unrecognised code leaves
        // the secondtitle view as it was.
        if (!TextUtils.isEmpty(item.starLevel)) {
            if (item.starLevel.equals("TWO_STAR")) {
                holder.setText(R.id.secondtitle, "经济型");
            } else if (item.starLevel.equals("THREE_STAR")) {
                holder.setText(R.id.secondtitle, "舒适型");
            } else if (item.starLevel.equals("FOUR_STAR")) {
                holder.setText(R.id.secondtitle, "高档型");
            } else if (item.starLevel.equals("FIVE_STAR")) {
                holder.setText(R.id.secondtitle, "豪华型");
            }
        }
    }

    //文本类型
    public static void bindTextItem(Activity activity, ViewHolder holder,AreaItem item){
        if (item != null) {
            holder.setText(R.id.text, item.name);
        }
    }

    public static void bindHotelHome(Activity activity, ViewHolder holder, SouvenirInfo item,boolean flag) {
        holder.setImage(R.id.hotelhome_image, item.imageUrl, 150, 150, R.drawable.icon_default_150_150)
                .setText(R.id.hotelhome_title, item.title)
                .setText(R.id.hotelhome_secondtitle, item.subtitle);
        // flag picks the member price over the regular price.
        if (flag) {
            holder.setText(R.id.hotelhome_price, StringUtils.formatPrice(item.memberPrice));
        } else {
            holder.setText(R.id.hotelhome_price, StringUtils.formatPrice(item.price));
        }
    }
}
