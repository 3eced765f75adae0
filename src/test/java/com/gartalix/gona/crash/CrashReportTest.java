/*
 * Checks that a crash on the main screen reaches the crash report. Building GonaActivity installs
 * a CrashHandler as the default uncaught-exception handler, and the test calls that handler
 * directly with an IllegalStateException. A temporary SecurityManager turns the handler's
 * System.exit into a SecurityException, so the test keeps running. The test then checks that
 * BugReportActivity was started with the stack trace, builds that screen from the same intent,
 * checks which panels it shows, and checks that its reboot button finishes it.
 */
package com.gartalix.gona.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.security.Permission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An uncaught error on any base screen opens the crash report, whose button closes it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void anUncaughtErrorOpensTheCrashReportWithTheStackTraceAndEndsTheProcess() throws Exception {
        Application app = Backend.app();
        // Clearing the default handler first means the instanceof check below proves that building
        // GonaActivity installed a CrashHandler, and not that one was left over from an earlier
        // test in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
        AppPrefs.setNotFirstStart(app);
        Robolectric.buildActivity(GonaActivity.class, new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // Drains the started-activity queue, so the next getNextStartedActivity after the crash
        // returns what the handler started and not a screen opened during setup.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }

        SecurityManager before = System.getSecurityManager();
        // the handler ends the process with System.exit(10): stopped here so the test goes on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // A no-op checkPermission lets every other permission check pass; without it the base
            // SecurityManager could refuse calls such as restoring the previous manager.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without calling System.exit.
            fail("process not ended");
        } catch (SecurityException e) {
            // checkExit puts the status into the message, so this asserts the handler exits with
            // status 10.
            assertEquals("exit 10", e.getMessage());
        } finally {
            // Restored in finally, so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(BugReportActivity.class.getName(), report.getComponent().getClassName());
        // The exception is created in this test method, so the trace starts with its toString and
        // its first frame is in CrashReportTest.
        assertTrue(report.getStringExtra(ReportExtras.EXTRA_STACKTRACE)
                .startsWith("java.lang.IllegalStateException: boom\n\tat com.gartalix.gona.crash.CrashReportTest"));

        BugReportActivity screen = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.debug_info).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exception_info).getVisibility());
        assertEquals(app.getString(R.string.label_error_app_crash),
                ((TextView) screen.findViewById(R.id.crash_text)).getText().toString());
        screen.findViewById(R.id.btn_app_reboot).performClick();
        assertTrue(screen.isFinishing());
    }
}
