/*
 * Checks that the push registration id reaches the backend at three points. A registration
 * broadcast first stores the id in AppPrefs. After that, every launch of GonaActivity and every
 * login adds one row to the backend's msgRelevance table. bound(count) waits until the table holds
 * exactly count rows and returns the newest one. The single test therefore has to produce rows one
 * at a time, in the order launch, login, launch.
 */
package com.gartalix.gona.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.Backend;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push id is bound to the device at start, and to the user after login and at later starts. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * count is the total number of rows expected so far, not an index, so it must be at least 1.
     * With count 2 this waits for exactly two rows and returns rows.get(1), the row the latest
     * step added.
     */
    private static JSONObject bound(int count) throws Exception {
        Backend.waitFor(() -> Backend.server.rows("msgRelevance").size() == count);
        List<JSONObject> rows = Backend.server.rows("msgRelevance");
        return rows.get(count - 1);
    }

    /**
     * Launches the main screen the way the launcher does, with ACTION_MAIN and CATEGORY_LAUNCHER.
     * It then takes the screen that launch started through Backend.next().
     */
    private static void start() throws Exception {
        Robolectric.buildActivity(GonaActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Backend.next();
    }

    @Test
    public void thePushIdIsSentAtStartAndAfterLoginWithTheUser() throws Exception {
        Application app = Backend.app();
        AppPrefs.setNotFirstStart(app);
        String id = JPushInterface.getRegistrationID(app);
        // The broadcast carries the id that JPushInterface reports, with the app's package as its
        // category. The test later compares every backend row against this same id.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory("com.gartalix.gona")
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        // Gives the broadcast receiver 100 ms to store the id before it is read back from
        // AppPrefs.
        Backend.settle(100);
        assertEquals(id, AppPrefs.getRegistrationId(app));

        start();
        // The first row comes from a launch before any login. It pairs the id with the device
        // token kept in AppPrefs, not with a user.
        JSONObject device = bound(1);
        assertEquals(id, device.getString("registrationId"));
        assertEquals(AppPrefs.getDeviceToken(app), device.getString("deviceId"));

        Backend.login();
        // Login adds the second row, which now carries the logged-in user's id.
        JSONObject login = bound(2);
        assertEquals(id, login.getString("registrationId"));
        assertEquals("10001", login.getString("userId"));

        start();
        // A launch while logged in adds a third row that carries the phone as well as the user id.
        JSONObject again = bound(3);
        assertEquals(id, again.getString("registrationId"));
        assertEquals("13800000000", again.getString("phone"));
        assertEquals("10001", again.getString("userId"));
    }
}
