/*
 * Drives the settings screen: it injects the item views, gives each item its own small listener
 * object, and refreshes icons, titles and the login/logout label on every resume. The listeners
 * call back into the package-private methods here and read the shared logoutDialog field. Cache
 * clearing runs asynchronously: ClearCacheClickListener shows a progress dialog, and
 * ClearCacheCallback posts one of the two message codes below, which onMessageReceived turns into
 * a reset summary and a timed dialog, or into a failure toast. Logout follows the same pattern
 * through LogoutDialogListener, doLogout and LogoutCallback.
 */
package com.gartalix.gona.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.AppSettingItem;

/**
 * 设置界面
 */
@ContentView(R.layout.ac_app_settings)
public class AppSettingsActivity extends BaseActivity {
    /**
     * Message code for a finished cache clear. ClearCacheCallback posts the literal 4097, which
     * equals 0x01001, so the two values must stay in step, as must 0x01002 and 4098 below.
     */
    private static final int MSG_CLEAR_CACHE_SUCCESS = 0x01001;
    private static final int MSG_CLEAR_CACHE_FAILED = 0x01002;
    /**
     * Confirmation dialog built lazily by showLogoutDialog and reused afterwards;
     * LogoutDialogListener dismisses it through this field before logging out.
     */
    Dialog logoutDialog ;
    /**
     * 访问者
     */
    @ViewInject(R.id.settings_common_visitors)
    private AppSettingItem visitorsItem;

    /**
     * 发票管理
     */
    @ViewInject(R.id.settings_common_invoices)
    private AppSettingItem invoicesItem;

    /**
     * 联系地址
     */
    @ViewInject(R.id.settings_common_addresses)
    private AppSettingItem addressesItem;

    /**
     * 联系电话
     */
    @ViewInject(R.id.settings_tel)
    private AppSettingItem telItem;

    /**
     * 意见反馈
     */
    @ViewInject(R.id.settings_feedback)
    private AppSettingItem feedbackItem;

    /**
     * 关于我们
     */
    @ViewInject(R.id.settings_about_us)
    private AppSettingItem aboutUsItem;

    /**
     * 给好评
     */
    @ViewInject(R.id.settings_prasize_app)
    private AppSettingItem priaseItem;

    /**
     * 清除缓存
     */
    @ViewInject(R.id.settings_clear_cache)
    private AppSettingItem clearCahceItem;

    /**
     * 注销
     */
    @ViewInject(R.id.settings_logout)
    private TextView logoutText;

    /**
     * 切换环境
     */
    @ViewInject(R.id.settings_switch_env)
    private TextView switchEnvText;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindItemListeners, because the listeners are attached to the injected
        // item fields.
        ViewUtils.inject(this);
        setBackAction();
        bindItemListeners();

        setTitleText(getString(R.string.title_settings));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only on create, so the logout button text reflects a login or
        // logout that happened on another screen.
        initSettingItems();

