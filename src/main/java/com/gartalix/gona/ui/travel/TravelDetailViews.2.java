/*
 * Builds the rows of a travel detail list: createNoteAdapter wires TravelNoteAdapter to
 * bindNoteItem, which fills one row per TravelNote. bindNoteItem sets the day label, route and
 * transport icon, then empties the row's inner LinearLayout and refills it. Spot groups come
 * first, one per day plan, through addSpotGroup, and then one card per merchant through
 * addMerchantView. setDayTitles must run before the day-plan loop, because it rewrites the plan
 * types that the loop branches on.
 */
package com.gartalix.gona.ui.travel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.DayPlan;
import com.gartalix.gona.json.model.Merchant;
import com.gartalix.gona.json.model.Spot;
import com.gartalix.gona.json.model.TravelNote;
import com.gartalix.gona.json.model.TripQuery;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.view.CellIncelltravel;

import java.util.List;

public class TravelDetailViews {


    public static BaseListAdapter<TravelNote> createNoteAdapter(Activity activity, List<TravelNote> notes) {
        return new TravelNoteAdapter(activity, R.layout.go_travel_detail_note_item, notes, activity);
    }

    /**
     * Binds one note into a row the adapter may reuse, which is why the destination, type icon and
     * inner layout are reset here.
     */
    public static void bindNoteItem(Activity activity, ViewHolder holder, TravelNote note) {

        View layoutBottom = holder.getView(R.id.go_travel_note_item_layout_bottom);
        View shrinkLayout = holder.getView(R.id.go_travel_note_item_container);
        ImageView shrinkImg = (ImageView) holder.getView(R.id.go_travel_note_item_shrink_img);
        // A new listener is made on each bind, so a reused row never keeps the previous note's
        // listener.
        holder.setOnClickListener(R.id.go_travel_note_item_shrink_layout, new ExpandToggleClickListener(layoutBottom, shrinkImg, null, note));

        holder.setText(R.id.go_travel_note_item_day_num, "DAY " + note.dayNumber);

        TripQuery tripQuery = note.tripQuery;
        if (tripQuery != null) {
            // The route shows only when both cities are non-empty, joined by a fixed separator:
            // start A and destination B give A到B. Otherwise it is hidden.
            if (!TextUtils.isEmpty(tripQuery.startCity) && !TextUtils.isEmpty(tripQuery.destCity)) {
                holder.setVisible(R.id.go_travel_note_item_destination, true);
                holder.setText(R.id.go_travel_note_item_destination, tripQuery.startCity + "到" + tripQuery.destCity);
            } else {
                holder.setVisible(R.id.go_travel_note_item_destination, false);
            }
            // Only TRAIN and FLIGHT set an icon. Any other type shows no icon.
            ((ImageView) holder.getView(R.id.go_travel_note_item_type)).setImageDrawable(null);
            if ("TRAIN".equals(tripQuery.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.travel_note_train);

            } else if ("FLIGHT".equals(tripQuery.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.travel_note_plane);

            } else if ("BOAT".equals(tripQuery.type)) {

            } else if ("BUS".equals(tripQuery.type)) {

            }

        } else {
            holder.setVisible(R.id.go_travel_note_item_destination, false);
        }

        holder.setText(R.id.go_travel_note_item_brief, note.brief);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.go_travel_note_item_layout);
        // A reused row still holds the previous note's groups; without emptying it, groups from
        // earlier notes would pile up above the new ones.
        if (layout.getChildCount() > 0)
            layout.removeAllViews();
        List<DayPlan> daylines = note.dayPlans;
        if (daylines != null) {
            // This writes into the note model itself, so the branches below test the first spot's
            // type. Plans whose spots are null or empty keep their own type.
            setDayTitles(daylines);
            for (int i = 0; i < daylines.size(); i++) {

                String dayLine_i = daylines.get(i).type;

                // Breakfast, lunch and dinner plans all render as a restaurant group. A type
                // matching none of the five adds nothing, and null spots are skipped.
                if ("BREAKFAST".equals(dayLine_i)) {
                    List<Spot> spots2 = daylines.get(i).spots;
                    if (spots2 != null) {
                        addSpotGroup(activity, layout, spots2, "RESTAURANT");
                    }
                } else if ("LUNCH".equals(dayLine_i)) {
                    List<Spot> spots2 = daylines.get(i).spots;
                    if (spots2 != null) {
                        addSpotGroup(activity, layout, spots2, "RESTAURANT");
                    }
                } else if ("DINNER".equals(dayLine_i)) {
                    List<Spot> spots2 = daylines.get(i).spots;
                    if (spots2 != null) {
                        addSpotGroup(activity, layout, spots2, "RESTAURANT");
                    }

                } else if ("HOTEL".equals(dayLine_i)) {
                    List<Spot> spots3 = daylines.get(i).spots;
                    if (spots3 != null) {
                        addSpotGroup(activity, layout, spots3, "HOTEL");
                    }
                } else if ("SCENIC".equals(dayLine_i)) {
                    List<Spot> spots4 = daylines.get(i).spots;
                    if (spots4 != null) {
                        addSpotGroup(activity, layout, spots4, "SCENIC");
                    }
                }

            }
        }

