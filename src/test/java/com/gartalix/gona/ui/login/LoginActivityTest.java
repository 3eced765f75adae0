/*
 * Drives the login screens in Robolectric against a Backend server that every test in the class
 * shares: signing in from the Mine tab, the third-party sign-in buttons, logging out from
 * settings, and a session the server ends. Each test builds only the activities it needs from the
 * intents the previous screen recorded, since Robolectric records started activities without
 * launching them. It then checks toasts, result codes, started intents and stored preferences. The
 * static helpers type and mineTab are package-visible, and the registration tests reuse type.
 */
package com.gartalix.gona.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.AppSettingsActivity;
import com.gartalix.gona.ui.views.LoginInputView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from the Mine tab, third-party sign-in, logout from settings, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so every test talks to the same server instance.
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        // JUnit runs this after every test, failed ones included, so a session one test opened
        // does not carry into the next.
        Backend.endSession();
    }

    /**
     * The LoginInputView's first child must be its EditText; any other layout makes the cast throw
     * ClassCastException. Works on any activity holding such a view, so the register screen uses
     * it too.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) ((LoginInputView) screen.findViewById(id)).getChildAt(0)).setText(text);
    }

    /** The main screen as it opens after the first start's guide, on its Mine tab. */
    static GonaActivity mineTab(Application app) {
        // Marks the first start as done before the activity is built, so GonaActivity reads that
        // flag during setup().
        AppPrefs.setNotFirstStart(app);
        // setup() runs create, start and resume, so the views exist when this returns; the same
        // "type" extra 4097 appears on the intent the welcome screen starts in the registration
        // test.
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        main.findViewById(R.id.rl_tab_personal_center).performClick();
        // Runs the work the tab click posted to the main looper before callers look up the Mine
        // tab's views.
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mineTabLoginChecksTheFormShowsAWrongPasswordThenStoresTheSessionAndReturnsOk() throws Exception {
        Application app = Backend.app();
        GonaActivity main = mineTab(app);
        main.findViewById(R.id.tv_click_login).performClick();
        // The login tap starts LoginActivity for a result; the test builds it from that recorded
        // intent.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        View button = login.findViewById(R.id.tv_login);

        type(login, R.id.phone, "1380000");
        type(login, R.id.password, "test1234");
        // A 7-digit phone keeps the button disabled even with a valid password.
        assertFalse(button.isEnabled());
        type(login, R.id.phone, "13800000000");
        type(login, R.id.password, "short");
        // With an 11-digit phone the button enables although the password has only 5 characters;
        // the password is checked only on the tap.
        assertTrue(button.isEnabled());
        button.performClick();
        // The short password is refused at once with login_failmsg; the assertion needs no wait.
        assertEquals(app.getString(R.string.login_failmsg), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong123");
        button.performClick();
        // The server's answer arrives asynchronously; the app shows error_return_data followed by
        // the server's code in parentheses, here 1 for the wrong password.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("(1)"));
        assertEquals(app.getString(R.string.error_return_data) + "(1)", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isLoggedIn(app));

        type(login, R.id.password, "test1234");
        button.performClick();
        // A successful login finishes the screen, so the test waits for that before reading the
        // result and what was stored (user 10001, nickname "Tester" from the server's account).
        Backend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10001, AppPrefs.getUserId(app));
        assertEquals("Tester", DbManager.getInstance(app).loadSettings().nickName);
    }

    @Test
    public void thirdPartyButtonsNeedTheAppInstalledAndTheStandInCancelsSignIn() throws Exception {
        Application app = Backend.app();
        // Started directly with a plain intent; this test needs no main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.ll_weixinlogin).performClick();
        // With nothing installed in the shadow package manager, each button only toasts an install
        // prompt.
        assertEquals(app.getString(R.string.wx_isinstall), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ll_qqlogin).performClick();
        assertEquals(app.getString(R.string.qq_isinstall), ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under that name, so the app's installed-package check now passes.
        shadowOf(app.getPackageManager()).installPackage(qq);
        for (int id : new int[]{R.id.ll_qqlogin, R.id.ll_wblogin}) {
            // Clears the toast record so the count below covers only this click.
            ShadowToast.reset();
            login.findViewById(id).performClick();
            // Each click shows two toasts, the latest being ym_delete_oauth.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.ym_delete_oauth), ShadowToast.getTextOfLatestToast());
        }
        // Sign-in never completes: the screen stays open and no login is stored.
        assertFalse(login.isFinishing());
        assertFalse(AppPrefs.isLoggedIn(app));
    }

    @Test
    public void settingsLogoutAsksThenClearsTheSessionAndTheButtonTurnsToLogin() throws Exception {
        Application app = Backend.app();
        // Logs in before the main screen is built, so the settings button starts as a logout
        // button.
        Backend.login();
        GonaActivity main = mineTab(app);
        main.findViewById(R.id.item_my_setting).performClick();
        AppSettingsActivity settings = Backend.next();
        TextView button = settings.findViewById(R.id.settings_logout);
        assertEquals(app.getString(R.string.label_btn_logout), button.getText().toString());

        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Logout waits for the dialog's OK before it does anything.
        confirm.findViewById(R.id.msg_dialog_btn_ok).performClick();
        // The logout completes asynchronously; afterwards the same button reads label_btn_login.
        Backend.waitFor(() -> !AppPrefs.isLoggedIn(app));
        assertFalse(confirm.isShowing());
        assertEquals(app.getString(R.string.label_btn_login), button.getText().toString());

        button.performClick();
        // The second tap opens LoginActivity through the application, with a plain start rather
        // than one for a result.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndedSessionClearsTheLoginAndOpensLoginOverTheCurrentScreen() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class)).setup().get();
        // Ends the sessions on the server after the screen is built, so the next request the app
        // sends is refused.
        Backend.server.endSessions();
        ((EditText) screen.findViewById(R.id.et_old_password)).setText("test1234");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("next5678");
        // The change-password submit is only a way to make an authenticated request.
        screen.findViewById(R.id.btn_change_password).performClick();
        Backend.waitFor(() -> !AppPrefs.isLoggedIn(app));
        // Lets the toast and the activity start that the app posted run before the checks.
        shadowOf(screen.getMainLooper()).idle();
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.server_error_NO_ACTIVE_DEVICE)));
        // The login screen opens for a result from the screen that was in use.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
