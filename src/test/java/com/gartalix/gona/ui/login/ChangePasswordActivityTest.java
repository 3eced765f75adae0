/*
 * Goes from the mine tab to the profile screen, and from there to the password change screen. That
 * screen is built from the intent the profile started for a result. Four submissions check, in
 * order: a new password equal to the old one, a new password refused at once, a wrong old password
 * that only the server's answer rejects, and a valid change that finishes the screen. The profile
 * then receives that result and closes. A direct login through DeviceSessionManager with the new
 * password shows that the change took effect.
 */
package com.gartalix.gona.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.mine.activity.UserInfoUpdateActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Change the password from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Fills both fields and taps the button, without waiting. Callers wait themselves where the
     * check needs a server answer.
     */
    private static void change(ChangePasswordActivity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    @Test
    public void profileScreenChangesThePasswordAfterCheckingOldAndNewThenCloses() throws Exception {
        Application app = Backend.app();
        Backend.login();
        GonaActivity main = LoginActivityTest.mineTab(app);
        main.findViewById(R.id.icon_user_head).performClick();
        UserInfoUpdateActivity profile = Backend.next();
        profile.findViewById(R.id.rl_change_pwd).performClick();
        // The intent is taken from the profile's for-result queue and used to build the screen, so
        // the same intent can later key receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, asked.intent).setup().get();

        change(screen, "test1234", "test1234");
        // This case is refused without waiting, so the toast is read straight away.
        assertEquals(app.getString(R.string.change_password_same), ShadowToast.getTextOfLatestToast());
        change(screen, "test1234", "next5");
        assertEquals(app.getString(R.string.password_error_retry), ShadowToast.getTextOfLatestToast());
        change(screen, "wrong123", "next5678");
        // The wrong old password is rejected only after a server answer. The test waits for a
        // toast ending in "(1)", and the screen stays open.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("(1)"));
        assertFalse(screen.isFinishing());

        change(screen, "test1234", "next5678");
        Backend.waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        // The change screen's result code is passed back with no data, and the profile finishes on
        // receiving it.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(profile.isFinishing());

        // A local used inside the anonymous callback must be effectively final, so the answer goes
        // in the array's single slot. null means no answer yet.
        final Boolean[] ok = new Boolean[1];
        DeviceSessionManager.getInstance(app).login("13800000000", "next5678", new ResultCallback<Boolean>() {
            @Override
            public void onResult(boolean success, Boolean value, int code, String message) {
                ok[0] = success;
            }

            @Override
            public void onError(int code, String message) {
                ok[0] = false;
            }
        });
        Backend.waitFor(() -> ok[0] != null);
        assertTrue("the new password logs in", ok[0]);
    }
}
