package com.gartalix.gona;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.GatewayServer;

/**
 * Test support for the app's jobs: the backend stand-in on 127.0.0.1:18080, the address in the
 * app's env files (start it in @BeforeClass, before Robolectric creates GonaApplication, which
 * registers the device at start), the app's default settings, and waiting for the app's replies
 * while the main looper runs.
 */
public final class Backend {
    public static GatewayServer server;

    private Backend() {
    }

    public static void start() throws Exception {
        server = new GatewayServer();
        server.start(Integer.getInteger("backend.port", 18080));
    }

    public static void stop() {
        endSession();
        server.stop();
    }

    /**
     * Ends the app's session and database: its singletons outlive a test's application (all tests
     * share one JVM), so a test class that starts several apps calls this after each test.
     */
    public static void endSession() {
        DeviceSessionManager.getInstance(RuntimeEnvironment.getApplication()).release();
        DbManager.getInstance(RuntimeEnvironment.getApplication()).releaseInstance();
    }

    /** The app with its default settings and its device registered. */
    public static Application app() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> !TextUtils.isEmpty(AppPrefs.getDeviceToken(app)));
        return app;
    }

    /** Logs the seed's test user in, the way the login screen's service does. */
    public static void login() throws Exception {
        final boolean[] done = new boolean[2];
        DeviceSessionManager.getInstance(app()).login("13800000000", "test1234",
                new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(boolean ok, Boolean value, int code, String message) {
                        done[0] = true;
                        done[1] = ok;
                    }

                    @Override
                    public void onError(int code, String message) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
        assertTrue("login", done[1]);
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (time moving on) until the condition holds; fails after 20 s. */
    public static void waitFor(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run for a while, e.g. for replies that change nothing a test can poll. */
    public static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Opens the screen the app last started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
