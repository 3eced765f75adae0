package com.gartalix.gona.service.account;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * Login, SMS code, register, reset and change password. Results reach the handler as the MSG_*
 * pairs below, a failure with the server code in arg1 and its message in obj.
 */
public class AccountService extends HandlerDispatcher {
    public static final int MSG_LOGIN_SUCCESS = 1;
    public static final int MSG_LOGIN_FAILED = 2;
    public static final int MSG_COUNTDOWN = 3;
    public static final int MSG_SEND_CODE_SUCCESS = 4;
    public static final int MSG_SEND_CODE_FAILED = 5;
    public static final int MSG_REGISTER_SUCCESS = 6;
    public static final int MSG_REGISTER_FAILED = 7;
    public static final int MSG_RESET_PASSWORD_SUCCESS = 8;
    public static final int MSG_RESET_PASSWORD_FAILED = 9;
    public static final int MSG_CHANGE_PASSWORD_SUCCESS = 10;
    public static final int MSG_CHANGE_PASSWORD_FAILED = 11;

    public AccountService(Context context, Handler handler) {
        super(context, handler);
    }

    private DeviceSessionManager session() {
        return DeviceSessionManager.getInstance(context);
    }

    public void login(String phone, String password) {
        session().login(phone, password, new AccountCallback(this, MSG_LOGIN_SUCCESS, MSG_LOGIN_FAILED));
    }

    public void sendVerifyCode(String phone) {
        session().requestSmsCode(phone, new AccountCallback(this, MSG_SEND_CODE_SUCCESS, MSG_SEND_CODE_FAILED));
    }

    /** The phone and SMS code go out as the session credentials, the password and nickname as parameters. */
    public void register(String phone, String code, String password, String nickname) {
        session().registerAccount(phone, code, password, nickname, false, new AccountCallback(this, MSG_REGISTER_SUCCESS, MSG_REGISTER_FAILED));
    }

    public void resetPassword(String phone, String code, String password) {
        session().resetPassword(phone, code, password, new AccountCallback(this, MSG_RESET_PASSWORD_SUCCESS, MSG_RESET_PASSWORD_FAILED));
    }

    public void changePassword(String oldPassword, String newPassword) {
        session().changePassword(oldPassword, newPassword, new AccountCallback(this, MSG_CHANGE_PASSWORD_SUCCESS, MSG_CHANGE_PASSWORD_FAILED));
    }

    /** One tick a second: MSG_COUNTDOWN with the seconds left in arg1; the screen asks for the next. */
    public void countDown(int seconds) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN, seconds, 0), 1000);
        }
    }
}
