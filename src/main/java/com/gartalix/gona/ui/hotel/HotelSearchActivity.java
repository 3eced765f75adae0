/*
 * Hotel search form: the user picks a city, a check-in date and a check-out date, each on a
 * separate screen started for a result, and each pick comes back in onActivityResult to fill the
 * matching TextView. Request codes tie the pieces together: SearchCityClickListener uses 256, the
 * start date listener 257 and the end date listener 258. The date fields are package-private so
 * the date listeners can hand the current pick back to the calendar.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.common.city.model.CityInfo;

public class HotelSearchActivity extends BaseActivity {

    // view injection
    // -------------------------------------------------
    @ViewInject(R.id.city_name)
    private TextView cityName;
    @ViewInject(R.id.start_datetextview)
    private TextView startDateText;
    @ViewInject(R.id.end_datetextview)
    private TextView endDateText;
    @ViewInject(R.id.select_startdate)
    private RelativeLayout selectStartDateLayout;
    @ViewInject(R.id.select_enddate)
    private RelativeLayout selectEndDateLayout;
    @ViewInject(R.id.selectcity_layout)
    private RelativeLayout selectCityLayout;
    @ViewInject(R.id.config_button)
    private Button configButton;

    // data fields
    // -------------------------------------------------------
    long startDate;// 起始入住时间
    /**
     * Both dates hold epoch milliseconds from the calendar screen; they start at 0 and are passed
     * back to the calendar as its current selection.
     */
    long endDate;// 退房时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelsearch);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        setTitleText("");
        // The right title button opens HotelActivity directly, without the chosen city or dates.
        setTextButtonRight("", new OpenHotelClickListener());
        setListeners();
    }

    private void setListeners() {
        configButton.setOnClickListener(new SearchNoopClickListener(this));
        // city
        selectCityLayout.setOnClickListener(new SearchCityClickListener(this));
        selectStartDateLayout.setOnClickListener(new SearchStartDateClickListener(this));
        selectEndDateLayout.setOnClickListener(new SearchEndDateClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave every field and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    // 选择城市
                    CityInfo cityItem = (CityInfo) data.getSerializableExtra("select_city");
                    // A result without a city, or with a blank name, keeps the previous label.
                    if (cityItem != null && !TextUtils.isEmpty(cityItem.getName())) {
                        cityName.setText(cityItem.getName());
                    }
                    break;
                case 257:
                    // -1 is the fallback when the extra is absent; it is still stored in
                    // startDate, but the label keeps its old text. A real pick is shown as
                    // yyyy-MM-dd, dropping the time of day.
                    startDate = data.getLongExtra("select_date", -1);
                    if (startDate != -1) {
                        startDateText.setText(DateUtils.formatMillis(startDate, "yyyy-MM-dd"));
                    }
                    break;
                case 258:
                    // Same handling as the start date, writing endDate and its label.
                    endDate = data.getLongExtra("select_date", -1);
                    if (endDate != -1) {
                        endDateText.setText(DateUtils.formatMillis(endDate, "yyyy-MM-dd"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens HotelActivity.
     */
    class OpenHotelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(HotelSearchActivity.this, HotelActivity.class);
            startActivity(i);
        }
    }
}
