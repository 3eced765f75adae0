/*
 * One screen serving both registration and password recovery, selected by an int intent extra that
 * defaults to registration. The two static entry points differ in mode and in whether a result is
 * returned; onStart configures the inputs once and wires the listeners. Requesting a code asks
 * AccountService to send it and drives a countdown, and submitting validates the form and calls
 * register or resetPassword. AccountService reports back through Messages to onMessageReceived,
 * which updates the countdown label, shows outcomes and closes the screen on success.
 */
package com.gartalix.gona.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.service.account.AccountService;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.LoginInputView;
import com.gartalix.gona.tools.FormValidator;

@ContentView(R.layout.activity_register_find_password)
public class RegisterFindPasswrodActivity extends BaseActivity implements View.OnClickListener, LoginInputView.OnTextChangeListener {
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_REGISTER = 1;
    private static final int TYPE_FIND_PASSWORD = 2;

    @ViewInject(R.id.phone)private LoginInputView phoneInput;
    @ViewInject(R.id.validate_code)private LoginInputView validateCodeInput;
    @ViewInject(R.id.password)private LoginInputView passwordInput;
    @ViewInject(R.id.nickname)private LoginInputView nicknameInput;

    @ViewInject(R.id.tv_get_validate_code)private TextView getCodeButton;
    @ViewInject(R.id.tv_dispatch)private TextView submitButton;
    @ViewInject(R.id.tv_agree)private TextView agreementView;

    @ViewInject(R.id.iv_back)private ImageView backButton;
    @ViewInject(R.id.title)private TextView titleView;

    private AccountService accountService;

    /**
     * Boxed so that null means not yet read from the intent; isRegisterMode fills it on first use.
     */
    private Integer type;

    public static void startForResult(Activity activity, int requestCode) {
        launch(TYPE_REGISTER, activity, requestCode);
    }

    public static void start(Activity activity) {
        // The -1 request code goes unused, because launch starts only the register mode for a
        // result.
        launch(TYPE_FIND_PASSWORD, activity, -1);
    }

    private static void launch(int type, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterFindPasswrodActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (type == TYPE_REGISTER) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hasTitleBar = false;
        ViewUtils.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
        setListeners();
    }

    private void initViews() {
        if (this.accountService == null) {
            // All setup sits inside this null check so it runs once even though onStart can
            // repeat; without it, setupAgreementLink would append the agreement text again on each
            // restart.
            this.accountService = new AccountService(this, this.loadingHelper);

            boolean registerMode = isRegisterMode();

            this.submitButton.setText(registerMode ? R.string.register : R.string.commit);
            // Each input gets a numeric mode. Phone and password use different modes for register
            // and recovery, while the code and nickname modes are shared.
            this.phoneInput.setMode(registerMode ? 3 : 4);
            this.validateCodeInput.setMode(5);
            this.passwordInput.setMode(registerMode ? 6 : 7);
            this.nicknameInput.setMode(8);

            this.nicknameInput.setVisibility(registerMode ? View.VISIBLE : View.GONE);
            this.agreementView.setVisibility(registerMode ? View.VISIBLE : View.GONE);
            this.titleView.setText(registerMode ? R.string.register: R.string.pwd_get);
            if (registerMode){
                setupAgreementLink();
            }
        }
    }

    private void setupAgreementLink() {
        this.agreementView.append(getString(R.string.register_bottom_before));
        String agreementHint = getString(R.string.register_agree_hint);
        SpannableString spannable = new SpannableString(agreementHint);
        // The span covers the whole hint, from 0 to its length, so tapping any part of it triggers
        // ConfigLinkSpan; the leading text appended before it is not clickable.
        spannable.setSpan(new ConfigLinkSpan(this), 0, agreementHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight keeps the pressed link from being painted with a
        // background colour.
        this.agreementView.setHighlightColor(0x00000000);
        this.agreementView.append(spannable);
        // LinkMovementMethod is what delivers taps to the clickable span; without it the text
        // would show but not respond.
        this.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setListeners() {
        this.getCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.phoneInput.setOnTextChangeListener(this);
        this.validateCodeInput.setOnTextChangeListener(this);
        this.nicknameInput.setOnTextChangeListener(this);
        this.passwordInput.setOnTextChangeListener(this);
    }

    private boolean isRegisterMode() {
        if (type == null) {
            // With no extra in the intent, the screen falls back to registration.
            type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REGISTER);
        }
        return type == TYPE_REGISTER;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == this.getCodeButton.getId()) {
            // 获取验证码

            String phone = this.phoneInput.getText();
            // validatePhone checks the network before the number format and shows its own toast on
            // failure.
            if (validatePhone(phone)) {
                accountService.sendVerifyCode(phone);
                // Starts the countdown at 60; the button is disabled here at once and re-enabled
                // only when a countdown message reaches 0.
                accountService.countDown(60);
                this.getCodeButton.setEnabled(false);
            }
        } else if (id == this.submitButton.getId()) {
            // 提交
            if (ClickGuard.isFastDoubleClick()) {
                return;
            }

            String phone = this.phoneInput.getText();
            String validateCode = this.validateCodeInput.getText();
            String password = this.passwordInput.getText();
            String nickname = this.nicknameInput.getText();

            if (!validateForm(phone, validateCode, password, nickname)) {
                return;
            }

            if (isRegisterMode()) {
                accountService.register(phone, validateCode, password, nickname);
            } else {
                accountService.resetPassword(phone, validateCode, password);
            }

        } else if (id == this.backButton.getId()) {
            finish();
        }
    }

