/*
 * Login screen that signs a user in by phone number and password, or through QQ, WeChat or Sina
 * Weibo via the Umeng social SDK. onCreate injects the views and registers the three SSO
 * platforms; onStart creates the AccountService and wires the listeners, so both must run before
 * any click. A phone login passes validateLoginInput, shows a progress dialog and calls
 * AccountService.login, whose outcome comes back as a Message to onMessageReceived. A social login
 * goes through authorizeWith, which either runs OAuth first or fetches the platform profile
 * directly, and onActivityResult forwards SSO results back to the SDK.
 */
package com.gartalix.gona.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.gartalix.gona.R;
import com.gartalix.gona.service.account.AccountService;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.LoginInputView;
import com.gartalix.gona.util.AppInstallChecker;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginInputView.OnTextChangeListener {
    @ViewInject(R.id.tv_reset_password)
    private TextView resetPasswordView;

    @ViewInject(R.id.tv_login)
    private TextView loginButton;

    @ViewInject(R.id.tv_register)
    private TextView registerView;

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.phone)
    private LoginInputView phoneInput;

    @ViewInject(R.id.password)
    private LoginInputView passwordInput;

    private AccountService loginService;

    private UMSocialService socialService;

    public static final int REQUEST_CODE_LOGIN = 10;

    @ViewInject(R.id.ll_weixinlogin)
    private LinearLayout weixinLoginLayout;

    @ViewInject(R.id.ll_qqlogin)
    private LinearLayout qqLoginLayout;

    @ViewInject(R.id.ll_wblogin)
    private LinearLayout weiboLoginLayout;

    /**
     * Blocks QQ and WeChat when their apps are not installed, showing a toast and returning; Sina
     * has no such check. An already authenticated platform skips OAuth and goes straight to
     * fetchPlatformInfo; otherwise LoginAuthListener calls fetchPlatformInfo after a successful
     * authorization.
     */
    private void authorizeWith(SHARE_MEDIA platformType){

        if(SHARE_MEDIA.QQ.equals(platformType)){
            if(!AppInstallChecker.isQqInstalled(this)){
                ToastUtil.show(this, this.getString(R.string.qq_isinstall));
                return;
            }
        }

        if(SHARE_MEDIA.WEIXIN.equals(platformType)){
            if(!AppInstallChecker.isWeixinInstalled(this)){

                ToastUtil.show(this, this.getString(R.string.wx_isinstall));
                return;
            }
        }
        if (!OauthHelper.isAuthenticated(context, platformType)){
            socialService.doOauthVerify(context,platformType,new LoginAuthListener(this));
        } else {
            fetchPlatformInfo(platformType);
        }
    }

    /**
     * Package-private so LoginAuthListener can call it once OAuth yields a uid; the result goes to
     * LoginActivityDataListener.
     */
    void fetchPlatformInfo(SHARE_MEDIA platformType){
        socialService.getPlatformInfo(context, platformType, new LoginActivityDataListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hasTitleBar = false;
        ViewUtils.inject(this);
        initSocialLogin();
    }

    private void initSocialLogin() {
        // Must be created first: initSinaPlatform sets its handler on this service's config, and
        // onActivityResult reads handlers back from the same config.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        initQqPlatform();
        initWeixinPlatform();
        initSinaPlatform();
    }

    private void initSinaPlatform() {
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    private void initWeixinPlatform() {
        new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart; the null check inside keeps one AccountService across restarts,
        // and the listener setters simply replace the earlier ones.
        setupInputModes();
        bindClickListeners();
    }

    private void bindClickListeners() {
        phoneInput.setOnTextChangeListener(this);
        passwordInput.setOnTextChangeListener(this);

        resetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);

    }

    private void setupInputModes() {
        // Created lazily here rather than in onCreate, so a login click depends on onStart having
        // run.
        if (this.loginService == null) {
            this.loginService = new AccountService(this, this.loadingHelper);
        }
        this.phoneInput.setMode(1);
        this.passwordInput.setMode(2);
    }

    private void initQqPlatform() {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP closes the activities stacked above an existing LoginActivity in the task
        // rather than piling another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // The switch handles the three social-login layouts; the if-chain below covers the
        // remaining buttons.
        switch (v.getId()){
            case R.id.ll_weixinlogin:
                authorizeWith(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qqlogin:
                authorizeWith(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_wblogin:
                authorizeWith(SHARE_MEDIA.SINA);
                break;
        }

        int id = v.getId();
        if (id == this.loginButton.getId()) {
            // 登录
            String phone = phoneInput.getText();
            String password = passwordInput.getText();

            // The button-enable check in onTextChanged is looser, so this stricter check still has
            // to run on click.
            if (!validateLoginInput(phone, password)) {
                return;
            }

            // The dialog shown here is dismissed in onMessageReceived, which does so for every
            // message it gets.
            showProgressDialog((String) null);
            loginService.login(phone, password);
        } else if (id == this.resetPasswordView.getId()) {
            // 找回密码
            NavigationHelper.openFindPassword(this);
        } else if (id == this.registerView.getId()) {
            // 注册
            NavigationHelper.openRegisterFindPassword(this, 1);
        } else if (id == this.backButton.getId()) {
            finish();
        }
    }

    private boolean validateLoginInput(String phone, String password) {
        // Rejects a badly formed phone number or a password outside 6 to 16 characters inclusive:
        // 5 characters fail, 6 and 16 pass, and 17 fail. The network check only runs once the
        // format passes.
        if (!ToastUtil.isPhoneNumber(phone)|| password.length()<6||password.length()>16) {
            ToastUtil.show(this, getString(R.string.login_failmsg));
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getString(R.string.error_network_retry));
            return false;
        }

        return true;
    }

    @Override
    public void onMessageReceived(Message msg) {
        // what 1 is a successful login, which logs an analytics event, returns RESULT_OK to the
        // caller and closes; what 2 shows the error text mapped from arg1.
        switch (msg.what) {
            case 1:
                Analytics.onEvent(LoginActivity.this,"UserLogin");
                ToastUtil.show(LoginActivity.this, R.string.login_success);
                setResult(RESULT_OK);
                finish();
                break;

            case 2:
                ToastUtil.show(LoginActivity.this, StringUtils.getErrorMessage(this, msg.arg1));
                break;
            default:
                break;
        }
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to openRegisterFindPassword, so an OK result from
        // that screen closes login as well.
        if(requestCode == 1 && resultCode == RESULT_OK){
            finish();
        }
        // Every result is also offered to the Umeng SSO handler registered for this request code
        // so the SDK can finish a pending authorization; codes with no handler are ignored.
        UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTextChanged(LoginInputView view, String s) {
        // Enables login only for a well-formed phone and any non-empty password; the length limits
        // are left to validateLoginInput.
        loginButton.setEnabled(ToastUtil.isPhoneNumber(phoneInput.getText()) && !TextUtils.isEmpty(passwordInput.getText()));
    }


}
