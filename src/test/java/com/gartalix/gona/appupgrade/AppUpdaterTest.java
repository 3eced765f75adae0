package com.gartalix.gona.appupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.views.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update check at start, the normal and forced update dialogs, the APK download and install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Each test starts the app again, so the session and database singletons are ended here to
     * keep them from leaking into the next test.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /**
     * Marks the app as past its first start, then creates, starts and resumes GonaActivity with
     * the type extra set.
     */
    private static GonaActivity start(Application app) {
        AppPrefs.setNotFirstStart(app);
        return Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
    }

    private static Dialog dialogWith(int id) throws Exception {
        // Waits until the newest dialog is showing and holds the given view, so an earlier or
        // half-built dialog is not picked up.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Downloads through the progress dialog until the installer opens; the stand-in's APK arrives whole. */
    private static void install(Application app, Dialog update, int button) throws Exception {
        update.findViewById(button).performClick();
        Intent[] installer = new Intent[1];
        // The array lets the lambda keep the intent it found; the first activity started after the
        // click is taken as the installer.
        Backend.waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        // The progress dialog was shown, but it is closed by the time the installer opens.
        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.dlg_title_upgrade), text(progress, R.id.title));
        NumberProgressBar bar = progress.findViewById(R.id.number_progress_bar);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(installer[0].getData().getPath());
        // The bar's maximum is the APK size, so progress at max and equal to the file length means
        // every byte was counted and written.
        assertTrue(bar.getMax() > 32 * 1024);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(bar.getMax(), apk.length());
        try (ZipFile zip = new ZipFile(apk)) {
            // Reading the classes.dex entry size proves the download is a complete archive.
            assertEquals(100000, zip.getEntry("classes.dex").getSize());
        }
    }

    @Test
    public void aNewerVersionOffersTheUpdateThenDownloadsItWithProgressAndOpensTheInstaller() throws Exception {
        Backend.server.publishVersion("83", false);
        Application app = Backend.app();
        start(app);
        Dialog update = dialogWith(R.id.msg_dialog_btn_cancel);
        assertEquals(83, AppPrefs.getLogStatusInt(app, "app_latest_ver"));
        assertEquals("A new version is available.", text(update, R.id.msg_dlg_content));
        assertEquals(app.getString(R.string.update_next_time), text(update, R.id.msg_dialog_btn_ok));
        // The update-now label is on the cancel button id and the later label on the ok id, so the
        // clicks below use the cancel id.
        assertEquals(app.getString(R.string.update_now), text(update, R.id.msg_dialog_btn_cancel));
        // Drains screens started earlier, so the null check after the click sees only what the
        // click opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        update.findViewById(R.id.msg_dialog_btn_cancel).performClick();
        // Before storage is marked mounted, update now shows the sdcard_unavailable toast, closes
        // the dialog and opens nothing within 300 ms.
        assertEquals(app.getString(R.string.sdcard_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
        Backend.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once storage is mounted, a fresh start shows the dialog again; a normal update leaves
        // the main screen running.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GonaActivity main = start(app);
        install(app, dialogWith(R.id.msg_dialog_btn_cancel), R.id.msg_dialog_btn_cancel);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeDeclinedAndClosesTheAppOnceTheInstallerOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.server.publishVersion("90", true);
        Application app = Backend.app();
        GonaActivity main = start(app);
        Dialog update = dialogWith(R.id.msg_dialog_btn_ok);
        assertEquals("Gona 1.0", text(update, R.id.msg_dlg_content));
        assertEquals(app.getString(R.string.force_update), text(update, R.id.msg_dialog_btn_ok));
        // A forced update hides the cancel button and makes the dialog not cancelable, and the
        // main screen finishes once the installer opens.
        assertEquals(View.GONE, update.findViewById(R.id.msg_dialog_btn_cancel).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        install(app, update, R.id.msg_dialog_btn_ok);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSameVersionIsSilentAtStartAndACheckByHandSaysThereIsNoUpdate() throws Exception {
        Backend.server.publishVersion("82", false);
        Application app = Backend.app();
        GonaActivity main = start(app);
        // Waiting for 82 to be stored shows the start check has finished before the test asserts
        // that nothing appeared.
        Backend.waitFor(() -> AppPrefs.getLogStatusInt(app, "app_latest_ver") == 82);
        Backend.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());

        // A check by hand shows the checking dialog, then the no-update toast, and closes that
        // dialog.
        new AppUpdater(main, new Handler(Looper.getMainLooper())).checkForUpdate(true);
        assertEquals(app.getString(R.string.dlg_msg_app_check_update), text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.toast_no_update), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
