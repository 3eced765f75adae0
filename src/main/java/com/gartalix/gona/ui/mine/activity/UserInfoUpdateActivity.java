/*
 * Shows the user's profile and lets each field be edited and saved to the server. onCreate loads
 * an AppSettings record from DbManager, or starts from an empty one, and refreshUserInfo copies it
 * into the row views. Tapping a row opens an editor: MyTextActivity for text, a selection dialog
 * for gender, a bottom dialog for the birthday, an area selector for location, and CameraPicker
 * for the avatar. Results come back through onActivityResult, where the request code picks the
 * handler. Each handler updates its view and the shared userInfo record, then saveUserInfo sends
 * the whole record under a progress dialog. Avatar photos go through a separate image upload.
 */
package com.gartalix.gona.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.CropParams;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.action.CameraAction;
import com.ralderio.nb.camera.callback.PickerCallback;
import com.ralderio.nb.camera.picker.CameraCallback;
import com.ralderio.nb.camera.picker.CameraPicker;
import com.ralderio.nb.camera.task.ImageTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.tools.IdTypeDialog;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.region.AreaInfo;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayOptions;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayPicker;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息
 */
@ContentView(R.layout.ac_user_info_modify)
public class UserInfoUpdateActivity extends BaseActivity implements View.OnClickListener, PickerCallback, CameraCallback {

    /**
     * The single profile record that every edit handler changes and resends in full; onCreate
     * makes sure it is never null.
     */
    AppSettings userInfo;
    /**
     * Built once by initCameraPicker; it also receives every activity result that no other branch
     * of onActivityResult claims.
     */
    private CameraPicker cameraHelper;
    @ViewInject(R.id.rl_user_icon)
    private RelativeLayout userIconLayout;
    @ViewInject(R.id.rl_user_name)
    private RelativeLayout userNameLayout;
    @ViewInject(R.id.rl_nick_name)
    private RelativeLayout nickNameLayout;
    @ViewInject(R.id.rl_user_gendar)
    private RelativeLayout genderLayout;
    @ViewInject(R.id.rl_user_birthday)
    private RelativeLayout birthdayLayout;
    @ViewInject(R.id.rl_user_sign)
    private RelativeLayout signLayout;
    @ViewInject(R.id.rl_location)
    private RelativeLayout locationLayout;
    @ViewInject(R.id.rl_change_pwd)
    private RelativeLayout changePwdLayout;
    @ViewInject(R.id.iv_user_icon)
    private ImageView userIconView;
    @ViewInject(R.id.tv_user_name)
    private TextView userNameView;
    @ViewInject(R.id.tv_nick_name)
    private TextView nickNameView;
    @ViewInject(R.id.tv_phone)
    private TextView phoneView;
    @ViewInject(R.id.tv_user_gendar)
    TextView genderView;
    @ViewInject(R.id.tv_user_birthday)
    TextView birthdayView;
    @ViewInject(R.id.tv_user_sign)
    private TextView signView;
    @ViewInject(R.id.tv_location)
    private TextView locationView;

