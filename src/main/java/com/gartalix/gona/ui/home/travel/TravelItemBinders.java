/*
 * Binds RecommendItem data into list cells for two layouts and picks the matching adapter by a
 * type string. createAdapter maps "DEFAULT" to an adapter whose convert delegates to
 * bindTravelItem, and "MASTER" to one that delegates to bindEventItem. bindTravelItem shows the
 * cover, price, title, a short place summary and a sold count. bindEventItem shows the cover,
 * price, title, a tag or place line and, when an avatar exists, the member's profile fields.
 */
package com.gartalix.gona.ui.home.travel;

import android.content.Context;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.R;
import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.List;

public class TravelItemBinders {

    public static BaseListAdapter<RecommendItem> createAdapter(Context context, List<RecommendItem> list, String adapterType, boolean showSaleNum) {
        // Any type other than the two shown, including null, leaves the adapter null.
        BaseListAdapter<RecommendItem> adapter = null;
        if ("DEFAULT".equals(adapterType)) {
            adapter = new DefaultTravelsAdapter(context, R.layout.home_travelsdetails_item, list, showSaleNum);
        } else if ("MASTER".equals(adapterType)) {
            adapter = new MasterTravelsAdapter(context, R.layout.home_adult_item, list, showSaleNum);
        }

        return adapter;
    }


    public static void bindTravelItem(Context context, ViewHolder holder, RecommendItem recommendItem, boolean showSaleNum) {

        // Unlike in bindEventItem, the cover URL is first passed through ImageUtil.getImageUrl.
        holder.setImage(R.id.eventitem_iv_user, ImageUtil.getImageUrl(recommendItem.coverUrl), 500, 240, R.drawable.icon_default_215_150);
        holder.setText(R.id.home_traveldetails_item_price, StringUtils.formatPrice(recommendItem.price));
        holder.setText(R.id.ht_message, recommendItem.title);

        StringBuffer temp = new StringBuffer();
        if (recommendItem.places != null) {
            // At most three places are listed. With five places the text is the first three joined
            // by commas, followed by the formatted summary string filled with the full count 5.
            int maxSize = recommendItem.places.size() > 3 ? 3 : recommendItem.places.size();

            for (int i = 0; i < maxSize; i++) {
                temp.append(recommendItem.places.get(i));
                if (i == maxSize - 1) {
                    temp.append(String.format(context.getResources().getString(R.string.label_text_wonderful_play_item_reccomend), recommendItem.places.size()));
                } else {
                    temp.append(",");
                }

            }
        }

        // This only hides the sale count; when showSaleNum is true, this method does not set the
        // view's visibility.
        if (!showSaleNum) {
            holder.setVisible(R.id.home_travelsdetail_item_sale_num, false);
        }

        // Null or empty places leave the buffer empty, which hides the message view.
        if (!StringUtils.isEmpty(temp.toString())) {
            holder.setVisible(R.id.eventitem_tv_message, true);
            holder.setText(R.id.eventitem_tv_message, temp.toString());
        } else {
            holder.setVisible(R.id.eventitem_tv_message, false);
        }

        // The sold count text is set whether or not its view is visible.
        holder.setText(R.id.home_travelsdetail_item_sale_num, "已售" + recommendItem.soldCount);
    }

    static void bindEventItem(Context context, ViewHolder holder, RecommendItem recommendItem, boolean showSaleNum) {

        holder.setImage(R.id.eventitem_iv_user, recommendItem.coverUrl, 500, 240, R.drawable.icon_default_215_150);
        holder.setText(R.id.eventitem_iv_memberPrice, StringUtils.formatPrice(recommendItem.price));
        holder.setText(R.id.eventitem_tv_title2, recommendItem.title);

        // Tags take priority over places for the secondary line. Places are used only when tags
        // are null or empty, and with neither the line is hidden.
        if (recommendItem.tags != null && recommendItem.tags.size() > 0) {
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < recommendItem.tags.size(); i++) {
                // Items are joined with a middle dot and none follows the last, so tags a, b, c
                // give a·b·c.
                s.append(recommendItem.tags.get(i));

                if (i != recommendItem.tags.size() - 1) {
                    s.append("·");
                }
            }
            // Visibility is set in both branches, so the line's state follows only this item.
            if (!StringUtils.isEmpty(s.toString())) {
                holder.setVisible(R.id.eventitem_tv_message2, true);
                holder.setText(R.id.eventitem_tv_message2, s.toString());
            } else {
                holder.setVisible(R.id.eventitem_tv_message2, false);
            }
        } else {
            if (recommendItem.places != null && recommendItem.places.size() > 0) {
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < recommendItem.places.size(); i++) {
                    s.append(recommendItem.places.get(i));
                    if (i != recommendItem.places.size() - 1) {
                        s.append("·");
                    }
                }
                if (!StringUtils.isEmpty(s.toString())) {
                    holder.setVisible(R.id.eventitem_tv_message2, true);
                    holder.setText(R.id.eventitem_tv_message2, s.toString());
                } else {
                    holder.setVisible(R.id.eventitem_tv_message2, false);
                }
            } else {
                holder.setVisible(R.id.eventitem_tv_message2, false);
            }
        }

        // Nickname, gender, age and signature are set only when the member has a non-empty avatar.
        // Otherwise the default logo is set and those views are hidden.
        if (null != recommendItem.member && !StringUtils.isEmpty(recommendItem.member.avatar)) {//图标
            holder.setRoundImageUrl(R.id.eventitem_iv_logo, recommendItem.member.avatar, 128, 128, R.drawable.icon_default_128_128);
            holder.setVisible(R.id.eventitem_tv_title, true);
            holder.setVisible(R.id.eventitem_tv_sex, true);
            holder.setVisible(R.id.eventitem_tv_message, true);
            if (!StringUtils.isEmpty(recommendItem.member.nickName))
                holder.setText(R.id.eventitem_tv_title, recommendItem.member.nickName);
            else
                holder.setText(R.id.eventitem_tv_title, "");

            // Any gender other than FEMALE gets the man icon, whether it is MALE, an unknown value
            // or null. Calling equals on the literal does not fail on null.
            if ("FEMALE".equals(recommendItem.member.gender)) {
                holder.setLeftDrawable(R.id.eventitem_tv_sex, R.drawable.icon_sex_woman);
            } else if ("MALE".equals(recommendItem.member.gender)) {
                holder.setLeftDrawable(R.id.eventitem_tv_sex, R.drawable.icon_sex_man);
            } else {
                holder.setLeftDrawable(R.id.eventitem_tv_sex, R.drawable.icon_sex_man);
            }
            // The age from DateUtils.getAge becomes text by concatenation with an empty string.
            holder.setText(R.id.eventitem_tv_sex, "" + DateUtils.getAge(recommendItem.member.birthday));
            if (!StringUtils.isEmpty(recommendItem.member.signature)) {
                holder.setText(R.id.eventitem_tv_message, "" + recommendItem.member.signature);
            } else {
                holder.setText(R.id.eventitem_tv_message, "");
            }
        } else {
            // A missing member or an empty avatar sets the default drawable directly, with no URL
            // load.
            holder.setImageResource(R.id.eventitem_iv_logo, R.drawable.icon_default_128_128);
            holder.setVisible(R.id.eventitem_tv_title, false);
            holder.setVisible(R.id.eventitem_tv_sex, false);
            holder.setVisible(R.id.eventitem_tv_message, false);
        }

    }

}
