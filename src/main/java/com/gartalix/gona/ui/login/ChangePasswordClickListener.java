/*
 * Click handler for the password-change screen: it reads the old and new password fields from the
 * owning activity and calls changePassword only when that activity's validatePasswords accepts
 * both.
 */
package com.gartalix.gona.ui.login;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String pwd = this.activity.oldPasswordInput.getText().toString();
        String pwd2 = this.activity.newPasswordInput.getText().toString();
        if(activity.validatePasswords(pwd, pwd2)){
            activity.accountService.changePassword(pwd, pwd2);
        }
    }
}
