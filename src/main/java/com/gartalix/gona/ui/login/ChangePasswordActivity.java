/*
 * Collects an old and a new password for AccountService and reports the server's answer. The
 * submit button's listener is given this activity, and through it can reach the package-private
 * inputs, validatePasswords and accountService. onMessageReceived closes the screen only on
 * success; on failure it shows the message for the error code and leaves the screen open.
 */
package com.gartalix.gona.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.service.account.AccountService;
import com.gartalix.gona.tools.FormValidator;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

/**
 * Old and new password; on success RESULT_OK goes back to the profile screen that asked.
 */
@ContentView(R.layout.ac_change_password)
public class ChangePasswordActivity extends BaseActivity {
    @ViewInject(R.id.et_old_password)
    EditText oldPasswordInput;

    @ViewInject(R.id.et_new_password)
    EditText newPasswordInput;

    @ViewInject(R.id.btn_change_password)
    private Button submitButton;

    /**
     * Created in onCreate with the base class's loadingHelper; its replies come back as
     * MSG_CHANGE_PASSWORD_* messages.
     */
    AccountService accountService;

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        // Only an Activity can receive a result; any other context starts the screen plainly, so
        // no RESULT_OK reaches it.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setTitleText(getString(R.string.change_password));
        accountService = new AccountService(this, loadingHelper);
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Returns true only when both pass FormValidator.isValidPassword and the two differ. Each
     * failure shows its own toast, so a valid pair with identical text fails at the second check.
     */
    boolean validatePasswords(String oldPassword, String newPassword) {
        if (!FormValidator.isValidPassword(oldPassword) || !FormValidator.isValidPassword(newPassword)) {
            ToastUtil.show(this, R.string.password_error_retry);
            return false;
        }
        // This is checked only after both are valid, so the format message takes priority over the
        // same-password one.
        if (oldPassword.equals(newPassword)) {
            ToastUtil.show(this, R.string.change_password_same);
            return false;
        }
        return true;
    }

    @Override
    public void onMessageReceived(Message msg) {
        if (msg.what == AccountService.MSG_CHANGE_PASSWORD_SUCCESS) {
            ToastUtil.show(this, R.string.change_password_success);
            // RESULT_OK is set before finish so that the caller's onActivityResult receives it.
            setResult(RESULT_OK);
            finish();
        } else if (msg.what == AccountService.MSG_CHANGE_PASSWORD_FAILED) {
            // arg1 carries the error code, which StringUtils turns into the text shown; the screen
            // stays open for another try.
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        }
    }
}
