/*
 * Builds the rows of a travel plan's day notes. createNoteAdapter returns the list adapter, and
 * bindNoteItem fills one note: day number, route and transport icon, brief, an expand toggle, and
 * a rebuilt stack of rows with one per meal, hotel or scenic day plan, some followed by merchant
 * cards. bindDayItems has to run on each note first, because it sets each DayPlan's type and
 * merchant list, and bindNoteItem picks its rows from those. Names with a positive id become
 * clickable and open a detail screen through NavigationHelper. measureHeight and animateHeight
 * serve ExpandToggleClickListener.
 */
package com.gartalix.gona.ui.travel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.ui.discovery.listener.UserNameSpan;
import com.gartalix.gona.view.CellIncelltravel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TravelDetailViews {


    /**
     * Rows use the go_travel_detail_note_item layout. The activity is passed to TravelNoteAdapter
     * twice, once as its context and once as its final argument.
     */
    public static BaseListAdapter<TravelNote> createNoteAdapter(Activity activity, List<TravelNote> noteList) {
        return new TravelNoteAdapter(activity, R.layout.go_travel_detail_note_item, noteList, activity);
    }

    /**
     * Row views are recycled, so each bind sets the visibility of the destination and type views
     * again and empties the day layout before adding new rows.
     */
    public static void bindNoteItem(Activity activity, ViewHolder holder, TravelNote travelNote) {
        View bottomLayout = holder.getView(R.id.go_travel_note_item_layout_bottom);
        ImageView arrowView = (ImageView) holder.getView(R.id.go_travel_note_item_shrink_img);
        // The toggle gets the note itself and no fallback, so the open or closed state lives on
        // the model and not on the recycled view.
        holder.setOnClickListener(R.id.go_travel_note_item_shrink_layout, new ExpandToggleClickListener(bottomLayout, arrowView, travelNote, null));

        holder.setText(R.id.go_travel_note_item_day_num, "DAY " + travelNote.dayNumber);

        TripQuery trip = travelNote.trip;
        if (trip != null) {
            holder.setVisible(R.id.go_travel_note_item_destination, true);
            holder.setVisible(R.id.go_travel_note_item_type, true);
            // Both cities are needed. With startCity "A" and an empty destCity the destination is
            // hidden; with both set it reads "A到B".
            if (TextUtils.isEmpty(trip.startCity) || TextUtils.isEmpty(trip.destCity)) {
                holder.setVisible(R.id.go_travel_note_item_destination, false);
            } else {
                holder.setText(R.id.go_travel_note_item_destination, trip.startCity + "到" + trip.destCity);
            }

            // A type value other than these four sets no icon, so the image view keeps whatever
            // resource it already had.
            if ("TRAIN".equals(trip.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.train);
            } else if ("FLIGHT".equals(trip.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.ic_plane_item);
            } else if ("BOAT".equals(trip.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.ship);
            } else if ("BUS".equals(trip.type)) {
                holder.setImageResource(R.id.go_travel_note_item_type, R.mipmap.car);
            }
        } else {
            holder.setVisible(R.id.go_travel_note_item_destination, false);
            holder.setVisible(R.id.go_travel_note_item_type, false);
        }

        holder.setText(R.id.go_travel_note_item_brief, travelNote.brief);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.go_travel_note_item_layout);
        // Without this clear, a recycled row would keep the plan rows from its previous note and
        // add new ones under them.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        List<DayPlan> dayPlanList = travelNote.days;
        if (dayPlanList != null) {
            int dayPlanItemSize = dayPlanList.size();
            // Meal and hotel plans put all their spots on one text row and then show only their
            // first merchant. Scenic plans get one row per spot, each followed by the merchants
            // whose id matches that spot.
            for (int j = 0; j < dayPlanItemSize; ++j) {
                String dayType = dayPlanList.get(j).type;
                if ("BREAKFAST".equals(dayType)) {
                    List<Spot> spots = dayPlanList.get(j).spots;
                    List<Merchant> merchants = dayPlanList.get(j).merchants;
                    // When a plan has no spots list, its merchants are skipped as well.
                    if (spots != null) {
                        addItemText(activity, layout, spots, null, "BREAKFAST", "RESTAURANT");

                        if (merchants != null && merchants.size() > 0) {
                            Merchant merchant = merchants.get(0);
                            addMerchantView(activity, layout, merchant);
                        }
                    }
                } else if ("LUNCH".equals(dayType)) {
                    List<Spot> spots = dayPlanList.get(j).spots;
                    List<Merchant> merchants = dayPlanList.get(j).merchants;
                    if (spots != null) {
                        addItemText(activity, layout, spots, null, "LUNCH", "RESTAURANT");

                        if (merchants != null && merchants.size() > 0) {
                            Merchant merchant = merchants.get(0);
                            addMerchantView(activity, layout, merchant);
                        }
                    }
                } else if ("DINNER".equals(dayType)) {
                    List<Spot> spots = dayPlanList.get(j).spots;
                    List<Merchant> merchants = dayPlanList.get(j).merchants;
                    if (spots != null) {
                        addItemText(activity, layout, spots, null, "DINNER", "RESTAURANT");

                        if (merchants != null && merchants.size() > 0) {
                            Merchant merchant = merchants.get(0);
                            addMerchantView(activity, layout, merchant);
                        }
                    }
                } else if ("HOTEL".equals(dayType)) {
                    List<Spot> spots = dayPlanList.get(j).spots;
                    List<Merchant> merchants = dayPlanList.get(j).merchants;
                    if (spots != null) {
                        addItemText(activity, layout, spots, null, "HOTEL", "HOTEL");

                        if (merchants != null && merchants.size() > 0) {
                            Merchant merchant = merchants.get(0);
                            addMerchantView(activity, layout, merchant);
                        }
                    }
                } else if ("SCENIC".equals(dayType)) {
                    List<Spot> spots = dayPlanList.get(j).spots;
                    List<Merchant> merchants = dayPlanList.get(j).merchants;
                    if (spots != null) {
                        int size = spots.size();
                        for (int k = 0; k < size; ++k) {
                            long spotId = spots.get(k).id;
                            addItemText(activity, layout, null, spots.get(k), "SCENIC", "SCENIC");

                            if (merchants != null) {
                                int merchantsSize = merchants.size();
                                for (int i = 0; i < merchantsSize; ++i) {
                                    // Matching is by id. With spot id 42 and merchants 42 and 7,
                                    // only merchant 42's card follows the spot, and every merchant
                                    // that shares the id gets its own card.
                                    if (merchants.get(i).id == spotId) {
                                        addMerchantView(activity, layout, merchants.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Expects dayPlans and each plan's spots list to be non-null. Running it again on the same
     * note rebuilds the merchant lists rather than appending to them.
     */
    public static void bindDayItems(TravelNote note, List<DayPlan> dayPlans) {
        for(DayPlan dayPlan : dayPlans) {
            List<Spot> spots = dayPlan.spots;
            // The plan takes the type of its first spot that has a non-empty type. If no spot has
            // one, the plan keeps its previous type.
            if (spots.size() > 0) {
                for(Spot spot:spots) {
                    if (!TextUtils.isEmpty(spot.type)) {
                        dayPlan.type = spot.type;
                        break;
                    }
                }
            }

            if (note.merchants != null) {
                String type = dayPlan.type;
                // The list is reused and cleared, or created, so merchants from an earlier pass
                // are never counted twice.
                if (dayPlan.merchants == null) {
                    dayPlan.merchants = new ArrayList<Merchant>();
                } else {
                    dayPlan.merchants.clear();
                }

                // type must be non-null here. A "LUNCH" plan collects merchants typed "LUNCH" plus
                // every "RESTAURANT" merchant, so breakfast, lunch and dinner all get the same
                // restaurants. A "HOTEL" plan collects only "HOTEL" merchants.
                for(Merchant merchant: note.merchants) {
                    if (type.equals(merchant.type)) {
                        dayPlan.merchants.add(merchant);
                    } else if ("RESTAURANT".equals(merchant.type) && ("BREAKFAST".equals(type) || "LUNCH".equals(type) || "DINNER".equals(type))) {
                        dayPlan.merchants.add(merchant);
                    }
                }
            }
        }
    }

    /**
     * Builds one CellIncelltravel row of separate text cells: a gray label for the category, then
     * one cell per spot, and adds the row to layout. An unmatched type leaves the label empty.
     */
    public static void addItemGroup(Activity activity, ViewGroup layout, List<Spot> spots, String subType, String type) {
        CellIncelltravel incelltravel = new CellIncelltravel(layout.getContext());
        incelltravel.removeAllViews();
        TextView textView = new TextView(activity.getApplicationContext());
        textView.setTextColor(activity.getResources().getColor(R.color.gray_BE));
        textView.setEnabled(false);
        textView.invalidate();
        textView.setMaxLines(1);

        if ("RESTAURANT".equals(type)) {
            if ("BREAKFAST".equals(subType)) {
                textView.setText(R.string.label_ref_resturalt_breakfast);
            } else if ("LUNCH".equals(subType)) {
                textView.setText(R.string.label_ref_resturalt_lunch);
            } else if ("DINNER".equals(subType)) {
                textView.setText(R.string.label_ref_resturalt_dinner);
            }
        } else if ("SCENIC".equals(type)) {
            textView.setText(R.string.label_ref_scenic);
        } else if ("HOTEL".equals(type)) {
            textView.setText(R.string.label_ref_hotel);
        }

        incelltravel.addCellView(textView, null);

        int size = spots.size();
        for (int i = 0; i < size; ++i) {
            // A separator cell goes before every spot except the first, so spots A, B and C give:
            // label, A, 或, B, 或, C.
            if (i > 0 && i < size) {
                TextView tv = new TextView(activity.getApplicationContext());
                tv.setText("或");
                tv.setTextColor(activity.getResources().getColor(R.color.gray_BE));
                tv.setEnabled(false);
                tv.invalidate();
                tv.setMaxLines(1);

                incelltravel.addCellView(tv, null);
            }
            // The null layout makes addItemCell add its views into this group's cell without
            // attaching that cell anywhere itself.
            addItemCell(activity, incelltravel, (ViewGroup) null, spots.get(i), subType, type);
        }

        layout.addView(incelltravel);
    }

    /**
     * Adds a spot-name cell to incelltravel, or to a new cell when it is null. The cell is
     * attached to layout only when layout is non-null. An empty name shows "未知".
     */
    public static void addItemCell(Activity activity, CellIncelltravel incelltravel, ViewGroup layout, Spot spot, String xxx, String type) {
        if (incelltravel == null) {
            incelltravel = new CellIncelltravel(activity.getApplicationContext());
            incelltravel.removeAllViews();
        }
        String name = spot.name;
        long id = spot.id;
        TextView textView = new TextView(activity.getApplicationContext());
        textView.setText(TextUtils.isEmpty(name) ? "未知" : name);
        textView.setMaxLines(1);
        // An id of zero or less marks a spot with no detail page: it gets gray, disabled text. A
        // positive id gets pressable colors.
        if (id <= 0) {
            textView.setTextColor(activity.getResources().getColor(R.color.gray_BE));
            textView.setEnabled(false);
            textView.invalidate();
        } else {
            textView.setTextColor(activity.getResources().getColorStateList(R.color.tv_blue_orange_press));
            textView.setEnabled(true);
            textView.invalidate();
        }

        if ("RESTAURANT".equals(type)) {
            incelltravel.setIcon(R.mipmap.restaurant);
        } else if ("SCENIC".equals(type)) {
            incelltravel.setIcon(R.mipmap.scenic_spot);


            // A scenic cell also gets a gray scenic label placed before the name.
            TextView tx = new TextView(activity.getApplicationContext());
            tx.setTextColor(activity.getResources().getColor(R.color.gray_BE));
            tx.setEnabled(false);
            tx.invalidate();
            tx.setMaxLines(1);
            tx.setText(R.string.label_ref_scenic);
            incelltravel.addCellView(tx, null);

        } else if ("HOTEL".equals(type)) {
            incelltravel.setIcon(R.mipmap.hotel);
        }

        // The click listener is attached in both cases, but it does nothing when the id is not
        // positive.
        incelltravel.addCellView(textView, new OpenDetailClickListener(activity, id, type));

        if (layout != null) {
            layout.addView(incelltravel);
        }
    }

    /**
     * Inflates a merchant card with the name, a marker image shown only for a positive id, the
     * description, a title chosen by type, and a three-column image grid. The card is appended to
     * layout.
     */
    public static void addMerchantView(Activity activity, ViewGroup layout, Merchant merchant) {
        View view = View.inflate(layout.getContext(), R.layout.cell_travel_detail_item_merchant, null);
        TextView txtName = (TextView) view.findViewById(R.id.cell_travel_detail_item_merchant_name);
        ImageView txtImg = (ImageView) view.findViewById(R.id.cell_travel_detail_item_merchant_name_img);
        TextView txtTitle = (TextView) view.findViewById(R.id.cell_travel_detail_item_merchant_title);
        TextView txtContent = (TextView) view.findViewById(R.id.cell_travel_detail_item_merchant_content);
        NoScrollGridView imageGrid = (NoScrollGridView) view.findViewById(R.id.noscroll_gridview);
        imageGrid.setNumColumns(3);

        List<String> images = merchant.images;

        // Each image cell is square: the screen width minus 220 px, split three ways with integer
        // division. On a 1080 px wide screen that is (1080-220)/3 = 286 px.
        int size = (ScreenUtils.getScreenWidth(layout.getContext()) - 220) / 3;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(size, size);

        if (imageGrid.getAdapter() == null) {
            MerchantImageAdapter adapter = new MerchantImageAdapter(layout.getContext(), R.layout.imageview, images, params);
            imageGrid.setAdapter(adapter);
        } else {
            ((BaseListAdapter)imageGrid.getAdapter()).setItems(merchant.images);
        }
        // The click listener gets the same images list the adapter shows, so positions line up.
        imageGrid.setOnItemClickListener(new MerchantImageClickListener(images));


        txtName.setText(merchant.name);

        if (merchant.id <= 0) {
            txtImg.setVisibility(View.GONE);
        } else {
            txtImg.setVisibility(View.VISIBLE);
        }

        txtContent.setText(merchant.description);


        String type = merchant.type;
        // A merchant type other than these three leaves the title unset and the name unclickable.
        if ("RESTAURANT".equals(type)) {
            txtTitle.setText(R.string.label_line_detail_restaurant);
            txtName.setOnClickListener(new OpenDetailClickListener(activity, merchant.id, "RESTAURANT"));
        } else if ("HOTEL".equals(type)) {
            txtTitle.setText(R.string.label_line_detail_hotel);
            txtName.setOnClickListener(new OpenDetailClickListener(activity, merchant.id, "HOTEL"));
        } else if ("SCENIC".equals(type)) {
            txtTitle.setText(R.string.label_line_detail_scenic);
            txtName.setOnClickListener(new OpenDetailClickListener(activity, merchant.id, "SCENIC"));
        }
        layout.addView(view);
    }

    /**
     * Opens the detail screen for a type and an id. A click is ignored when the id is zero or
     * less.
     */
    public static class OpenDetailClickListener implements View.OnClickListener {
        private Activity activity;
        private long id;
        private String type;

        public OpenDetailClickListener(Activity activity, long id, String type) {
            this.activity = activity;
            this.id = id;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (id > 0) {
                NavigationHelper.openScenicTravelDesc(activity, type, id);
            }
        }
    }

    /**
     * Builds a single text row in which clickable names are spans, not separate views. RESTAURANT
     * and HOTEL rows read every entry of spots, which must be non-null. SCENIC rows read only
     * spot. Any other type adds an empty row with no icon.
     */
    public static void addItemText(Activity activity, ViewGroup layout, List<Spot> spots, Spot spot, String xxx, String type) {
        CellIncelltravel incelltravel = new CellIncelltravel(activity.getApplicationContext());
        SpannableStringBuilder spannabl = new SpannableStringBuilder();
        spannabl.clear();
        if ("RESTAURANT".equals(type)) {
            incelltravel.setIcon(R.mipmap.restaurant);
        } else if ("SCENIC".equals(type)) {
            incelltravel.setIcon(R.mipmap.scenic_spot);
        } else if ("HOTEL".equals(type)) {
            incelltravel.setIcon(R.mipmap.hotel);
        }

        // With lunch spots A (id 5) and B (id 0), the text becomes the lunch label, "  A  或  B  ",
        // and only "A  " carries a span.
        if ("RESTAURANT".equals(type)) {
            if ("BREAKFAST".equals(xxx)) {
                spannabl.append(activity.getString(R.string.label_ref_resturalt_breakfast));
            } else if ("LUNCH".equals(xxx)) {
                spannabl.append(activity.getString(R.string.label_ref_resturalt_lunch));
            } else if ("DINNER".equals(xxx)) {
                spannabl.append(activity.getString(R.string.label_ref_resturalt_dinner));
            }
            spannabl.append("  ");
            int size = spots.size();
            for (int i = 0; i < size; ++i) {
                if (i > 0 && i < size) {
                    spannabl.append("或  ");
                }
                // The builder's current length is passed as the start, so the span begins exactly
                // where the appended name begins.
                appendItemSpan(activity, spannabl, spannabl.length(), spots.get(i), xxx, type);
            }
        } else if ("SCENIC".equals(type)) {
            spannabl.append(activity.getString(R.string.label_ref_scenic));
            spannabl.append("  ");

            // len is taken before the name is appended, so the span covers exactly the name's
            // characters.
            int len = spannabl.length();
            if (spot != null) {
                spannabl.append(spot.name);
                long id = spot.id;
                if (id > 0) {
                    // This span is given xxx as its type, while appendItemSpan uses type.
                    // bindNoteItem passes "SCENIC" for both.
                    UserNameSpan userNameSpan = new UserNameSpan(activity, id, xxx);
                    spannabl.setSpan(userNameSpan, len, len + spot.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } else if ("HOTEL".equals(type)) {
            spannabl.append(activity.getString(R.string.label_ref_hotel));
            spannabl.append("  ");
            int size = spots.size();
            for (int i = 0; i < size; ++i) {
                if (i > 0 && i < size) {
                    spannabl.append("或  ");
                }
                appendItemSpan(activity, spannabl, spannabl.length(), spots.get(i), xxx, type);
            }
        }
        incelltravel.setTextSpnnable(spannabl);
        layout.addView(incelltravel);
    }

    /**
     * Appends the spot name followed by two spaces. For a positive id, it spans that text,
     * trailing spaces included, from pos with a UserNameSpan. pos must be the builder's length
     * before the append.
     */
    private static void appendItemSpan(Activity activity, SpannableStringBuilder builder, int pos, Spot spot, String xxx, String type) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(spot.name);
        sb.append("  ");
        builder.append(sb);

        long id = spot.id;
        if (id > 0) {
            UserNameSpan userNameSpan = new UserNameSpan(activity, id, type);
            builder.setSpan(userNameSpan, pos, pos + sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Calls the view's own onMeasure by reflection, with the parent's measured width as an AT_MOST
     * bound and an unspecified height, then returns the measured height. The parent must be a
     * View. If the view's exact class does not declare onMeasure, or the call fails, the exception
     * is swallowed and the height from the last measure pass is returned.
     */
    public static int measureHeight(View view) {
        try {
            Method method = view.getClass().getDeclaredMethod(
                    "onMeasure", int.class, int.class);
            method.setAccessible(true);
            method.invoke(
                    view,
                    View.MeasureSpec.makeMeasureSpec(((View)view.getParent()).getMeasuredWidth(),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
        }
        return view.getMeasuredHeight();
    }

    /**
     * Returns an unstarted animator from from to to that feeds each frame to a
     * HeightUpdateListener for the view. The caller sets the duration and starts it.
     */
    public static ValueAnimator animateHeight(View view, int from , int to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new HeightUpdateListener(view));
        return animator;
    }
}