    /**
     * Picker view, its buttons and the dialog that holds them are built once in initViews and
     * reused for every birthday tap.
     */
    private View pickerView;
    private LinearLayout timePickerLayout;
    private TextView cancelView;
    private TextView confirmView;
    Dialog timePickerDialog;
    /**
     * Created on first use by the region and location handlers; handleRegionResult keeps the last
     * chosen region's names and codes here.
     */
    AreaInfo regionInfo;
    String photoPath = null;
    /**
     * Recomputed by genderToIndex on every chooseGender call: -1 when unset, 1 for "2", 2 for "3".
     */
    int genderIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the @ContentView layout and fills the @ViewInject fields; refreshUserInfo and
        // initViews below read those fields, so this must come first.
        ViewUtils.inject(this);
        setTitleText(getString(R.string.label_title_update_user_profile));
        DbManager dbManager = DbManager.getInstance(getApplicationContext());
        userInfo = dbManager.loadSettings();
        // Falling back to an empty record lets every later handler assign fields without null
        // checks.
        if (null == userInfo) {
            userInfo = new AppSettings();
        }
        // refreshUserInfo must run before initViews, because initViews seeds the birthday picker
        // from the text refreshUserInfo puts into birthdayView.
        refreshUserInfo();
        initViews();
        initCameraPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER (value 1) is compared with the request code here, and a RESULT_OK
        // return under that code closes this screen.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (REQUEST_REGION == requestCode) {
            handleRegionResult(resultCode, data, requestCode);
        } else if (REQUEST_LOCATION == requestCode) {
            handleLocationResult(resultCode, data, requestCode);
        } else if (REQUEST_EDIT_TEXT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String text = data.getStringExtra(AppPrefs.SELECT_VALUE);
                // A missing type yields -1, which matches none of the branches below, so nothing
                // is changed or saved.
                int type = data.getIntExtra(AppPrefs.SELECT_TYPE, -1);
                // 327713: user name, 327712: nick name, 327714: sign
                if (type == 327713) {
                    // Each branch updates the row, the matching record field and then the server,
                    // in that order.
                    userNameView.setText(text);
                    userInfo.userName = text;
                    saveUserInfo(userInfo);
                } else if(type == 327712){
                    nickNameView.setText(text);
                    userInfo.nickName = text;
                    saveUserInfo(userInfo);
                }  else if (type == 327714) {
                    signView.setText(text);
                    userInfo.sign = text;
                    saveUserInfo(userInfo);
                }
            }
        } else {
            if (cameraHelper != null) {
                // Camera, gallery and crop results reach the picker through this branch only.
                cameraHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Copies only the non-empty parts of the chosen area into userInfo, so an empty value keeps
     * the old one. Codes must be decimal strings because of parseInt: provinceCode "11" stores 11,
     * while "" leaves the stored code unchanged.
     */
    private void handleLocationResult(int resultCode, Intent data, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            AreaInfo model = (AreaInfo) data.getSerializableExtra("data");
            if (regionInfo == null) {
                regionInfo = new AreaInfo();
            }
                if (!StringUtils.isEmpty(model.provinceCode)) {
                    userInfo.provinceCode = Integer.parseInt(model.provinceCode);
                }
                if (!StringUtils.isEmpty(model.cityCode)) {
                    userInfo.cityCode = Integer.parseInt(model.cityCode);
                }
                if (!StringUtils.isEmpty(model.provinceName)) {
                    userInfo.provinceName = model.provinceName;
                }
                if (!StringUtils.isEmpty(model.cityName)) {
                    userInfo.cityName = model.cityName;
                }
                // The label is built from the returned model, not from userInfo, so a name that
                // comes back empty shows as blank even when the record kept an older name.
                StringBuffer buffer = new StringBuffer();
                appendLocationText(model, buffer);
                saveUserInfo(userInfo);
                locationView.setText(buffer.toString());
        }
    }

    private void initCameraPicker() {
        if (cameraHelper == null) {
            // The activity acts as the host, the picker callback and the camera callback.
            cameraHelper = new CameraPicker(this, this, this);
        }
    }

    /**
     * Copies all six area fields into regionInfo, but writes only the province and city codes into
     * userInfo, so names saved on the server are left as they were. Its one caller passes
     * REQUEST_REGION, so the inner branch runs on every RESULT_OK.
     */
    private void handleRegionResult(int resultCode, Intent data, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            AreaInfo model = (AreaInfo) data.getSerializableExtra("data");
            if (regionInfo == null) {
                regionInfo = new AreaInfo();
            }
            regionInfo.cityName = model.cityName;
            regionInfo.cityCode = model.cityCode;
            regionInfo.districtName = model.districtName;
            regionInfo.districtCode = model.districtCode;
            regionInfo.provinceName = model.provinceName;
            regionInfo.provinceCode = model.provinceCode;
            StringBuffer buffer = new StringBuffer();
            appendLocationText(model, buffer);
            if (requestCode == REQUEST_REGION) {
                if (!StringUtils.isEmpty(regionInfo.provinceCode)) {
                    userInfo.provinceCode = Integer.parseInt(regionInfo.provinceCode);
                }
                if (!StringUtils.isEmpty(regionInfo.cityCode)) {
                    userInfo.cityCode = Integer.parseInt(regionInfo.cityCode);
                }
                saveUserInfo(userInfo);
                     locationView.setText(buffer.toString());
            }
        }
    }

    /**
     * Writes province name, two spaces, then city name, with null names as empty text. A model
     * with only "A" as province gives "A  ".
     */
    private void appendLocationText(AreaInfo model, StringBuffer buffer) {
        buffer.append(StringUtils.nullToEmpty(model.provinceName));
            buffer.append("  ");
            buffer.append(StringUtils.nullToEmpty(model.cityName));
    }

    /**
     * Request codes used to route results in onActivityResult.
     */
    public final static int REQUEST_REGION = 102;
    public final static int REQUEST_LOCATION = 103;
    /**
     * Results under this code carry the edited text in SELECT_VALUE and the field's type code in
     * SELECT_TYPE.
     */
    public final static int REQUEST_EDIT_TEXT = 8193;

    private void initViews() {
        // Inflated without a parent because the view is placed inside a bottom dialog instead of
        // the activity layout.
        pickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        cancelView = (TextView) pickerView.findViewById(R.id.tv_cancle);
        confirmView = (TextView) pickerView.findViewById(R.id.tv_confirm);
        timePickerDialog = DialogUtils.showBottomMenuDialog(this, pickerView);
        timePickerDialog.setCanceledOnTouchOutside(true);
        timePickerLayout = (LinearLayout) pickerView.findViewById(R.id.timePicker1);
        BirthdayPicker birthdayPicker = new BirthdayPicker(timePickerLayout);
        // Same pattern that refreshUserInfo uses to write birthdayView, so a stored birthday
        // round-trips into the picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); // 日期格式
        birthdayPicker.options = new BirthdayOptions(this).build();
        String birthday = birthdayView.getText().toString();
        // Starts at the current date, and keeps it if the shown text fails the date check or the
        // parse throws.
        Calendar c = Calendar.getInstance();
        if (BirthdayUtils.isValidDate(birthday, "yyyy-MM-dd")) {
            try {
                c.setTime(format.parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based and passed as is: "1990-05-20" becomes setDate(1990, 4,
        // 20).
        birthdayPicker.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Cancel only closes the dialog. Confirm gets the picker so it can read the chosen date.
        cancelView.setOnClickListener(new DismissDialogClickListener(this));
        confirmView.setOnClickListener(new BirthdayConfirmListener(this, birthdayPicker));
        userIconLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
    }


    /**
     * Each row shows its record value, or a placeholder when the value is missing. Nickname, user
     * name and phone treat null and empty alike. Sign and location check only for null, so an
     * empty string shows as blank. A gender other than "2" or "3" leaves the gender view's text
     * untouched.
     */
    final void refreshUserInfo() {
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.nickName)) {
                nickNameView.setText(userInfo.nickName);
            } else {
                nickNameView.setText(R.string.label_unknown_select);
            }
            if(!StringUtils.isEmpty(userInfo.userName)){
                userNameView.setText(userInfo.userName);
            }else{
                userNameView.setText(R.string.label_no_select);
            }

            // The phone number comes from AppPrefs, not from the profile record.
            if(!StringUtils.isEmpty(AppPrefs.getMobilePhone(this))){
                phoneView.setText(AppPrefs.getMobilePhone(this));
            }else{
                phoneView.setText(R.string.label_unknown_select);
            }
            if("2".equals(userInfo.gender)){
                genderView.setText(R.string.label_man);
            }else if("3".equals(userInfo.gender)){
                genderView.setText(R.string.label_women);
            }
            if (!StringUtils.isEmpty(userInfo.iconUrl)) {
                ImageLoaderHelper.display(userIconView, userInfo.iconUrl,
                        R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                        R.drawable.icon_default_128_128, ImageScaleType.EXACTLY,
                        (int) context.getResources().getDimension(R.dimen.healthcircle_padding30),
                        (int) context.getResources().getDimension(R.dimen.healthcircle_padding30), 180);
            } else {
                userIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_128_128));
            }
            // The birthday is kept in milliseconds, and 0 means no birthday has been chosen.
            if(0!=userInfo.birthday){
                birthdayView.setText(DateUtils.formatMillisByPattern(userInfo.birthday, "yyyy-MM-dd"));
            }else{
                birthdayView.setText(R.string.label_select_birthday);
            }
            if(null!=userInfo.sign){
             signView.setText(userInfo.sign);
            }else{
                signView.setText(R.string.label_no_select);
            }
            if(null!=userInfo.provinceName){
                // Uses a single space between the names, while the result handlers use two.
                locationView.setText(userInfo.provinceName+" "+StringUtils.nullToEmpty(userInfo.cityName));
            }else{
                locationView.setText(R.string.label_pleace_select);
            }
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoUpdateActivity.class));
    }


    /**
     * Taps on ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_icon:
                showAvatarPicker();
                break;
            case R.id.rl_nick_name:
                editNickName();
                break;
            case R.id.rl_user_gendar:
                chooseGender();
                break;
            case R.id.rl_user_birthday:
                showBirthdayDialog();
                break;
            case R.id.rl_location:
                chooseLocation();
                break;
            case R.id.rl_user_sign:
                editSign();
                break;
            case R.id.rl_user_name:
                editUserName();
                break;
            case R.id.rl_change_pwd:
                NavigationHelper.openChangePassword((Context) this, 1);
                break;
        }
    }
    private void showBirthdayDialog(){
        timePickerDialog.show();
    }
    private void showAvatarPicker() {
        cameraHelper.show(userIconView);
    }

private void editUserName(){
    // The type code sent with the current value comes back in SELECT_TYPE, which is how
    // onActivityResult knows which field was edited.
    MyTextActivity.start(UserInfoUpdateActivity.this,getString(R.string.label_user_name), 327713,userInfo.userName);
}
    private void editNickName() {
        MyTextActivity.start(UserInfoUpdateActivity.this,getString(R.string.label_nick_name), 327712,userInfo.nickName);
    }

    private void chooseGender() {
        // Preselects the current gender in the dialog; -1 passes no matching index when the gender
        // is unset or unknown.
        genderIndex = genderToIndex(userInfo.gender);
        IdTypeDialog.showIdTypeSelectDialog(this, getResources().getString(R.string.label_gendar),
                getResources().getStringArray(R.array.gendar), null,new GenderSelectListener(this), genderIndex);
    }

    private void editSign() {
        MyTextActivity.start(UserInfoUpdateActivity.this,getString(R.string.label_sign), 327714,userInfo.sign);
    }

    private void chooseLocation() {
        // Passes a new empty AreaInfo rather than the user's current location.
        NavigationHelper.openAreaSelect(this, new AreaInfo(), REQUEST_LOCATION);
    }

    @Override
    public void onCameraChosen(ImageTask task) {
        task.setAction(CameraAction.OPEN_CAMERA_CROP)
                .setCrop(new CropParams(1, 1, 300, 300));
        closeCameraHelper();
    }

    @Override
    public void onGalleryChosen(ImageTask task) {
        task.setAction(CameraAction.OPEN_GALLERY_CROP)
                .setCrop(new CropParams(1, 1, 300, 300));
        closeCameraHelper();
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Clears the picker's state and then closes its chooser, after either source has been set up.
     */
    private void closeCameraHelper() {
        cameraHelper.reset();
        if (cameraHelper != null) {
            cameraHelper.dismiss();
        }
    }

    @Override
    public void onPhotoSelected(String path) {
        onPhotoPicked(path);
    }

    /**
     * Sends the entire record, not just the changed field, and gives the same record to the
     * callback.
     */
    void saveUserInfo(AppSettings userInfo) {
        showProgressDialog(getString(R.string.dlg_msg_saving));
        DeviceSessionManager deviceSessionManager = DeviceSessionManager.getInstance(this);
        deviceSessionManager.editUserInfo(userInfo, new UserInfoUpdateCallback(this,userInfo));
    }

    protected void onPhotoPicked(String filePath) {
        // Null or empty paths are dropped without uploading.
        if (filePath == null || filePath == null || filePath.length() <= 0) {
            return;
        }
        uploadPhoto(filePath);
    }

    protected void uploadPhoto(String path) {
        // uploadImages takes a list, so the single avatar path is wrapped in one.
        List<String> filePaths = new ArrayList<String>();
        filePaths.add(path);
        showProgressDialog(getString(R.string.dlg_msg_uploading));
        DeviceSessionManager deviceSessionManager = DeviceSessionManager.getInstance(this);
        deviceSessionManager.uploadImages(filePaths, new HeadIconUploadCallback(this));
    }

    /**
     * Maps the stored gender code to a dialog index: "2" to 1, "3" to 2, anything else (including
     * null or empty) to -1. It never returns index 0.
     */
    private int genderToIndex(String gender) {
        int value = -1;
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("2")) {
                value = 1;
            } else if (gender.equals("3")) {
                value = 2;
            }
        }
        return value;
    }

}
