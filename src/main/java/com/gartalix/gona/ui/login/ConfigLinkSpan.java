/*
 * Clickable text span for the register and find-password screen that draws its text white and
 * underlined. When tapped, it opens the stored agreement URL in a web view, or shows a
 * config-error toast if no URL is stored.
 */
package com.gartalix.gona.ui.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;

class ConfigLinkSpan extends ClickableSpan {

    final RegisterFindPasswrodActivity activity;

    ConfigLinkSpan(RegisterFindPasswrodActivity registerFindPasswrodActivity) {
        this.activity = registerFindPasswrodActivity;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // -1 is 0xFFFFFFFF, which is opaque white.
        textPaint.setColor(-1);
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        // The URL is read again for the open call and passed through ImageUtil.encodeUrl before it
        // reaches the web view.
        if (AppPrefs.getAgreementUrl(this.activity) != null) {
            NavigationHelper.openWebView(this.activity, ImageUtil.encodeUrl(AppPrefs.getAgreementUrl(this.activity)));
        } else {
            ToastUtil.show(this.activity, this.activity.getString(R.string.toast_server_sys_config_error));
        }
    }
}