        List<Merchant> merchants = note.merchants;
        if (merchants != null) {
            addMerchantView(activity, layout, merchants);
        }
    }

    // Each day plan takes the type of its first spot
    private static void setDayTitles(List<DayPlan> daylines) {
        for (DayPlan dp : daylines) {
            if (dp.spots != null && dp.spots.size() > 0) {
                dp.type = dp.spots.get(0).type;
            }
        }
    }

    /**
     * Builds one cell: a disabled grey title, then one text item per spot, each with a detail
     * click listener carrying the spot id and group type. The cell is then added to the group.
     */
    public static void addSpotGroup(Activity activity, ViewGroup group, final List<Spot> list, String type) {
        CellIncelltravel cell = new CellIncelltravel(group.getContext());
        cell.removeAllViews();

        TextView titleText = new TextView(activity.getApplicationContext());
        titleText.setPadding(10, 0, 10, 0);
        titleText.setTextColor(activity.getResources().getColor(R.color.gray_BE));
        titleText.setEnabled(false);
        titleText.invalidate();

        // Only RESTAURANT, SCENIC and HOTEL get a title string; any other type leaves the title
        // empty.
        if (("RESTAURANT").equals(type)) {
            titleText.setText(R.string.label_ref_resturalt);
        } else if (("SCENIC").equals(type)) {
            titleText.setText(R.string.label_ref_scenic);
        } else if (("HOTEL").equals(type)) {
            titleText.setText(R.string.label_ref_hotel);
        }

        cell.addItem(titleText, null);

        for (int i = 0; i < list.size(); i++) {
            final String name = list.get(i).name;
            final long merchantId = list.get(i).id;
            TextView textView = new TextView(activity.getApplicationContext());
            String spotName = TextUtils.isEmpty(name) ? "未知" : name;
            textView.setText(spotName);
            textView.setPadding(10, 0, 10, 0);
            // A non-positive id is shown grey and disabled; positive ids get the pressed-state
            // colour list and stay enabled.
            if (merchantId <= 0) {
                textView.setTextColor(activity.getResources().getColor(R.color.gray_BE));
                textView.setEnabled(false);
                textView.invalidate();
            } else {
                textView.setTextColor(activity.getResources().getColorStateList(R.color.tv_blue_orange_press));
                textView.setEnabled(true);
                textView.invalidate();
            }

            // The icon is set again on each pass with the same value, so an empty list leaves the
            // cell without an icon from here.
            if (("RESTAURANT").equals(type)) {
                cell.setIcon(R.mipmap.retaurant);
            } else if (("SCENIC").equals(type)) {
                cell.setIcon(R.mipmap.scenic);
            } else if (("HOTEL").equals(type)) {
                cell.setIcon(R.mipmap.hotel);
            }
            cell.addItem(textView, new TravelDetailHelper.OpenDetailClickListener(activity, merchantId, type));

        }

        group.addView(cell);
    }

    /**
     * Inflates one card per merchant, holding name, content, a three-column image grid and a
     * type-specific title, and appends the cards in list order.
     */
    public static void addMerchantView(Activity activity, ViewGroup group, List<Merchant> merchants) {
        for (int i = 0; i < merchants.size(); i++) {
            Merchant m = merchants.get(i);
            View mv = View.inflate(group.getContext(), R.layout.cell_travel_detail_item_merchant, null);

            TextView txt_name = (TextView) mv.findViewById(R.id.cell_travel_detail_item_merchant_name);
            TextView txt_title = (TextView) mv.findViewById(R.id.cell_travel_detail_item_merchant_title);
            TextView txt_conetnt = (TextView) mv.findViewById(R.id.cell_travel_detail_item_merchant_content);

            NoScrollGridView gridView = (NoScrollGridView) mv.findViewById(R.id.noscroll_gridview);
            gridView.setNumColumns(3);
            List<String> urls = m.images;
            // The cell size is the screen width minus 150 pixels, split in three by integer
            // division: a width of 1080 gives 930, so cells are 310 by 310.
            int gridWidth = ScreenUtils.getScreenWidth(group.getContext()) - 25 * 6;
            int columnWidth = gridWidth / 3;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
            // A new adapter is made when the grid has none; otherwise the existing one is refilled
            // with this merchant's images.
            if (null == gridView.getAdapter()) {
                MerchantImageAdapter imageAdapter = new MerchantImageAdapter(group.getContext(), R.layout.imageview, urls, layoutParams);
                gridView.setAdapter(imageAdapter);
            } else {
                ((BaseListAdapter<String>) gridView.getAdapter()).replaceAll(m.images);
            }
            // The listener holds the same URL list the adapter shows, so tapped positions line up
            // with the images.
            gridView.setOnItemClickListener(new MerchantImageClickListener(urls));

            txt_name.setText(m.name);
            txt_conetnt.setText(m.content);

            String type = m.type;
            // Only the three known types set a title and make the name clickable; other types keep
            // the layout's title and get no name listener.
            if (("RESTAURANT").equals(type)) {
                txt_title.setText(R.string.label_line_detail_restaurant);
                txt_name.setOnClickListener(new TravelDetailHelper.OpenDetailClickListener(activity, m.id, "RESTAURANT"));
            } else if (("HOTEL").equals(type)) {
                txt_title.setText(R.string.label_line_detail_hotel);
                txt_name.setOnClickListener(new TravelDetailHelper.OpenDetailClickListener(activity, m.id, "HOTEL"));
            } else if (("SCENIC").equals(type)) {
                txt_title.setText(R.string.label_line_detail_scenic);
                txt_name.setOnClickListener(new TravelDetailHelper.OpenDetailClickListener(activity, m.id, "SCENIC"));
            }

            group.addView(mv);
        }
    }
}