    private boolean validateForm(String phone, String validateCode, String password, String nickname) {
        // Checks run in order and stop at the first failure, each showing one toast; validatePhone
        // repeats the network check and shows its own toast, so that branch adds nothing more.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getString(R.string.error_network_retry));
            return false;
        } else if (!validatePhone(phone)) {
            return false;
        } else if (!isValidVerifyCode(validateCode)) {
            ToastUtil.show(this, R.string.verify_code_error);
            return false;
        } else if (!FormValidator.isValidPassword(password)) {
            //密码长度出错
            ToastUtil.show(this, getString(R.string.password_error_retry));
            return false;
        } else if (isRegisterMode() && (nickname.length() <2 || nickname.length() > 20)) {
            ToastUtil.show(this, getString(R.string.hint_input_nickname));
            return false;
        }
        return true;
    }

    private  boolean isValidVerifyCode(String code){
        String regex = "\\d{6}";
        // matches must cover the whole string, so exactly six digits pass: 123456 does, while
        // 12345, 1234567 and 12a456 do not.
        return code.matches(regex);
    }

    private boolean validatePhone(String phone) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getString(R.string.error_network_retry));
            return false;
        } else if (!ToastUtil.isPhoneNumber(phone)) {
            ToastUtil.show(this, getString(R.string.phone_number_error_title));
            return false;
        }
        return true;
    }


    @Override
    public void onMessageReceived(Message msg) {
        // Passed to the base class before the AccountService codes are handled here.
        super.onMessageReceived(msg);
        int msgWhat = msg.what;
        if (msgWhat == AccountService.MSG_COUNTDOWN) {
            // 刷新获取验证码按钮文本
            int duration = msg.arg1;
            updateCountdown(duration);
        } else if (msgWhat == AccountService.MSG_SEND_CODE_SUCCESS) {
            ToastUtil.show(this, R.string.verify_code_has_send_string);
        } else if (msgWhat == AccountService.MSG_SEND_CODE_FAILED) {
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        } else if (msgWhat == AccountService.MSG_REGISTER_SUCCESS) {
            ToastUtil.show(this, R.string.register_success);
            // After registering, the welcome screen is opened and RESULT_OK is returned to the
            // caller that started this screen for a result, and then the screen closes.
            NavigationHelper.openWelcome(this);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (msgWhat == AccountService.MSG_REGISTER_FAILED) {
            ToastUtil.show(this,  StringUtils.getErrorMessage(this, msg.arg1));
        } else if (msgWhat == AccountService.MSG_RESET_PASSWORD_SUCCESS) {
            // 密码重置成功
            ToastUtil.show(this, R.string.reset_password_scuess);
            finish();
        } else if (msgWhat == AccountService.MSG_RESET_PASSWORD_FAILED) {
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        }
    }

    private void updateCountdown(int duration){
        // Each countdown message carries the remaining count in arg1 and asks for the next one
        // with one less. Traced from 2: the label shows 2 and countDown(1) is called, then 1 and
        // countDown(0), and at 0 the button is re-enabled with its request-code text.
        if (duration > 0) {
            this.getCodeButton.setEnabled(false);
            this.getCodeButton.setText(getString(R.string.validate_re_send, duration));
            accountService.countDown(duration - 1);
        } else {
            this.getCodeButton.setEnabled(true);
            this.getCodeButton.setText(R.string.req_dynamic_code);
        }
    }

    @Override
    public void onTextChanged(LoginInputView view, String s) {
        // Only non-emptiness and the phone format are checked to enable submit, with the nickname
        // required just in register mode; the full rules wait for validateForm on click.
        if (this.isRegisterMode()) {
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.passwordInput.getText())
                    && ToastUtil.isPhoneNumber(this.phoneInput.getText())
                    && !TextUtils.isEmpty(this.validateCodeInput.getText())
                    && !TextUtils.isEmpty(this.nicknameInput.getText()));
        } else {
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.passwordInput.getText())
                    && ToastUtil.isPhoneNumber(this.phoneInput.getText())
                    && !TextUtils.isEmpty(this.validateCodeInput.getText()));
        }
    }


}
