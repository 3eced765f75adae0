/*
 * Form screen that creates a new address or edits the one passed in the "data" extra, chosen in
 * onCreate by whether that extra is null. Text watchers on the name, phone, area and detail fields
 * keep the title-bar save button enabled only while all four are non-empty. The area row opens an
 * area picker, and the picked area is copied into selectedArea and shown in areaView. On save,
 * submit checks the fields in order, writes them into the AddressInfo and calls the presenter;
 * onMessageReceived then reports the outcome and, on success, finishes with RESULT_OK.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.AreaInfo;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.address.AddressPresenter;
import com.gartalix.gona.tools.FormValidator;

/**
 * @desc 添加地址/编辑地址
 */
@ContentView(R.layout.ac_add_update_address)
public class AddOrUpdateAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @ViewInject(R.id.sm_titile_bar_left_icon)
    private ImageView backIcon;

    @ViewInject(R.id.sm_title_bar_btn_right)
    private Button saveButton;

    @ViewInject(R.id.sm_title_bar_content)
    private TextView titleView;

    @ViewInject(R.id.et_name)
    private EditText nameEdit;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_post_code)
    private EditText postCodeEdit;
    @ViewInject(R.id.ll_area)
    private RelativeLayout areaLayout;
    @ViewInject(R.id.et_area)
    private TextView areaView;
    @ViewInject(R.id.et_address)
    private EditText addressEdit;
    @ViewInject(R.id.cb_is_default)
    private CheckBox defaultCheckBox;

    /**
     * The address being edited, or null in add mode until submit creates one; submit changes this
     * object in place before sending it to the presenter.
     */
    private AddressInfo address;

    // 修改后的省市区
    AreaInfo selectedArea;

    private AddressPresenter presenter;

    /**
     * Opens the form for a result; a null addressInfo puts it in add mode, and any other value
     * puts it in edit mode with the fields filled from that address.
     */
    public static void launch(Activity activity, int requestCode, AddressInfo addressInfo) {
        Intent intent = new Intent(activity, AddOrUpdateAddressActivity.class);
        intent.putExtra("data", addressInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * mode is set once in onCreate and read only by submit, to choose between addAddress and
     * updateAddress.
     */
    private int modeAdd = 1, modeEdit = 2, mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        // Must run before initListeners and the prefill, which both use the injected views.
        ViewUtils.inject(this);
        presenter = new AddressPresenter(this, loadingHelper);
        address = (AddressInfo) getIntent().getSerializableExtra("data");
        initListeners();
        if (address == null) {
            titleView.setText(getString(R.string.title_add_or_update_address));
            mode = modeAdd;
        } else {
            titleView.setText(getString(R.string.title_update_address));
            mode = modeEdit;
            // Runs after initListeners, so the text watchers are already attached. Each setText
            // re-evaluates the save button, which is enabled once the required fields are filled.
            fillForm();
        }
    }

    /**
     * Copies only the non-empty fields of the passed address into the views, so empty ones keep
     * the layout's content. When province and city names match, the city is left out: province
     * "Beijing", city "Beijing", district "Chaoyang" shows "Beijing Chaoyang".
     */
    private void fillForm() {
        if (!StringUtils.isEmpty(address.receiverName)) {
            nameEdit.setText(address.receiverName);
        }
        if (!StringUtils.isEmpty(address.phone)) {
            phoneEdit.setText(address.phone);
        }
        if (!StringUtils.isEmpty(address.postCode)) {
            postCodeEdit.setText(address.postCode);
        }

        if (!StringUtils.isEmpty(address.provinceName)) {
            if (address.provinceName.equals(address.cityName)) {
                areaView.setText(address.provinceName + " " + address.districtName);
            } else {
                areaView.setText(address.provinceName + " " + address.cityName + " " + address.districtName);
            }
        }
        if (!StringUtils.isEmpty(address.detailAddress)) {
            addressEdit.setText(address.detailAddress);
        }
        if (!StringUtils.isEmpty(address.defaultFlag)) {
            // defaultFlag is compared with checkedValue, so any stored value other than "1" leaves
            // the box unchecked.
            defaultCheckBox.setChecked(address.defaultFlag.equals(checkedValue));
        }
    }

    private int maxNameLength = 20;

    private void initListeners() {
        saveButton.setText(getString(R.string.label_btn_finish));
        saveButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        // Called before the watchers are attached, so an empty add form starts with the button
        // disabled; later edits re-run it through afterTextChanged.
        updateSubmitState();
        addressEdit.addTextChangedListener(this);
        areaView.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sm_titile_bar_left_icon:
                // 返回
                finish();
                break;
            case R.id.ll_area:
                // 选择地区
                NavigationHelper.openAreaSelect(this, null, 0);

                break;
            case R.id.sm_title_bar_btn_right:
                // 完成
                submit();
                break;

            default:
                break;
        }
    }

    // 离开确认框，确定后关闭页面
    private void showLeaveDialog() {
        DialogUtils.createMessageDialog(this, null, getString(R.string.leave_message),
                getString(R.string.label_btn_ok), getString(R.string.label_btn_cancel), new FinishClickListener(this), null).show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name (valid
     * and without special characters), phone, post code only when one was entered, non-empty area,
     * then a detail address length from 2 to 100 inclusive. For example, a 1-character or
     * 101-character address shows address_error, while a blank post code passes.
     */
    private void submit() {
        String name = nameEdit.getText().toString();
        // Only the phone is trimmed; the other fields are checked and stored exactly as typed.
        String phone = phoneEdit.getText().toString().trim();
        String postCode = postCodeEdit.getText().toString();
        String area = areaView.getText().toString();
        String addressStr = addressEdit.getText().toString();
        String default1 = toStoredValue(defaultCheckBox.isChecked());
        if (FormValidator.isValidName(name) && !FormValidator.containsSpecialChars(name)) {
            if (!ToastUtil.isPhoneNumber(phone)) {
                ToastUtil.show(this, getString(R.string.phone_error));
            } else if (!StringUtils.isEmpty(postCode) && !FormValidator.isValidPostCode(postCode)) {
                ToastUtil.show(this, getString(R.string.postcode_error));
            } else if (StringUtils.isEmpty(area)) {
                ToastUtil.show(this, getString(R.string.area_null));
            } else if (addressStr.length() < 2 || addressStr.length() > 100) {
                ToastUtil.show(this, getString(R.string.address_error));
            } else {
                // 提交数据

                if (address == null) {
                    address = new AddressInfo();
                }
                address.receiverName = name;
                address.phone = phone;
                address.postCode = postCode;

                // selectedArea stays null unless the picker returned a result, so an edit without
                // a new pick keeps the address's existing province, city and district fields.
                if (selectedArea != null) {
                    address.cityName = selectedArea.cityName;
                    address.cityCode = selectedArea.cityCode;
                    // Full-width ideographic spaces (U+3000) are removed from the district name
                    // before it is stored, the same way appendArea removes them for display.
                    address.districtName = selectedArea.districtName.replaceAll("\u3000", "");
                    address.districtCode = selectedArea.districtCode;
                    address.provinceName = selectedArea.provinceName;
                    address.provinceCode = selectedArea.provinceCode;
                }
                address.detailAddress = addressStr;
                address.defaultFlag = default1;
                // userId comes from preferences at save time, not from the passed address.
                address.userId = AppPrefs.getUserId(this);
                // The progress dialog shown here is dismissed in onMessageReceived when the
                // presenter's reply arrives.
                if (mode == modeAdd) {
                    showProgressDialog(getString(R.string.dialog_add_ing));
                    presenter.addAddress(address);
                } else {
                    showProgressDialog(getString(R.string.dialog_edit_ing));

                    presenter.updateAddress(address);
                }
            }

        } else {
            ToastUtil.show(this, getString(R.string.name_error_limit));
        }
    }

    /**
     * Maps the checkbox to the stored defaultFlag string: true gives "1", false gives "0".
     */
    private String toStoredValue(boolean checked) {
        return checked ? checkedValue : uncheckedValue;
    }

    /**
     * These instance fields are set at construction, so they already hold their values when
     * onCreate and fillForm read them.
     */
    private String checkedValue = "1";
    private String uncheckedValue = "0";

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // 地区
                onAreaResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Cancelled picks are ignored. The picked values are copied field by field into selectedArea,
     * which is created on the first pick and reused for later ones. The rebuilt area text set on
     * areaView fires the text watcher, so the save button is checked again.
     */
    private void onAreaResult(int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            AreaInfo area = (AreaInfo) data.getSerializableExtra("data");

            if (selectedArea == null) {
                selectedArea = new AreaInfo();
            }
            selectedArea.cityName = area.cityName;
            selectedArea.cityCode = area.cityCode;
            selectedArea.districtCode = area.districtCode;
            selectedArea.districtName = area.districtName;
            selectedArea.provinceName = area.provinceName;
            selectedArea.provinceCode = area.provinceCode;

            StringBuffer buffer = new StringBuffer();
            appendArea(area, buffer);
            areaView.setText(buffer.toString());
        }
    }

    /**
     * Builds the displayed area with two spaces between parts. Province "Guangdong", city
     * "Shenzhen", district "Nanshan" gives "Guangdong  Shenzhen  Nanshan". Province and city both
     * "Beijing" with district "Chaoyang" skips the city and gives "Beijing  Chaoyang".
     */
    private void appendArea(AreaInfo area, StringBuffer buffer) {
        buffer.append(StringUtils.nullToEmpty(area.provinceName));
        // 如果省市相同，则不显示市
        if (!area.cityName.equals(area.provinceName)) {
            buffer.append("  ");
            buffer.append(StringUtils.nullToEmpty(area.cityName));
        }
        if (!StringUtils.isEmpty(area.cityName)) {
            buffer.append("  ");
        }
        if (!StringUtils.isEmpty(area.districtName)) {

            buffer.append(StringUtils.nullToEmpty(area.districtName.replaceAll("\u3000", "")));
        }
    }

    /**
     * The post code is optional, so it is not checked here; the button is enabled only when the
     * name, detail address, phone and area text are all non-empty.
     */
    private void updateSubmitState() {
        if (StringUtils.isEmpty(nameEdit.getText().toString()) || StringUtils.isEmpty(addressEdit.getText().toString())
                || StringUtils.isEmpty(phoneEdit.getText().toString()) || StringUtils.isEmpty(areaView.getText().toString())) {
            IdTypes.disableButton(AddOrUpdateAddressActivity.this, saveButton);
        } else {
            IdTypes.enableButton(AddOrUpdateAddressActivity.this, saveButton);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any change in one of the four watched fields re-checks the save button; the other two
     * TextWatcher callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    /**
     * The progress dialog is dismissed for every message before the switch. Each handled what
     * value shows a string resource. The two cases whose toasts report a finished add or edit also
     * set RESULT_OK and finish, so a caller such as AddressListActivity, which reloads on
     * RESULT_OK, refreshes its list. The error cases leave the form open for another try.
     */
    @Override
    public void onMessageReceived(Message msg) {

        dismissProgressDialog();
        switch (msg.what) {
            case 327698:
                ToastUtil.show(this, getString(R.string.add_finish));
                setResult(RESULT_OK);
                finish();
                break;

            case 327699:
                ToastUtil.show(this, getString(R.string.add_error));
                break;
            case 327702:
                ToastUtil.show(this, getString(R.string.edit_finish));
                setResult(RESULT_OK);
                finish();
                break;
            case 327703:
                ToastUtil.show(this, getString(R.string.edit_error));
                break;
            default:
                break;
        }
    }

    private String dialogText;
    private String pendingText;
}
