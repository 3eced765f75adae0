/*
 * Tests RegisterFindPasswrodActivity, which the login screen opens in a register mode (with a
 * nickname field) or a password-reset mode, both verified by an SMS code the Backend server
 * records. requestCode types a number and taps the code button, sentCode waits until the server
 * holds a code for that number and the screen has toasted that it was sent, and submit taps the
 * dispatch button after a pause. The registration test also covers the agreement link, the resend
 * countdown, a wrong and then a refused code, and the welcome screen that hands over to the main
 * screen. The reset test proves the new password by logging in with it.
 */
package com.gartalix.gona.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.LogoActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.WebViewActivity;
import com.gartalix.gona.ui.guide.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Register and reset a forgotten password from the login screen, with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFindPasswrodActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so both tests share the same server and its recorded
        // SMS codes.
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        // Runs after each test, failed ones included, so a login made during registration does not
        // reach the next test.
        Backend.endSession();
    }

    private static String requestCode(RegisterFindPasswrodActivity screen, String mobile) throws Exception {
        LoginActivityTest.type(screen, R.id.phone, mobile);
        screen.findViewById(R.id.tv_get_validate_code).performClick();
        // Returns the code the server recorded for that number, not a value the screen displays.
        return sentCode(screen, mobile);
    }

    /** Waits for the code the stand-in "sent" by SMS and the screen's notice that it went. */
    private static String sentCode(RegisterFindPasswrodActivity screen, String mobile) throws Exception {
        // Waits for both conditions, so callers continue only after the server has the code and
        // the screen has reacted to the send.
        Backend.waitFor(() -> Backend.server.lastSmsCode(mobile) != null
                && screen.getString(R.string.verify_code_has_send_string).equals(ShadowToast.getTextOfLatestToast()));
        // Read again after the wait, because the value inside the lambda is not kept.
        return Backend.server.lastSmsCode(mobile);
    }

    private static void submit(RegisterFindPasswrodActivity screen) throws Exception {
        // Every submit in these tests waits 600 ms before tapping tv_dispatch, so two submits are
        // never closer together than that.
        Thread.sleep(600);
        screen.findViewById(R.id.tv_dispatch).performClick();
    }

    @Test
    public void registerChecksTheFormCountsDownOpensTheAgreementThenWelcomesAndReturnsOk() throws Exception {
        Application app = Backend.app();
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The splash screen stores the agreement URL in the preferences; the register screen's
        // agreement link opens it, as the later check of the "data" extra shows.
        Backend.waitFor(() -> AppPrefs.getAgreementUrl(app) != null);
        splash.finish();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Registration is started with request code 1; asked is kept so the same intent can carry
        // the result back to the login screen at the end.
        assertEquals(1, asked.requestCode);
        RegisterFindPasswrodActivity screen = Robolectric.buildActivity(RegisterFindPasswrodActivity.class, asked.intent).setup().get();
        // The nickname field is visible in register mode; in reset mode it is GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nickname).getVisibility());

        TextView agree = screen.findViewById(R.id.tv_agree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("data").endsWith("tfs/agreement.html"));

        TextView getCode = screen.findViewById(R.id.tv_get_validate_code);
        getCode.performClick();
        // With no phone typed, the code button only toasts phone_number_error_title.
        assertEquals(app.getString(R.string.phone_number_error_title), ShadowToast.getTextOfLatestToast());
        LoginActivityTest.type(screen, R.id.phone, "13700000001");
        getCode.performClick();
        // After a valid number the button disables itself, and one second of main-looper time
        // later shows validate_re_send with 60.
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.validate_re_send, 60), getCode.getText().toString());
        // The request was already made by the tap above, so only the wait is needed here.
        String code = sentCode(screen, "13700000001");

        LoginActivityTest.type(screen, R.id.validate_code, "12345");
        LoginActivityTest.type(screen, R.id.password, "pass1234");
        LoginActivityTest.type(screen, R.id.nickname, "Newbie");
        submit(screen);
        // A 5-digit code is refused on the screen with verify_code_error; the assertion needs no
        // wait.
        assertEquals(app.getString(R.string.verify_code_error), ShadowToast.getTextOfLatestToast());
        // The received code plus one, taken modulo 1000000 and zero-padded to six digits, is
        // well-formed yet always differs from the real one; for example "999999" becomes 0 and is
        // typed as "000000".
        LoginActivityTest.type(screen, R.id.validate_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        submit(screen);
        // The server refuses it and the toast ends in its code (2); nothing is logged in.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("(2)"));
        assertFalse(AppPrefs.isLoggedIn(app));

        // 61 seconds of main-looper time let the countdown run out, so the button is enabled again
        // and shows req_dynamic_code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(app.getString(R.string.req_dynamic_code), getCode.getText().toString());
        // Requests a fresh code rather than reusing the one the server already refused a guess
        // against.
        code = requestCode(screen, "13700000001");
        LoginActivityTest.type(screen, R.id.validate_code, code);
        submit(screen);
        // Success finishes the screen with RESULT_OK, logs in and stores the typed nickname.
        Backend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.isLoggedIn(app));
        assertEquals("Newbie", AppPrefs.getNickName(app));

        // Registration also opens WelcomeActivity; its enter button starts GonaActivity with
        // "type" 4097.
        WelcomeActivity welcome = Backend.next();
        welcome.findViewById(R.id.btn_welcome_enter).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(GonaActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4097, main.getIntExtra("type", -1));
        // Handing RESULT_OK for request 1 back to the login screen makes it finish as well.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        Application app = Backend.app();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_reset_password).performClick();
        RegisterFindPasswrodActivity screen = Backend.next();
        // The reset link opens the same activity with the pwd_get title and no nickname field.
        assertEquals(app.getString(R.string.pwd_get), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.nickname).getVisibility());

        // requestCode runs first as the argument, so the code is requested and then typed into its
        // field.
        LoginActivityTest.type(screen, R.id.validate_code, requestCode(screen, "13800000000"));
        LoginActivityTest.type(screen, R.id.password, "12345");
        submit(screen);
        // A 5-character new password is refused on the screen with password_error_retry.
        assertEquals(app.getString(R.string.password_error_retry), ShadowToast.getTextOfLatestToast());
        LoginActivityTest.type(screen, R.id.password, "reset5678");
        submit(screen);
        // A successful reset finishes the screen; the login screen built earlier stays usable.
        Backend.waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.reset_password_scuess), ShadowToast.getTextOfLatestToast());

        LoginActivityTest.type(login, R.id.phone, "13800000000");
        LoginActivityTest.type(login, R.id.password, "reset5678");
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(login::isFinishing);
        // The reset applies to account 10001, the account the login tests use for 13800000000.
        assertEquals(10001, AppPrefs.getUserId(app));
    }
}
