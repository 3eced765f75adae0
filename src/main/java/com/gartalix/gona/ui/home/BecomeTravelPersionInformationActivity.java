/*
 * Collects a user's details for becoming a traveler: job, bank, gender, birthday, home region,
 * abilities and up to nine pictures. Each row tap opens a choice dialog, a bottom popup or a child
 * screen. Choices come back through listener helper classes or through onActivityResult, which
 * writes the region into userProfile and the ability names into their row. userProfile comes from
 * DbManager in onCreate, with an empty AppSettings as the fallback. Picked pictures go through
 * imagePicker into picAdapter.
 */
package com.gartalix.gona.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.PageBigImageActivity;
import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.picker.ImagePicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.tools.IdTypeDialog;
import com.gartalix.gona.data.ImageEntry;
import com.gartalix.gona.region.AreaInfo;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.views.MyPinchZoomImageView;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.ui.discovery.adapter.SendImageGridAdapter;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayPicker;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * @类名称：BecomeTravelPersionInformationActivity
 * @类描述：成为旅游者个人信息界面
 */
public class BecomeTravelPersionInformationActivity extends BaseActivity
        implements OnClickListener, OnItemClickListener,
        SendImageGridAdapter.OnItemsChangedListener {

    /**
     * These request codes go out with startActivityForResult, and onActivityResult matches on them
     * to choose a handler.
     */
    public static final int REQUEST_CODE_PERSON_INFO = 102;

    public static final int REQUEST_CODE_LOCATION = 103;// 请求选择常住地界面

    public static final int REQUEST_CODE_ABILITY = 1000;// 返回旅游者能力界面

    /**
     * cancelView, confirmView, timePickerView, dialog and timePickerLayout are all replaced each
     * time the birthday popup is built.
     */
    private TextView cancelView;// 时间选择pop框

    private TextView confirmView;// 时间选择pop框

    @ViewInject(R.id.rl_job)
    private RelativeLayout jobRow;// 职业

    @ViewInject(R.id.tv_job)
    TextView jobText;// 职业

    @ViewInject(R.id.rl_bank)
    private RelativeLayout bankRow;// 银行卡

    @ViewInject(R.id.tv_bank)
    TextView bankText;// 银行卡

    @ViewInject(R.id.rl_ability)
    private RelativeLayout abilityRow;// 旅游者能力

    @ViewInject(R.id.tv_ability)
    private TextView abilityText;// 旅游者能力

    @ViewInject(R.id.tv_user_gendar)
    TextView genderText;// 性别

    @ViewInject(R.id.rl_user_gendar)
    private RelativeLayout genderRow;// 性别

    @ViewInject(R.id.rl_user_birthday)
    private RelativeLayout birthdayRow;// 生日

    @ViewInject(R.id.tv_user_birthday)
    TextView birthdayText;// 生日

    @ViewInject(R.id.rl_location)
    private RelativeLayout locationRow;// 常住地

    @ViewInject(R.id.tv_location)
    private TextView locationText;

    @ViewInject(R.id.add_live_pic_list_grid)
    private NoScrollGridView picGrid;

    AppSettings userProfile;// 用户配置信息

    ImagePicker imagePicker; // 图片选择工具类

    SendImageGridAdapter picAdapter;

    AreaInfo travelInfo;

    private View timePickerView; // 时间选择

    Dialog dialog; // 时间选择pop框

    private LinearLayout timePickerLayout; // 时间选择layout

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_becometravel_person_information);
        ViewUtils.inject(this);
        setTitleText(getResources().getString(
                R.string.label_become_travel_title));
        userProfile = DbManager.getInstance(
                getApplicationContext()).loadSettings();
        // When no settings are stored, a new AppSettings is used, so later writes such as
        // userProfile.provinceId never reach a null object.
        if (userProfile == null) {
            userProfile = new AppSettings();
        }
        // This has to follow ViewUtils.inject, because it sets listeners on the injected rows and
        // on the grid.
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled result, including one from the picture
        // viewer's request 10079, skips everything below, the imagePicker call included.
        if (resultCode == RESULT_OK) {
            // A RESULT_OK for request code 1 also closes this screen.
            if (requestCode == 1) {
                finish();
            } else if (REQUEST_CODE_PERSON_INFO == requestCode) {

            } else if (REQUEST_CODE_LOCATION == requestCode) {
                // resultCode is always RESULT_OK at this point, so the check inside
                // handleLocationResult passes.
                handleLocationResult(resultCode, data, requestCode);
            } else if (REQUEST_CODE_ABILITY == requestCode) {
                // Each returned ability name is followed by three spaces. For example, A and B
                // become "A   B   ".
                SerializableItemList serializableItemList = (SerializableItemList) data
                        .getSerializableExtra("data");
                if (serializableItemList != null) {
                    StringBuffer abilityStr = new StringBuffer();
                    for (int i = 0; i < serializableItemList.items.size(); i++) {
                        abilityStr.append(serializableItemList.items
                                .get(i).getName() + "   ");
                    }
                    abilityText.setText(abilityStr.toString());
                }
            }
            // Every RESULT_OK result, whatever its request code, is also passed to
            // imagePicker.handleActivityResult.
            imagePicker.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleLocationResult(int resultCode, Intent data,
            int requestCode) {
        if (resultCode == RESULT_OK) {
            // The area screen returns an AreaInfo under "data". An empty id or name leaves the
            // matching userProfile field unchanged, so a pick without a city keeps the old city.
            AreaInfo areaInfo = (AreaInfo) data
                    .getSerializableExtra("data");
            if (travelInfo == null) {
                travelInfo = new AreaInfo();
            }
            if (!StringUtils.isEmpty(areaInfo.provinceId)) {
                // The ids arrive as strings. Integer.parseInt throws NumberFormatException on a
                // non-numeric value.
                userProfile.provinceId = Integer.parseInt(areaInfo.provinceId);
            }
            if (!StringUtils.isEmpty(areaInfo.cityId)) {
                userProfile.cityId = Integer.parseInt(areaInfo.cityId);
            }
            if (!StringUtils.isEmpty(areaInfo.provinceName)) {
                userProfile.provinceName = areaInfo.provinceName;
            }
            if (!StringUtils.isEmpty(areaInfo.cityName)) {
                userProfile.cityName = areaInfo.cityName;
            }
            // The row shows the returned province and city, not the profile. An empty returned
            // city therefore shows blank, even though the profile keeps an older city.
            StringBuffer buffer = new StringBuffer();
            appendLocation(areaInfo, buffer);
            locationText.setText(buffer.toString());
        }
    }

    /**
     * Nulls become empty strings. A province with no city shows as the province name followed by
     * two spaces.
     */
    private void appendLocation(AreaInfo areaInfo, StringBuffer buffer) {
        buffer.append(StringUtils.nullToEmpty(areaInfo.provinceName));
        buffer.append("  ");
        buffer.append(StringUtils.nullToEmpty(areaInfo.cityName));
    }

    /**
     * 
     * @描述：初始化布局控件的关联 和事件
     */
    private void initListeners() {
        jobRow.setOnClickListener(this);
        bankRow.setOnClickListener(this);
        abilityRow.setOnClickListener(this);
        genderText.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        picGrid.setOnItemClickListener(this);
        // initPicturePicker creates picAdapter and imagePicker, which onItemClick and
        // onActivityResult both use. Both stay null until this call runs.
        initPicturePicker();
    }

    /**
     * 初始化图片列表和图片选择
     */
    private void initPicturePicker() {
        picAdapter = new SendImageGridAdapter(this);
        // This activity is the items-changed listener, so picAdapter reports list changes to
        // onItemsChanged.
        picAdapter.setListener(this);
        picGrid.setAdapter(picAdapter);
        // Camera and image callbacks go to two helper listeners, each of which holds this
        // activity.
        imagePicker = new ImagePicker(this,
                new BecomeTravelCameraListener(this),
                new BecomeTravelImageListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_user_gendar:
            showGenderPicker();
            break;
        case R.id.rl_user_birthday:
            showBirthdayPicker();
            break;
        case R.id.rl_location:
            openLocationPicker();
            break;
        case R.id.rl_bank:
            showBankPicker();
            break;
        case R.id.rl_job:
            showJobPicker();
            break;
        case R.id.rl_ability:
            // The selected abilities return in onActivityResult under REQUEST_CODE_ABILITY.
            Intent intent = new Intent(this,
                    BecomeTravelChoolseAbilityActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ABILITY);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 未满 9 张时最后一格为添加按钮
        if (9 > picAdapter.getItemCount()
                && (position == picAdapter.getCount() - 1)) {
            // The analytics event is logged first, and then the picker opens anchored to the grid.
            Analytics.onEvent(this,
                    "PUB_LIVE_ADD_PICTURES");
            imagePicker.showPicker(picGrid);
        } else {
            // Any other cell opens the full-screen viewer, but only if it holds an ImageEntry.
            // Tapping the second of three pictures sends all three paths with position 1.
            final Object item = picAdapter.getItem(position);
            if (item instanceof ImageEntry) {
                ArrayList<String> data = new ArrayList<String>();
                for (ImageEntry i : picAdapter.getItems()) {
                    data.add(i.path);
                }
                // The zoom mode travels as an ordinal int, so the receiving side must map it back
                // using the same ZoomMode order.
                int modeOrd = MyPinchZoomImageView.ZoomMode.NONE.ordinal();
                Intent intent = PageBigImageActivity.newIntent(context, data, position,
                        true, true, modeOrd);
                startActivityForResult(intent, 10079);
            }
        }

    }

    /**
     * 显示生日选择框
     */
    private void showBirthdayPicker() {
        // The popup is inflated anew on each tap, so the dialog and the button fields always point
        // to the latest popup.
        timePickerView = LayoutInflater.from(this).inflate(
                R.layout.timepicker, null);
        cancelView = (TextView) timePickerView.findViewById(R.id.tv_cancle);
        confirmView = (TextView) timePickerView.findViewById(R.id.tv_confirm);
        dialog = DialogUtils.showBottomMenuDialog(this, timePickerView);
        dialog.setCanceledOnTouchOutside(true);
        timePickerLayout = (LinearLayout) timePickerView.findViewById(R.id.timePicker1);
        BirthdayPicker birthdayPicker = new BirthdayPicker(timePickerLayout);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        birthdayPicker.screenHeight = ScreenUtils.getScreenHeight(this);
        // The birthday text seeds the picker. A valid "1990-05-20" gives year 1990, month 4
        // (Calendar months count from 0) and day 20. Any other text leaves today's date.
        String birthday = birthdayText.getText().toString();
        Calendar calendar2 = Calendar.getInstance();
        if (BirthdayUtils.isValidDate(birthday, "yyyy-MM-dd")) {
            try {
                Date d2 = df.parse(birthday);
                calendar2.setTime(d2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int day;
        int month ;
        int year;
        year = calendar2.get(Calendar.YEAR);
        month = calendar2.get(Calendar.MONTH);
        day = calendar2.get(Calendar.DAY_OF_MONTH);

        birthdayPicker.setDate(year, month, day);

        cancelView.setOnClickListener(new BecomeTravelPopupDismissListener(this));
        // The confirm listener receives the picker instance; the dismiss listener receives only
        // the activity.
        confirmView.setOnClickListener(new BirthdayConfirmClickListener(this, birthdayPicker));
        dialog.show();
    }

    private void showGenderPicker() {
        // userProfile.gender becomes the dialog's starting row through parseGenderIndex. The
        // result is also kept in selectedIndex.
        selectedIndex = parseGenderIndex(userProfile.gender);
        IdTypeDialog.showIdTypeSelectDialog(this,
                getResources().getString(R.string.label_gendar),
                getResources().getStringArray(R.array.gendar), null,
                new GenderChooseListener(this), selectedIndex);
    }

    private void showJobPicker() {
        // The job and bank pickers open with no row preselected (-1).
        IdTypeDialog.showIdTypeSelectDialog(this,
                getResources().getString(
                        R.string.label_become_travel_job),
                getResources().getStringArray(R.array.job), null,
                new JobChooseListener(this), -1);
    }

    /**
     * The bank picker uses the same dialog as the job picker, with the bank array and
     * BankChooseListener.
     */
    private void showBankPicker() {
        IdTypeDialog.showIdTypeSelectDialog(this,
                getResources().getString(
                        R.string.label_become_travel_bank),
                getResources().getStringArray(R.array.bank), null,
                new BankChooseListener(this), -1);
    }

    /**
     * Written by showGenderPicker and read by the gender choice dialog.
     */
    int selectedIndex = 0;

    /**
     * 开启选择位置界面
     */
    private void openLocationPicker() {
        // A new empty AreaInfo is passed on every open, not the profile's current region.
        AreaInfo areaInfo = null;
        areaInfo = new AreaInfo();
        NavigationHelper.openAreaSelect(this, areaInfo, REQUEST_CODE_LOCATION);
    }

    @Override
    public void onItemsChanged(List<ImageEntry> items) {
    }

    /**
     * 设置图片
     * 
     * @param imgList
     */
    void setPictures(List<ImageItem> imgList) {
        // A null list is ignored. Otherwise the ImageItems are converted with ImageEntry.fromItems
        // and appended to picAdapter.
        if (imgList != null) {
            picAdapter.appendItems(ImageEntry.fromItems(imgList));
        }
    }

    /**
     * 获取性别索引，"2" 对应 1，"3" 对应 2，其余为 -1
     */
    private int parseGenderIndex(String gender) {
        // The match is an exact string comparison, so a code such as " 2" maps to -1.
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("2")) {
                return 1;
            } else if (gender.equals("3")) {
                return 2;
            }
        }

        return -1;
    }
}
