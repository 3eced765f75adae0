/*
 * Date-picking screen started for a result, in one of three modes taken from the "type" extra: 1
 * picks one day, 2 picks one day with per-day inventory and price, and 3 picks a
 * check-in/check-out range. The two static starters pack the allowed range and any preselection
 * into extras, and onCreate reads them back, sets up the CalendarPickerView and preselects. The
 * picker's callbacks store the user's choice, and the title-bar finish button runs
 * confirmSelection, which checks that choice and returns the dates as millisecond extras.
 */
package com.gartalix.gona.ui.common.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.util.CalendarUtil;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.calendarpicker.CalendarPickerView;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarSelectActivity extends BaseActivity implements CalendarPickerView.OnDateSelectedListener {
    private View bottomBar;
    private TextView dateText;
    private SimpleDateFormat dateFormat;
    /**
     * 1 is the mode used when no "type" extra is given.
     */
    private int selectType = 1;
    Calendar selectedDate;
    Calendar checkInDate;
    Calendar checkOutDate;
    private CalendarPickerView pickerView;
    /**
     * The chosen day's inventory entry in mode 2; once set, its date replaces select_date in the
     * result.
     */
    private DayInventory selectedSku;
    private TextView priceText;

    /**
     * 选择单日日期带价格
     */
    public static void startForDateAndSku(Activity activity, long initStartDate, long initEndDate, Long selectDate, int requestCode, int selectType, HashMap<String, DayInventory> pickSku) {
        // The caller picks the mode here, and pick_sku is only read back in mode 2; a null
        // selectDate reads back as 0, so no day is preselected.
        Intent intent = new Intent(activity, CalendarSelectActivity.class);
        intent.putExtra("init_start_date", initStartDate);
        intent.putExtra("init_end_date", initEndDate);
        intent.putExtra("type", selectType);
        intent.putExtra("select_date", selectDate);
        intent.putExtra("pick_sku", pickSku);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择日期范围
     */
    public static void startForStayRange(Activity activity, long initStartDate, long initEndDate,
                                         Long selectStartDate, Long selectEndDate, final int requestCode) {
        Intent intent = new Intent(activity, CalendarSelectActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("init_start_date", initStartDate);
        intent.putExtra("init_end_date", initEndDate);
        intent.putExtra("select_start_date", selectStartDate);
        intent.putExtra("select_end_date", selectEndDate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hasTitleBar = true;
        setContentView(R.layout.ac_cal_select);

        // initViews must run first: it looks up pickerView and the bottom bar views that the
        // next call uses.
        initViews();
        initCalendar();
    }

    private void initCalendar() {
        // This must run first, because selectType and the preselected dates it sets decide which
        // picker mode and selection calls are used below.
        readIntentExtras();
        // This is created before showSelectedSku can run in mode 2, which formats the sku date
        // with it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long startDate = getIntent().getLongExtra("init_start_date", 0);
        long endDate = getIntent().getLongExtra("init_end_date", 0);
        Calendar startCalendar = CalendarUtil.fromMillis(startDate);
        Calendar endCalendar;
        if (endDate > 0) {
            endCalendar = CalendarUtil.fromMillis(endDate);

        } else {
            // Default range ends on the last day of the third month after the start
            endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(startDate);
            endCalendar.add(Calendar.MONTH, 3);
            endCalendar.set(Calendar.DATE, 1);
            endCalendar.add(Calendar.DATE, -1);
        }

        pickerView.init(startCalendar, endCalendar, selectType);
        pickerView.setOnDateSelectedListener(this);
        // This preselects what readIntentExtras found: a range in mode 3 and a single day in modes
        // 1 and 2.
        if (selectType == 3) {
            pickerView.selectRange(checkInDate, checkOutDate);
        } else if (selectType == 1) {
            pickerView.selectDate(selectedDate);
        } else if (selectType == 2) {
            // Without a pick_sku map, mode 2 behaves like mode 1 and the bottom bar is left as the
            // layout set it.
            if (getIntent().getSerializableExtra("pick_sku") != null) {
                HashMap<String, DayInventory> pickSku = (HashMap<String, DayInventory>) getIntent().getSerializableExtra("pick_sku");
                pickerView.setPickSku(pickSku);
                // showSelectedSku does nothing when given null, so a preselected day with no entry
                // shows no price.
                showSelectedSku(DayInventory.getByCalendar(pickSku, selectedDate));
            }
            pickerView.selectDate(selectedDate);
        }
    }

    private void initViews() {
        this.setupTitleBar();
        bottomBar = findViewById(R.id.ll_bottom);
        dateText = (TextView) findViewById(R.id.tv_select_date);
        priceText = (TextView) findViewById(R.id.tv_select_price);

        pickerView = (CalendarPickerView) findViewById(R.id.pickerView);

    }

    private void setupTitleBar() {
        this.setRightVisible(true);
        this.setTitleButton(getString(R.string.label_btn_finish), new CalendarConfirmClickListener(this), R.color.main);
        this.setTitleText("选择日期");

    }

    final void confirmSelection() {
        // Mode 3 needs both ends of the range and every other mode needs selectedDate; if a value
        // is missing, a toast is shown and the screen stays open.
        if (selectType == 3) {
            if (checkInDate == null) {
                ToastUtil.show(this, "请选择入住时间");
                return;
            } else if (checkOutDate == null) {
                ToastUtil.show(this, "请选择离店时间");
                return;
            }
        } else {
            if (selectedDate == null) {
                ToastUtil.show(this, "请选择时间");
                return;
            }
        }
        Intent intent = new Intent();
        // All three keys are always written, with 0 for an unset date, so the caller can read them
        // with getLongExtra in any mode.
        intent.putExtra("select_date", selectedDate != null ? selectedDate.getTimeInMillis() : 0);
        intent.putExtra("select_start_date", checkInDate != null ? checkInDate.getTimeInMillis() : 0);
        intent.putExtra("select_end_date", checkOutDate != null ? checkOutDate.getTimeInMillis() : 0);
        // In mode 2, a chosen sku's date overrides select_date, so the result follows the day
        // shown in the bottom bar.
        if (selectType == 2) {
            if (selectedSku != null) {
                intent.putExtra("select_date", Long.valueOf(selectedSku.date));
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void readIntentExtras() {
        selectType = getIntent().getIntExtra("type", 1);
        long selectDateStr = getIntent().getLongExtra("select_date", 0);
        long startDateStr = getIntent().getLongExtra("select_start_date", 0);
        long endDateStr = getIntent().getLongExtra("select_end_date", 0);
        // selectedDate stays null unless a positive time was passed, and confirmSelection then
        // reports no choice in modes 1 and 2.
        if (selectDateStr > 0) {
            selectedDate = CalendarUtil.fromMillis(selectDateStr);
        }
        checkInDate = CalendarUtil.fromMillis(startDateStr);
        checkOutDate = CalendarUtil.fromMillis(endDateStr);
    }

    private void showSelectedSku(DayInventory selectedSku) {
        // A null sku is ignored, so the earlier selection and the bottom bar contents are kept.
        if (selectedSku != null) {
            this.selectedSku = selectedSku;
            dateText.setText(dateFormat.format(Long.valueOf(selectedSku.date)));
            priceText.setText(StringUtils.formatPrice(selectedSku.price) + "/成人");

            // The bar is only ever shown here and never hidden, so after the first sku it always
            // shows the latest one.
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSelected(Calendar clickDate) {
        // The picker callbacks only record the choice; nothing is returned until confirmSelection
        // runs.
        this.selectedDate = clickDate;
    }

    @Override
    public void onRangeSelected(Calendar startDate, Calendar endDate) {
        this.checkInDate = startDate;
        this.checkOutDate = endDate;
    }

    @Override
    public void onSkuSelected(DayInventory clickSku) {
        showSelectedSku(clickSku);
    }
}
