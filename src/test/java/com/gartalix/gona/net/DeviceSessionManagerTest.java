/*
 * Runs DeviceSessionManager's register, login, token renewal, SMS request and image upload against
 * a GatewayServer bound to a free local port. A plain Application keeps the app's own application
 * class out of it. Each test gets a new server, and setUp loads the app config before pointing
 * ApiClient's API, upload and file URLs at that server. Calls answer on worker threads and post to
 * the main looper, so waitFor idles the looper in a polling loop until a Result is marked done.
 * registered and loggedIn chain the setup steps and fail with the server's code and message if one
 * fails.
 */
package com.gartalix.gona.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.config.ConfigLoader;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.GatewayServer;

/** The session layer against the backend stand-in, called the way the app calls DeviceSessionManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSessionManagerTest {
    private GatewayServer server;
    private Application context;
    private String base;

    /** What a callback received; the worker threads post it to the main looper. */
    static class Result<T> implements ResultCallback<T> {
        /**
         * done is written last in both callbacks, so once the volatile flag reads true the other
         * fields already hold that answer.
         */
        volatile boolean done;
        boolean success;
        T value;
        int code;
        String message;

        @Override
        public void onResult(boolean success, T value, int code, String message) {
            this.success = success;
            this.value = value;
            this.code = code;
            this.message = message;
            done = true;
        }

        /**
         * onError leaves success false and value null, so await(r).success is false for an error
         * answer.
         */
        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The permission and a fixed device id are set before any call, so reading the device id
        // through TelephonyManager returns this value.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        server = new GatewayServer();
        base = "http://127.0.0.1:" + server.start(0) + "/";
        // The app's default settings, then the stand-in's free port.
        ConfigLoader.load(context, context.getAssets());
        ApiClient.setApiUrl(base + "m.api");
        ApiClient.setUploadUrl(base + "upload?x=1");
        ApiClient.setTfsUrl(base + "tfs/");
    }

    @After
    public void tearDown() {
        // The manager comes from getInstance, so it is released before the next test builds a
        // server on another port.
        DeviceSessionManager.getInstance(context).release();
        server.stop();
    }

    private static boolean waitFor(Condition condition) throws Exception {
        // The deadline is 20 seconds, and each pass runs posted main-looper tasks and then sleeps
        // 10 ms. The condition is checked once more after the loop, so an answer that lands on the
        // last pass still counts.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.met();
    }

    interface Condition {
        boolean met();
    }

    private static <T> Result<T> await(final Result<T> result) throws Exception {
        assertTrue("no answer in time", waitFor(() -> result.done));
        return result;
    }

    private DeviceSessionManager registered() throws Exception {
        DeviceSessionManager dsm = DeviceSessionManager.getInstance(context);
        Result<Boolean> r = new Result<Boolean>();
        dsm.register(NetworkUtils.getDeviceId2(context), r);
        assertTrue("register: " + r.code + " " + r.message, await(r).success);
        return dsm;
    }

    private DeviceSessionManager loggedIn() throws Exception {
        DeviceSessionManager dsm = registered();
        Result<Boolean> r = new Result<Boolean>();
        dsm.login("13800000000", "test1234", r);
        assertTrue("login: " + r.code + " " + r.message, await(r).success);
        return dsm;
    }

    @Test
    public void deviceRegistersAndStoresItsCredentials() throws Exception {
        DeviceSessionManager dsm = registered();
        String deviceId = AppPrefs.getDeviceToken(context);
        assertFalse(TextUtils.isEmpty(deviceId));
        // The data-token file must hold exactly the device token's bytes, while the certificate
        // file is only required to be non-empty.
        assertEquals(deviceId, new String(read(context.openFileInput(AppPrefs.getDataTokenFileName(context)))));
        assertTrue(read(context.openFileInput(AppPrefs.getCertFileName(context))).length > 0);
        // Signed with the stored certificate, a device-level call (user.requestSmsPassword) is accepted.
        Result<Boolean> sms = new Result<Boolean>();
        // Made while only registered, with no user login, so it relies on device-level signing
        // alone.
        dsm.requestSmsCode("13900000000", sms);
        assertTrue(sms.code + " " + sms.message, await(sms).success);
        assertNotNull(server.lastSmsCode("13900000000"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndStoresTheSessionOfTheRightOne() throws Exception {
        DeviceSessionManager dsm = registered();
        Result<Boolean> wrong = new Result<Boolean>();
        dsm.login("13800000000", "not-the-password", wrong);
        assertFalse(await(wrong).success);
        // A wrong password answers with code 1 and the server's message, and no user token is
        // stored.
        assertEquals(1, wrong.code);
        assertEquals("wrong password", wrong.message);
        assertTrue(TextUtils.isEmpty(AppPrefs.getUserToken(context)));

        Result<Boolean> right = new Result<Boolean>();
        dsm.login("13800000000", "test1234", right);
        assertTrue(right.code + " " + right.message, await(right).success);
        assertFalse(TextUtils.isEmpty(AppPrefs.getUserToken(context)));
        // The in-memory accessToken must equal the stored token, and user id 10001 and the phone
        // number come from the server's account.
        assertEquals(AppPrefs.getUserToken(context), dsm.accessToken);
        assertEquals(10001L, AppPrefs.getUserId(context));
        assertEquals("13800000000", AppPrefs.getMobilePhone(context));
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheNextRequestSucceeds() throws Exception {
        final DeviceSessionManager dsm = loggedIn();
        final String oldToken = AppPrefs.getUserToken(context);
        server.expireTokens();

        Result<Boolean> first = new Result<Boolean>();
        dsm.changePassword("test1234", "test5678", first);
        // The first call after expiry fails with -300. The renewal finishes after this answer,
        // which is why the check below polls.
        assertEquals(-300, await(first).code);
        // Renewed (user.renewUserToken) and stored, and the session the requests go out with carries it.
        assertTrue("token renewed", waitFor(() -> !oldToken.equals(AppPrefs.getUserToken(context))
                && dsm.deviceInfo.buildQuery(new BaseRequest[0]).contains("_tk=" + AppPrefs.getUserToken(context))));
        assertNotEquals(oldToken, dsm.accessToken);

        Result<Boolean> next = new Result<Boolean>();
        dsm.changePassword("test1234", "test5678", next);
        assertTrue(next.code + " " + next.message, await(next).success);
    }

    @Test
    public void uploadedPictureIsServedUnderTheImageHost() throws Exception {
        DeviceSessionManager dsm = registered();
        File picture = new File(context.getCacheDir(), "p.jpg");
        // A three-byte file is enough to compare what the server returns byte for byte.
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Result<List<String>> r = new Result<List<String>>();
        dsm.uploadImages(Arrays.asList(picture.getPath()), r);
        assertTrue(r.code + " " + r.message, await(r).success);
        // The returned URL lies under the tfs/ URL set in setUp, and fetching it yields the same
        // three bytes.
        assertTrue(r.value.get(0).startsWith(base + "tfs/"));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, read(new URL(r.value.get(0)).openStream())));
    }

    /**
     * Reads until read returns -1 and closes the stream; used for both private files and URL
     * streams.
     */
    private static byte[] read(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
