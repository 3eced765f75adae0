package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.WeiXinPublicCodeActivity;

/**
 * 
 * @描述： 关于页面
 */
public class AboutYiMayActivity extends BaseActivity implements OnClickListener {

    @ViewInject(R.id.tv_service)
    private TextView serviceView;

    @ViewInject(R.id.tv_weixin)
    private TextView weixinView;

    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.tv_version_info)
    private TextView versionInfoView;

    @ViewInject(R.id.tv_content1)
    private TextView content1View;

    @ViewInject(R.id.tv_content2)
    private TextView content2View;

    @ViewInject(R.id.tv_content3)
    private TextView content3View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about_up);
        // Pan mode moves the window content instead of resizing it when a soft keyboard opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Injection has to run after setContentView, because the @ViewInject fields are looked up
        // in the inflated layout. They stay null until then, and showAboutText reads them.
        ViewUtils.inject(this);
        setTitleText(getString(R.string.label_settings_about_us));
        showAboutText();
        // initListeners also needs the injected rows, and this activity becomes the single click
        // handler for all three of them.
        initListeners();
    }

    private void showAboutText() {
        content1View.setText(R.string.about_us_content1);
        content2View.setText(R.string.about_us_content2);
        content3View.setText(R.string.about_us_content3);
        versionInfoView.setText("copyright\u00a9  2015Examplesoft. All rights reserved\u7248\u672c"
                + ToastUtil.getVersionName(this));
    }

    /**
     *
     * @描述：初始化布局控件的关联 和事件
     */
    private void initListeners() {
        serviceView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
    }

    /**
     * This is a plain launcher; the screen returns no result, so the caller does not need
     * startActivityForResult.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutYiMayActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_service:
            // The agreement URL is read once for the null check and read again for the call. When
            // it is null, a configuration-error toast appears instead of the web view.
            String httpUrl = AppPrefs.getAgreementUrl(this);
            if (httpUrl != null) {
                NavigationHelper.openWebView(this,
                        ImageUtil.normalizeUrl(AppPrefs.getAgreementUrl(this)));
            } else {
                ToastUtil.show(this,
                        getString(R.string.toast_server_sys_config_error));
            }
            break;
        case R.id.tv_weixin:
            Intent intent = new Intent(this, WeiXinPublicCodeActivity.class);
            startActivity(intent);
            // The custom enter and exit animations apply to the WeiXinPublicCodeActivity launch
            // because this call comes right after startActivity.
            overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
            break;
        case R.id.tv_phone:
            // The service number is looked up in AppPrefs on every tap and then passed to
            // ToastUtil.callPhone.
            ToastUtil.callPhone(this, AppPrefs.getServicePhone(this));
            break;
        default:
            break;
        }
    }
}
