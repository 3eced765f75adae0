/*
 * Drives the settings page the way a user reaches it. settings() marks the app as started before
 * and launches the main screen from the launcher intent. It waits for the activity Backend hands
 * out next to finish, then opens the Mine tab and its settings item, and returns the settings
 * screen. The tests click rows and read each started intent through opens(), which reduces it to a
 * short class name, or to an action and a data URI. One Backend runs for the class, and each
 * test's session ends after that test.
 */
package com.gartalix.gona.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.home.AboutYiMayActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page from the Mine tab, feedback, about, public account and service terms. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        Backend.endSession();
    }

    /**
     * Pops the next started intent off the application's queue; each call consumes one intent, so
     * calls must match clicks one to one.
     */
    private static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks a row and names what it started. An explicit intent gives its short class name
     * relative to the package, such as ".ui.common.FeedbackActivity". An implicit one gives its
     * action, a space and its data URI, such as the dial action followed by " tel:400-800-8000".
     */
    private static String opens(View row) {
        row.performClick();
        Intent intent = opened();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    /** A later start from the launcher (the splash over the main screen loads the system config), Mine, settings. */
    private static AppSettingsActivity settings(Application app) throws Exception {
        // Marks the app as started before, so the launch below takes the later-start path that
        // this helper's comment describes.
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The main screen is touched only after the activity Backend yields next, the splash, is
        // finishing.
        Backend.waitFor(Backend.<Activity>next()::isFinishing);
        main.findViewById(R.id.rl_tab_personal_center).performClick();
        // Runs the main looper's pending tasks so that work queued by the tab switch is done
        // before the settings item is clicked.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.item_my_setting).performClick();
        return Backend.next();
    }

    @Test
    public void settingsRowsOpenTheirPagesAndClearingTheCacheShowsATimedNotice() throws Exception {
        Application app = Backend.app();
        Backend.login();
        AppSettingsActivity settings = settings(app);
        assertEquals(".ui.common.person.activity.VisitorListActivity", opens(settings.findViewById(R.id.settings_common_visitors)));
        assertEquals(".ui.common.invoice.activity.InvoiceSelectActivity", opens(settings.findViewById(R.id.settings_common_invoices)));
        assertEquals(".ui.common.address.activity.AddressListActivity", opens(settings.findViewById(R.id.settings_common_addresses)));
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-8000", opens(settings.findViewById(R.id.settings_tel)));
        assertEquals(".ui.common.FeedbackActivity", opens(settings.findViewById(R.id.settings_feedback)));
        assertEquals(".ui.home.AboutYiMayActivity", opens(settings.findViewById(R.id.settings_about_us)));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + app.getPackageName(),
                opens(settings.findViewById(R.id.settings_prasize_app)));
        assertEquals(View.GONE, settings.findViewById(R.id.settings_switch_env).getVisibility());

        // A 4096-byte file makes the cache non-empty, so clearing it has something to delete and
        // the size summary has a real change to show.
        Files.write(new File(app.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        settings.findViewById(R.id.settings_clear_cache).performClick();
        // Waiting on the dialog type skips any earlier dialog that may still be the latest one.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimedDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(0, app.getCacheDir().list().length);
        TextView summary = settings.findViewById(R.id.settings_clear_cache).findViewById(R.id.tv_summary);
        assertEquals("0KB", summary.getText().toString());
        // After settle(2500) the notice still shows, and after a further settle(1000), 3500 ms in
        // all, it is gone, so its timeout falls between those two points.
        Backend.settle(2500);
        assertTrue(notice.isShowing());
        Backend.settle(1000);
        assertFalse(notice.isShowing());
    }

    @Test
    public void feedbackNeedsContentTakesAtMost300CharactersChecksTheContactAndSends() throws Exception {
        Application app = Backend.app();
        settings(app).findViewById(R.id.settings_feedback).performClick();
        FeedbackActivity feedback = Backend.next();
        View send = feedback.findViewById(R.id.sm_title_bar_btn_right);
        EditText content = feedback.findViewById(R.id.add_feed_content);
        EditText contact = feedback.findViewById(R.id.add_feed_info);
        assertFalse(send.isClickable());
        // Builds 310 characters from a zeroed char array; the field keeps only 300 of them, and
        // the counter reads "300/300字".
        content.setText(new String(new char[310]).replace('\0', 'a'));
        assertEquals(300, content.length());
        assertEquals("300/300字", ((TextView) feedback.findViewById(R.id.add_feed_num_change)).getText().toString());
        content.setText("");
        assertFalse(send.isClickable());
        // Blanks alone are no content.
        content.setText("   ");
        assertFalse(send.isClickable());

        content.setText("The map page loads slowly");
        assertTrue(send.isClickable());
        // Both a bare word and a string with no @ get the same error toast, so the contact check
        // turns them down on click.
        for (String wrong : new String[]{"abc", "not-an-address"}) {
            contact.setText(wrong);
            send.performClick();
            assertEquals(app.getString(R.string.phone_email_error), ShadowToast.getTextOfLatestToast());
        }
        contact.setText("me@example.com");
        send.performClick();
        // The success toast is read only after the feedback screen has finished.
        Backend.waitFor(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheServiceTermsThePublicAccountAndTheServiceLine() throws Exception {
        Application app = Backend.app();
        settings(app).findViewById(R.id.settings_about_us).performClick();
        AboutYiMayActivity about = Backend.next();
        // The version line must end with the package's versionName, whatever text the layout puts
        // in front of it.
        assertTrue(((TextView) about.findViewById(R.id.tv_version_info)).getText().toString().endsWith(
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName));
        about.findViewById(R.id.tv_service).performClick();
        Intent terms = opened();
        assertEquals(".ui.common.WebViewActivity", terms.getComponent().getShortClassName());
        // The terms address is found by searching the extras' string form, so the key it travels
        // under is left open.
        assertTrue(terms.getExtras().toString().contains("agreement.html"));
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-8000", opens(about.findViewById(R.id.tv_phone)));

        about.findViewById(R.id.tv_weixin).performClick();
        WeiXinPublicCodeActivity code = Backend.next();
        // The back key is sent straight to onKeyDown, and that alone finishes the public account
        // code screen.
        code.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(code.isFinishing());

        // The service terms screen is built directly rather than reached from the about screen,
        // and its web view must have loaded that fixed address.
        ServiceTermsActivity service = Robolectric.buildActivity(ServiceTermsActivity.class,
                new Intent(app, ServiceTermsActivity.class)).setup().get();
        assertEquals("http://www.baidu.com", shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
