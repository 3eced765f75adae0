/*
 * A ListView of months, each a title over a seven-column day grid backed by its own
 * CalendarPickerAdapter. init builds one adapter per month between min and max, and months and
 * monthAdapters share the same indexes. Day taps come back through onDateClick. It applies the
 * rules of the current mode, pushes the selection to every month adapter and then reports it to
 * the listener.
 */
package com.gartalix.gona.ui.views.calendarpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.ui.base.views.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Scrolling list of month grids between two dates. Mode 1 picks a day, mode 2 a day that has
 * stock in the price map, mode 3 a check-in/check-out range; each choice goes to the listener.
 */
public class CalendarPickerView extends ListView implements CalendarPickerAdapter.OnDateClickListener {

	/**
	 * onRangeSelected may get a null end while only a start is picked; in mode 2, onSkuSelected
	 * follows onDateSelected.
	 */
	public interface OnDateSelectedListener {
		void onDateSelected(Calendar date);

		void onRangeSelected(Calendar start, Calendar end);

		void onSkuSelected(DayInventory sku);
	}

	private final List<MonthItem> months = new ArrayList<MonthItem>();
	private final List<CalendarPickerAdapter> monthAdapters = new ArrayList<CalendarPickerAdapter>();
	private final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM");
	private OnDateSelectedListener listener;
	/**
	 * Day inventory that mode 2 uses to refuse days without stock; it is null until setPickSku is
	 * called.
	 */
	private HashMap<String, DayInventory> pickSku;
	private int mode;
	/**
	 * The current range in mode 3; a null rangeEnd means a start is waiting for its end.
	 */
	private Calendar rangeStart;
	private Calendar rangeEnd;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the months from min to max in the given mode.
	 */
	public void init(Calendar min, Calendar max, int mode) {
		this.mode = mode;
		// Both lists are cleared, so calling init again replaces every month.
		months.clear();
		monthAdapters.clear();
		for (MonthItem month : MonthItem.getMonthsBetween(min, max)) {
			CalendarPickerAdapter adapter = new CalendarPickerAdapter(getContext(), mode, min, max);
			adapter.setMonth(month);
			adapter.setOnDateClickListener(this);
			months.add(month);
			monthAdapters.add(adapter);
		}
		setAdapter(new MonthListAdapter());
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public void setPickSku(HashMap<String, DayInventory> pickSku) {
		this.pickSku = pickSku;
		// Every month adapter gets the same map.
		for (CalendarPickerAdapter adapter : monthAdapters) {
			adapter.setPriceMap(pickSku);
		}
	}

	public void selectDate(Calendar date) {
		// Every adapter is given the date, whichever month holds it.
		for (CalendarPickerAdapter adapter : monthAdapters) {
			adapter.selectDate(date);
		}
	}

	public void selectRange(Calendar start, Calendar end) {
		rangeStart = start;
		rangeEnd = end;
		for (CalendarPickerAdapter adapter : monthAdapters) {
			adapter.selectRange(start, end);
		}
	}

	@Override
	public void onDateClick(Calendar date) {
		if (mode == 3) {
			// A click starts a new range when none is started, when one is already complete, or
			// when the day is not after the start; otherwise it closes the range. For example, 5th
			// then 8th gives 5 to 8, a further 10th restarts at 10, and a 3rd after a start on the
			// 5th restarts at 3.
			if (rangeStart == null || rangeEnd != null || !date.after(rangeStart)) {
				selectRange(date, null);
			} else {
				selectRange(rangeStart, date);
			}
			if (listener != null) {
				// Reported on every click, with a null end after a restart.
				listener.onRangeSelected(rangeStart, rangeEnd);
			}
			return;
		}
		DayInventory sku = null;
		if (mode == 2) {
			sku = pickSku == null ? null : DayInventory.getByCalendar(pickSku, date);
			// Days with no entry or a zero count are ignored: nothing is selected or reported.
			if (sku == null || sku.count == 0) {
				return;
			}
		}
		// In mode 1 and any other mode, any tapped day is selected.
		selectDate(date);
		if (listener != null) {
			listener.onDateSelected(date);
			if (sku != null) {
				listener.onSkuSelected(sku);
			}
		}
	}

	private class MonthListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new month view is built on every call; the grid reuses that month's own adapter,
			// so the selection state lives in the adapter.
			LinearLayout monthView = new LinearLayout(getContext());
			monthView.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(getContext());
			int padding = (int) (8 * getResources().getDisplayMetrics().density);
			title.setPadding(padding, padding, padding, padding);
			Calendar month = Calendar.getInstance();
			month.clear();
			// The MonthItem month goes straight into Calendar.set, so it is read as 0-based; the
			// title then shows, for example, 2024-03.
			month.set(months.get(position).year, months.get(position).month, 1);
			title.setText(titleFormat.format(month.getTime()));
			NoScrollGridView grid = new NoScrollGridView(getContext(), null);
			// Seven columns, one per weekday.
			grid.setNumColumns(7);
			grid.setAdapter(monthAdapters.get(position));
			monthView.addView(title);
			monthView.addView(grid);
			return monthView;
		}
	}
}
