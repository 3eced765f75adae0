/*
 * Receives platform data results for the login activity. For status 200 with a non-null map, it
 * joins every entry into CRLF-separated key=value lines; onStart does nothing.
 */
package com.gartalix.gona.ui.login;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginActivityDataListener implements SocializeListeners.UMDataListener {

    final LoginActivity activity;

    LoginActivityDataListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        if (i != 200 || map == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : map.keySet()) {
            // A null value in the map would throw NullPointerException at toString().
            stringBuilder.append(str + "=" + map.get(str).toString() + "\r\n");
        }
    }
}
