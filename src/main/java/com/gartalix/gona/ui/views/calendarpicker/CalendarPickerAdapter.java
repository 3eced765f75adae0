/*
 * Backs a grid of day cells for one month, drawn in one of three modes: a single selected date
 * (1), a date with stock and price per day (2), or a check-in/check-out range (3). setMonth must
 * be called first; it fixes the month's first and last day and the number of blank cells before
 * day 1. Every position the other methods use comes from these values: day d sits at position d -
 * startDay + leadingBlanks. The owner pushes selection in through selectDate or selectRange and
 * stock data through setPriceMap, and each of these triggers a redraw in which getView rebuilds
 * cells from that shared state. A click on an in-range day is passed to the listener without
 * changing the selection.
 */
package com.gartalix.gona.ui.views.calendarpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.util.CalendarUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarPickerAdapter extends BaseAdapter implements OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Calendar year and zero-based Calendar.MONTH value of the shown month, copied from the
     * MonthItem in setMonth.
     */
    private int year;
    private int month;

    /**
     * Number of days in the shown month; together with leadingBlanks it makes up getCount.
     */
    private int dayCount = 0;

    /**
     * 用于计算空出的位置
     */
    private int leadingBlanks = 0;
    /**
     * Day of month held at position leadingBlanks; setMonth reads it from a calendar set to day 1,
     * so it is 1.
     */
    private int startDay = 0;

    /**
     * 当前的月份
     */
    private MonthItem monthInfo;

    /**
     * 显示模式（1 单选日期，2 库存价格，3 入住离店区间）
     */
    private int mode;

    /**
     * 当前选择的日期Position
     */
    private Integer selectedPosition = null;
    /**
     * Range positions for mode 3: -1 means none or before this month, and getCount() means an end
     * after this month, so the in-between test in bindDay still shades ranges that cross a month
     * edge.
     */
    private Integer selectedStart;
    private Integer selectedEnd;

    /**
     * 最小日期，最大日期
     */
    private Calendar minDate;
    private Calendar maxDate;

    /**
     * Stock and price per day, keyed by a yyyy-MM-dd string in the same form formatDate builds;
     * null means no data, and only mode 2 reads it.
     */
    private HashMap<String, DayInventory> priceMap;

    /**
     * 当月的最小日期，最大日期
     */
    private Calendar monthStart;
    private Calendar monthEnd;

    private OnDateClickListener listener;

    public CalendarPickerAdapter(Context context, int mode, Calendar min, Calendar max) {
        this.context = context;
        this.mode = mode;
        // Days before min or after max are drawn grey, and their clicks are dropped in
        // onDayClicked.
        this.minDate = min;
        this.maxDate = max;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置显示的月份
     *
     * @param monthItem
     */
    public void setMonth(MonthItem monthItem) {
        this.year = monthItem.year;
        this.month = monthItem.month;
        this.monthInfo = monthItem;
        monthStart = CalendarUtil.getInstance();
        // Calendar.set leaves the time-of-day fields as CalendarUtil.getInstance gave them, and
        // selectRange compares these calendars by exact instant through compareTo.
        monthStart.set(year, month, 1);
        startDay = monthStart.get(Calendar.DAY_OF_MONTH);
        monthEnd = CalendarUtil.getInstance();
        monthEnd.set(year, month, 1);
        // Day 1 of the next month minus one day lands on this month's last day, so a 30-day month
        // ends on day 30.
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.DAY_OF_MONTH, -1);
        dayCount = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH) - startDay + 1;
        // DAY_OF_WEEK counts from Sunday = 1, so the grid starts on Sunday: a month whose day 1 is
        // a Wednesday (4) gets 3 blanks, and with 31 days getCount is 34.
        leadingBlanks = monthStart.get(Calendar.DAY_OF_WEEK) - 1;
        // Both caches key on position, and the same position means a different day in another
        // month, so they must be emptied here.
        dateCache.clear();
        calendarCache.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps a stay onto this month's positions for mode 3; null for both ends clears the range, and
     * a null end marks only the start.
     */
    public void selectRange(Calendar start, Calendar end) {
        if (start==null && end==null){
            selectedStart = -1;
            selectedEnd = -1;
            notifyDataSetChanged();
        } else {
            // end 为空的情况
            if (end == null) {
                selectedEnd = -1;
                if (start.before(monthStart) || start.after(monthEnd)) {
                    selectedStart = -1;
                } else {
                    selectedStart = start.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
                }
            } else {
                // The stay lies wholly outside this month, so nothing here is marked.
                if (start.after(monthEnd) || end.before(monthStart)) {
                    selectedEnd = -1;
                    selectedStart = -1;
                } else {
                    int startCompare = start.compareTo(monthStart);
                    // A start before this month gives -1, so every day up to the end is shaded;
                    // for example, with 3 blanks and an end on day 5, selectedEnd is 5 - 1 + 3 = 7
                    // and cells 3 to 6 are shaded.
                    if (startCompare < 0) {
                        selectedStart = -1;
                    } else if (startCompare == 0) {
                        selectedStart = leadingBlanks;
                    } else {
                        selectedStart = start.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
                    }

                    // An end past this month becomes getCount(), one beyond the last cell, so
                    // shading runs to the month's last day and no check-out label appears.
                    int endCompare = end.compareTo(monthEnd);
                    if (endCompare < 0) {
                        selectedEnd = end.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
                    } else if (endCompare == 0) {
                        // compareTo returns 0 only at the exact same instant as monthEnd, and then
                        // the last cell takes the check-out mark.
                        selectedEnd = getCount() - 1;
                    } else {
                        selectedEnd = getCount();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 选择一个日期.
     *
     * @param date
     */
    public void selectDate(Calendar date) {

        // A null date leaves the current selection untouched.
        if (date == null) {
            return;
        }

        // In modes 1 and 2 this stays null, clearing the highlight, when the date is in another
        // month; in mode 2 it also stays null when priceMap is null or the day has no entry or a
        // zero count.
        Integer selected = null;

        if (mode == 1 || mode == 2) {
            if (year == date.get(Calendar.YEAR) && month == date.get(Calendar.MONTH)) {
                if (mode == 2) {
                    if (priceMap != null) {
                        DayInventory b = DayInventory.getByCalendar(priceMap, date);
                        if (b == null || b.count == 0) {
                            selected = null;
                        } else {
                            selected = date.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
                        }
                    }

                } else {
                    selected = date.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
                }
            }
        } else {
            // Mode 3 keeps out-of-month dates as -1 or getCount() so that no real cell matches
            // them.
            if (date.before(monthStart)) {
                selected = -1;
            } else if (date.after(monthEnd)) {
                selected = getCount();
            } else {
                selected = date.get(Calendar.DAY_OF_MONTH) - startDay + leadingBlanks;
            }
        }

        if (selected != selectedPosition) {
            selectedPosition = selected;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dayCount + leadingBlanks;
    }

    @Override
    public Object getItem(int position) {
        // Returns the day-of-month number for a position, e.g. 3 blanks and position 12 give 1 +
        // 12 - 3 = 10; blank positions give 0 or less, and those cells are hidden.
        return startDay + position - leadingBlanks;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        // Recycled cells already carry a ViewHolder from createDayView, so every cell, new or
        // reused, is fully rebound below.
        if (v == null) {
            v = createDayView();
        }

        ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_holder);

        bindDay(holder, position);

        return v;
    }

    private void bindDay(ViewHolder holder, int position) {

        // Visibility and the click tag are set even for blank cells, so a recycled day view is
        // hidden and its old position tag replaced; onClick then ignores blank positions.
        setDayVisibility(holder, position);

        bindClick(holder, position);

        if (position < leadingBlanks) {
            return;
        }

        // This is non-null because blank positions returned above.
        Calendar current = getDayCalendar(position);

        if (mode == 1) {

            // The selected highlight takes priority over the out-of-range grey.
            if (null != selectedPosition && position == selectedPosition) {
                holder.centerText.setBackgroundColor(context.getResources().getColor(R.color.main));
                holder.centerText.setTextColor(Color.WHITE);
            } else if (current.before(minDate) || current.after(maxDate)) {
                holder.centerText.setBackgroundColor(Color.WHITE);
                holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));
            } else {

                holder.centerText.setBackgroundColor(Color.WHITE);
                holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
            }

            holder.centerText.setText(String.valueOf(getItem(position)));

        } else if (mode == 3){

            if (current.before(minDate) || current.after(maxDate)) {

                holder.centerText.setBackgroundColor(Color.WHITE);
                holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));
                holder.topText.setText(null);

            } else {
                // -1 in both fields means a cleared range or a stay outside this month.
                if (selectedStart==-1 && selectedEnd==-1){
                    holder.centerText.setBackgroundColor(Color.WHITE);
                    holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
                    holder.topText.setText(null);
                } else {

                    if (position == selectedStart) {
                        holder.centerText.setBackgroundColor(context.getResources().getColor(R.color.main));
                        holder.centerText.setTextColor(Color.WHITE);
                        holder.topText.setText("入住");
                    } else if (position == selectedEnd) {
                        holder.centerText.setBackgroundColor(context.getResources().getColor(R.color.main));
                        holder.centerText.setTextColor(Color.WHITE);
                        holder.topText.setText("离店");
                    } else if (position > selectedStart && position < selectedEnd) {
                        holder.centerText.setBackgroundColor(context.getResources().getColor(R.color.color_norm_eeeeee));
                        holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
                        holder.topText.setText(null);
                    } else {
                        holder.centerText.setBackgroundColor(Color.WHITE);
                        holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
                        holder.topText.setText(null);
                    }
                }
            }

            holder.centerText.setText(String.valueOf(getItem(position)));

        } else if (mode == 2){

            if (current.before(minDate) || current.after(maxDate)) {
                holder.clickView.setBackgroundColor(Color.WHITE);
                holder.bottomText.setText(null);
                holder.topText.setText(null);
                holder.centerText.setText(String.valueOf(getItem(position)));
                holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));

            } else {
                DayInventory info = null;
                if (priceMap == null) {
                    info = null;
                } else {
                    // Looks up the entry by the cached yyyy-MM-dd key for this position.
                    info = DayInventory.getByDateKey(priceMap, formatDate(position));
                }

                // Selection is checked first, so a selected sold-out day still shows the highlight
                // colours.
                if (null != selectedPosition && position == selectedPosition) {
                    holder.clickView.setBackgroundColor(context.getResources().getColor(R.color.main));
                    holder.centerText.setTextColor(Color.WHITE);
                    holder.topText.setTextColor(Color.WHITE);
                    holder.bottomText.setTextColor(Color.WHITE);
                } else if (info != null && info.count == 0) {
                    holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));
                    holder.bottomText.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));
                    holder.clickView.setBackgroundColor(Color.WHITE);
                } else {
                    holder.clickView.setBackgroundColor(Color.WHITE);
                    holder.centerText.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
                    holder.topText.setTextColor(context.getResources().getColor(R.color.main));
                    holder.bottomText.setTextColor(context.getResources().getColor(R.color.main));
                }

                if (info == null) {
                    holder.bottomText.setText(null);
                    holder.topText.setText(null);
                    holder.centerText.setText(String.valueOf(getItem(position)));

                } else {
                    // A count of 0 replaces the day number with the sold-out text, while the price
                    // is still shown below.
                    if (info.count == 0) {
                        holder.topText.setText(null);
                        holder.centerText.setText("售罄");
                    } else {
                        // The top line shows the stock left, e.g. 剩5 for five remaining.
                        holder.topText.setText("剩" + info.count);
                        holder.centerText.setText(String.valueOf(getItem(position)));
                    }

                    holder.bottomText.setText(formatPrice(info.price));
                }
            }
        }
    }

    /**
     * The pattern has no fraction digits and DOWN truncates, so whatever centsToYuan returns is
     * shown as its whole part; for example, 129.99 prints as 129.
     */
    private String formatPrice(long price) {
        priceFormat.setRoundingMode(RoundingMode.DOWN);
        return priceFormat.format(StringUtils.centsToYuan(price));
    }

    // 用于缓存日期字符串
    private HashMap<Integer, String> dateCache = new HashMap<Integer, String>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DecimalFormat priceFormat = new DecimalFormat("#########");

    /**
     * Returns the cached yyyy-MM-dd key for a position, building and storing it on first use;
     * blank positions return with no key.
     */
    private String formatDate(int position) {
        String key = dateCache.get(position);

        if (!TextUtils.isEmpty(key)) {
            return key;
        }

        if (position < leadingBlanks) {
            return key;
        }

        Calendar date = getDayCalendar(position);
        if (date == null) {
            return null;
        } else {
            key = dateFormat.format(date.getTimeInMillis());
            dateCache.put(position, key);
            return key;
        }
    }

    // 用于缓存
    private HashMap<Integer, Calendar> calendarCache = new HashMap<Integer, Calendar>();

    /**
     * Builds each position's Calendar once and reuses it, returning null for blank positions; the
     * instance handed to the listener is this cached one, so changing it changes what later binds
     * show for that cell.
     */
    private Calendar getDayCalendar(int position) {
        Calendar result = calendarCache.get(position);
        if (result == null && position >= leadingBlanks) {
            int day = (Integer) getItem(position);
            result = CalendarUtil.getInstance();
            result.set(year, month, day);
            calendarCache.put(position, result);
        }

        return result;
    }

    /**
     * The position rides on the click view's tag, and the adapter itself is the only listener, so
     * onClick reads the tag to know which cell fired.
     */
    private void bindClick(ViewHolder holder, int position) {
        holder.clickView.setTag(R.id.tag_position, position);
        holder.clickView.setOnClickListener(this);
    }

    /**
     * Mode 1 cells are a single TextView; in mode 3 bottomText is null because that holder never
     * looks it up, hence the null checks.
     */
    private void setDayVisibility(ViewHolder holder, int position) {
        if (mode == 1) {
            if (position < leadingBlanks) {
                holder.centerText.setVisibility(View.INVISIBLE);
            } else {
                holder.centerText.setVisibility(View.VISIBLE);
            }
        } else {
            if (position < leadingBlanks) {
                holder.topText.setVisibility(View.INVISIBLE);
                holder.centerText.setVisibility(View.INVISIBLE);
                if (holder.bottomText != null) {
                    holder.bottomText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.topText.setVisibility(View.VISIBLE);
                holder.centerText.setVisibility(View.VISIBLE);
                if (holder.bottomText != null) {
                    holder.bottomText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View createDayView() {

        View view = null;
        // Mode 2 and any other value use the general layout, but ViewHolder.create fills fields
        // only for modes 1 to 3.
        if (mode == 1) {
            view = inflater.inflate(R.layout.calendar_picker_day_view2, null);
        } else if (mode == 3){
            view = inflater.inflate(R.layout.calendar_picker_day_view3, null);
        } else {
            view = inflater.inflate(R.layout.calendar_picker_day_view, null);
        }

        view.setTag(R.id.tag_holder, ViewHolder.create(view, mode));

        return view;
    }

    /**
     * Caches a cell's sub-views; which fields are set depends on the mode the cell was created
     * for.
     */
    static class ViewHolder {
        TextView topText;
        TextView centerText;
        TextView bottomText;
        View clickView;

        public static ViewHolder create(View convertView, int mode) {
            ViewHolder result = new ViewHolder();

            if (mode == 1) {
                // In mode 1 the whole inflated view is the day TextView and also receives the
                // clicks.
                result.centerText = (TextView) convertView;
                result.clickView = convertView;
            } else if (mode == 3){
                result.topText = (TextView) convertView.findViewById(R.id.tv_day_top);
                result.centerText = (TextView) convertView.findViewById(R.id.tv_day_center);
                result.clickView = convertView.findViewById(R.id.ll_click);

            } else if (mode == 2) {
                result.topText = (TextView) convertView.findViewById(R.id.tv_day_top);
                result.bottomText = (TextView) convertView.findViewById(R.id.tv_day_bottom);
                result.centerText = (TextView) convertView.findViewById(R.id.tv_day_center);
                result.clickView = convertView.findViewById(R.id.ll_click);
            }

            return result;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the current start or end in mode 3, or the current selection in other modes,
        // does nothing; a click never moves the selection itself, which changes only when the
        // owner calls selectDate or selectRange.
        int position = (Integer) v.getTag(R.id.tag_position);

        if (position < leadingBlanks) {
            return;
        }

        if (mode == 3) {
            if(position == selectedStart
                    || position == selectedEnd) {
                return;
            }

        }else {
            if (selectedPosition != null && selectedPosition == position) {
                return;
            }
        }


        onDayClicked(position);
    }

    private void onDayClicked(int position) {
        if (listener != null) {
            Calendar date = getDayCalendar(position);
            // Nothing happens without a listener, and days outside min and max are dropped, so the
            // listener only sees dates within the allowed span.
            if (date.before(minDate) || date.after(maxDate)) {
                return;
            }

            listener.onDateClick(date);
        }
    }

    /**
     * Keys must be yyyy-MM-dd strings as formatDate builds them; mode 2 cells redraw at once with
     * the new data.
     */
    public void setPriceMap(HashMap<String, DayInventory> priceMap) {
        this.priceMap = priceMap;
        notifyDataSetChanged();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the cached Calendar of a clicked in-range day.
     */
    public interface OnDateClickListener {
        void onDateClick(Calendar date);
    }
}
