/*
 * Platform data listener reached through a LoginAuthListener. onStart toasts a start message on
 * that listener's activity context. onComplete, for status 200 with a non-null map, prints every
 * entry as a CRLF-separated key=value line to standard output.
 */
package com.gartalix.gona.ui.login;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.Map;

class LoginPlatformDataListener implements SocializeListeners.UMDataListener {

    final LoginAuthListener authListener;

    LoginPlatformDataListener(LoginAuthListener loginAuthListener) {
        this.authListener = loginAuthListener;
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        // Any other status code, or a null map, ends the callback with nothing printed.
        if (i != 200 || map == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : map.keySet()) {
            stringBuilder.append(str + "=" + map.get(str).toString() + "\r\n");
        }
        System.out.println(stringBuilder.toString());
    }

    @Override
    public void onStart() {
        ToastUtil.show(this.authListener.activity.context, "获取平台数据开始...");
    }
}