        super.onResume();
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case MSG_CLEAR_CACHE_SUCCESS:
                // Both branches close the progress dialog that ClearCacheClickListener opened.
                dismissProgressDialog();
                // The summary is set directly to zero instead of measuring the cache again.
                clearCahceItem.setSummary("0KB");
                showClearCacheDialog();
                break;
            case MSG_CLEAR_CACHE_FAILED:
                dismissProgressDialog();
                ToastUtil.show(this, getString(R.string.toast_clear_cache_ko));
                break;
        }
    }

    /**
     * 显示缓存数据被清除
     */
    private void showClearCacheDialog(){
        TimedDialog dialog = new TimedDialog(this);
        dialog.setText(getString(R.string.toast_clear_cache_ok));
        // TimedDialog is given a show duration of 3000.
        dialog.setShowDuration(3000);
        dialog.show();
    }

    private void bindItemListeners() {
        visitorsItem.setOnClickListener(new VisitorsClickListener(this));
        invoicesItem.setOnClickListener(new InvoicesClickListener(this));
        addressesItem.setOnClickListener(new AddressesClickListener(this));
        telItem.setOnClickListener(new TelClickListener(this));
        feedbackItem.setOnClickListener(new FeedbackClickListener(this));
        aboutUsItem.setOnClickListener(new AboutUsClickListener(this));
        // The cache size summary is computed once, in onCreate; onResume does not recompute it,
        // and only the success message resets it.
        clearCahceItem.setSummary(ToastUtil.getCacheSize(this));
        clearCahceItem.setOnClickListener(new ClearCacheClickListener(this));
        priaseItem.setOnClickListener(new PraiseClickListener(this));

        logoutText = (TextView) findViewById(R.id.settings_logout);
        logoutText.setOnClickListener(new LogoutClickListener(this));

        // The environment switch entry is hidden on this screen.
        switchEnvText.setVisibility(View.GONE);
    }

    /**
     * 切换服务器环境后结束进程
     */
    private void switchEnv() {
        ToastUtil.clearAppData(this);
        if ("env_online.xml".equals(AppPrefs.getEnvFileName(this))) {
            AppPrefs.saveEnv(this, "env_test.xml");
        } else {
            AppPrefs.saveEnv(this, "env_online.xml");
        }

        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void initSettingItems() {
        visitorsItem.setIconAndTitle(R.drawable.ic_setting_visitors, R.string.title_common_visitors);
        invoicesItem.setIconAndTitle(R.drawable.ic_setting_visitors, R.string.title_common_invoices);
        addressesItem.setIconAndTitle(R.drawable.ic_setting_addresses, R.string.title_common_addresses);
        telItem.setIconAndTitle(R.drawable.ic_setting_tel, R.string.label_settings_tel);
        feedbackItem.setIconAndTitle(R.drawable.ic_setting_feedback, R.string.label_settings_feedback);
        feedbackItem.setSummary(getString(R.string.label_sum_lets_to_be_better));
        aboutUsItem.setIconAndTitle(R.drawable.ic_setting_about, R.string.label_settings_about_us);
        priaseItem.setIconAndTitle(R.drawable.ic_setting_upgrade, R.string.label_settings_pround);
        clearCahceItem.setIconAndTitle(R.drawable.ic_setting_clear, R.string.label_settings_clear_cache);

        updateLogoutButton();
    }

    /**
     * Opens the feedback screen through NavigationHelper.openFeedback; FeedbackClickListener is
     * the caller.
     */
    final void openAboutUs() {
        NavigationHelper.openFeedback(this);
    }

    final void showLogoutDialog() {
        // Built only once per activity instance, and later calls show the same dialog. The OK
        // button gets LogoutDialogListener; the cancel button gets no listener.
        if (logoutDialog == null) {
            logoutDialog = DialogUtils.createMessageDialog(this, null, getString(R.string.label_dlg_msg_sure_logout), getString(R.string.label_btn_ok), getString(R.string.label_btn_cancel),new LogoutDialogListener(this), null);
        }

        logoutDialog.show();
    }

    final void doLogout() {
        // The progress dialog stays up until LogoutCallback dismisses it in either onResult or
        // onError.
        showProgressDialog(getString(R.string.dlg_msg_logout));
        DeviceSessionManager.getInstance(this).logout(new LogoutCallback(this));
    }

    final void updateLogoutButton() {
        // LogoutClickListener checks the same flag, so the label matches the action taken on click
        // as long as the flag has not changed since the last refresh.
        if (AppPrefs.isLoggedIn(this)) {
            logoutText.setText(R.string.label_btn_logout);
        } else {
            logoutText.setText(R.string.label_btn_login);
        }
    }

    /**
     * Opens the market rating page through NavigationHelper; PraiseClickListener is the caller.
     */
    final void openPraise() {
        NavigationHelper.openMarketRating(this);
    }
}
