/*
 * Builds API sessions and sends batches of requests to a configurable endpoint, routing each reply
 * through an ApiResponseListener back into handleErrorCode. The endpoint URLs and the API version
 * are static fields shared by every caller. createClient and createClientWithCertificate record
 * the context in a static field that createSessionClient, loadDeviceId and handleErrorCode read
 * later, so one of those factories must run first. The device token is looked up in preferences,
 * then in two files, and is cached back into preferences once it is found.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.shop.api.net.ApiSession;
import com.app.sdk.net.DeviceInfo;
import com.app.net.BaseRequest;
import com.app.net.NotificationStore;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ApiClient {

    public static final String BASE_URL = "http://192.168.1.204/m.api";
    public static final String TFS_URL = "http://192.168.1.209:7500/v1/tfs/";
    private static final String DEFAULT_VERSION = "1";

    public static String UPLOAD_URL = "http://192.168.0.123:8080/upload/file";
    public static String uploadUrl = UPLOAD_URL;
    public static String tfsUrl = TFS_URL;

    /**
     * Read by sendRequests on each send; an empty value there is replaced by BASE_URL.
     */
    private static String apiUrl = BASE_URL;
    private static String apiVersion = DEFAULT_VERSION;

    /**
     * Null until a client factory has run; the static helpers below depend on it.
     */
    private static Context appContext;

    /**
     * Builds a session with no certificate from the current API version, the device id and
     * DeviceSessionManager's public key; a later setApiVersion does not change this session's
     * version string.
     */
    public static ApiSession createClient(Context context) {
        appContext = context;
        return new ApiSession(apiVersion, NetworkUtils.getDeviceId2(context),DeviceSessionManager.publicKey);
    }


    /**
     * Creates a session and attaches the certificate: from the file at the given path when
     * the network is available and the file exists, otherwise from the app's private copy.
     */
    public static DeviceInfo createClientWithCertificate(Context context,String publicKeyPemFilePath,String appId) {

        appContext = context;
        DeviceInfo client = new DeviceInfo(apiVersion, NetworkUtils.getDeviceId2(context),DeviceSessionManager.publicKey);
        // A null appId means no certificate is attached and the bare session is returned.
        if (appId != null) {
            // When offline, the given path is never checked; only the app-private copy named by
            // AppPrefs is read.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                try (InputStream certInputStream = context.openFileInput(AppPrefs.getCertFileName(context))) {
                    // An empty private copy is skipped, which leaves the session without a
                    // certificate.
                    if (certInputStream!=null&&certInputStream.available()>0) {
                        byte[] publicKeyPemData = readStream(certInputStream);
                        client.setCertificateData(publicKeyPemData, appId);

                    }
                }catch (Exception e){
                    // Any read failure, including a missing private file, is printed and
                    // swallowed, so a session is still returned.
                    e.printStackTrace();
                }
            }else {
                // When online, an existing file at the given path wins; otherwise the same
                // private-copy fallback as the offline branch applies.
                if (appId != null && new File(publicKeyPemFilePath).exists()) {
                    client.setCertificateFile(publicKeyPemFilePath, appId);
                } else {
                    try (InputStream certInputStream = context.openFileInput(AppPrefs.getCertFileName(context))) {
                        if (certInputStream!=null&&certInputStream.available()>0) {
                            byte[] publicKeyPemData = readStream(certInputStream);
                            client.setCertificateData(publicKeyPemData, appId);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return client;
    }

    /**
     * Copies one byte at a time until read returns -1; the caller's try-with-resources closes the
     * stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int ch;
        while ((ch = inputStream.read()) != -1) {
            bout.write(ch);
        }
        byte imgdata[] = bout.toByteArray();
        bout.close();
        return imgdata;
    }

    /**
     * Wraps the request in a one-element array so it takes the batch path; execute and send below
     * are plain aliases of this method.
     */
    public static void sendRequest(Context context, ApiSession client, BaseRequest<?> req) throws Exception {
        sendRequests(context, client, new BaseRequest<?>[] { req });
    }

    public static DeviceInfo createDeviceInfo(Context context, String certPath, String appId) {
        return createClientWithCertificate(context, certPath, appId);
    }

    public static void execute(Context context, ApiSession client, BaseRequest<?> req) throws Exception {
        sendRequest(context, client, req);
    }

    public static void send(Context context, ApiSession client, BaseRequest<?> req) throws Exception {
        sendRequest(context, client, req);
    }

    public static void executeAll(Context context, ApiSession client, BaseRequest<?>[] req) throws Exception {
        sendRequests(context, client, req);
    }

    public Context getAppContext() {
        return appContext;
    }

    public static void setApiUrl(String url) {
        apiUrl = url;
    }


    public static String getApiUrl() {
        return apiUrl;
    }

    public static void setApiVersion(String version) {
        apiVersion = version;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    /**
     * A null or empty value restores TFS_URL, so this setter never stores an empty URL.
     */
    public static void setTfsUrl(String tfsUrl1) {
        if (TextUtils.isEmpty(tfsUrl1)) {
            tfsUrl = TFS_URL;
        } else {
            tfsUrl = tfsUrl1;
        }
    }

    public static void setUploadUrl(String uploadUrl1) {
        if (TextUtils.isEmpty(uploadUrl1)) {
            uploadUrl = UPLOAD_URL;
        } else {
            uploadUrl = uploadUrl1;
        }
    }

    static void onSuccess(NotificationStore store) {

    }

    /**
     * client.buildQuery packs the whole array into one call, and the listener later gives the
     * reply to client.parseStream with that same array.
     */
    public static void sendRequests(Context context, ApiSession client, BaseRequest<?>[] req) throws Exception {
        if(TextUtils.isEmpty(apiUrl)){
            apiUrl = BASE_URL;
        }
        // A random id from 0 up to 9999999999; for example, Math.random() returning 0.25 gives
        // "2500000000". The same id goes to fetchStream and to the listener.
        String id = "" + (long) (Math.random() * 10000000000L);
        HttpUtil.fetchStream(apiUrl, client.buildQuery(req), id, true, new ApiResponseListener( client,  req,  id,  context));
    }

    /**
     * Acts on the first request's non-zero code: -300 starts a token renewal whose outcome is
     * dropped, -340, -320 and -380 broadcast an intent, -370 passes the cursor on as a number, and
     * any other code is ignored.
     */
    static void handleErrorCode(int code, String requestId, Context context, ApiSession client, BaseRequest[] req, String cursor) {
        if (code == -300) {
            DeviceSessionManager.getInstance(context).renewToken(new EmptyBooleanCallback());
        } else if (code == -340 || code == -320 || code == -380) {
            context.sendBroadcast(new Intent("com.gartalix.gona.no_active_device"));
        } else if (code == -370) {
            // Only a non-empty cursor is parsed; a non-numeric one makes Long.parseLong throw
            // NumberFormatException out of this method. The static appContext is passed on, not
            // the context argument.
            if (cursor != null && (cursor == null || cursor.length() >= 1)) {
                long left = Long.parseLong(cursor);
                onDeviceNotActive(appContext, left);
            }
        }
    }

    public static void onDeviceNotActive(Context appContext, long time) {
    }

    /**
     * Builds a session from stored state, using the device token as the certificate app id. The
     * token is set only when non-empty and the user id only when it is above 0.
     */
    private static ApiSession createSessionClient() {
        String appId = loadDeviceId();
        String userId = String.valueOf(AppPrefs.getUserId(appContext));
        long userid = -1;
        if (userId != null) {
            userid = Long.parseLong(userId);
        }
        String accessToken = AppPrefs.getUserToken(appContext);
        ApiSession client = ApiClient.createClientWithCertificate(appContext, AppPrefs.getCertFilePath(appContext), appId);
        if (!TextUtils.isEmpty(accessToken)) {
            client.setAuthToken(accessToken);
        }
        if (userid > 0) {
            client.setUserId(userid);
        }
        return client;
    }

    /**
     * Searches preferences, then the file at the data-token path, then the app-private file with
     * the data-token name. A non-empty value found in a file is saved back with -1, so the next
     * call stops at preferences.
     */
    private static String loadDeviceId() {
        String appId = AppPrefs.getDeviceToken(appContext);
        if (appId == null) {
            File appIdFile = new File(AppPrefs.getDataTokenFilePath(appContext));
            appId = readFile(appIdFile);
            if (!TextUtils.isEmpty(appId)) {
                AppPrefs.saveDeviceToken(appContext, appId, -1L);
            }
        }
        // Only null moves the search on; a file that exists but is empty yields an empty string,
        // which ends the search here.
        if (appId == null) {
            try {
                FileInputStream appIdfis = appContext.openFileInput(AppPrefs.getDataTokenFileName(appContext));
                appId = readFully(appIdfis);
                if (!TextUtils.isEmpty(appId)) {
                    AppPrefs.saveDeviceToken(appContext, appId, -1L);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * Returns null when the file is null or cannot be opened or read.
     */
    private static String readFile(File appIdFile) {
        String str = null;
        if (appIdFile != null) {
            try {
                FileInputStream appIdfis = new FileInputStream(appIdFile);
                str = readFully(appIdfis);
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Reads in 1000-byte chunks and closes the stream in finally, even when read throws. The bytes
     * are decoded with the platform default charset.
     */
    private static String readFully(FileInputStream appIdfis) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        byte[] buffer = new byte[1000];
        int len = -1;
        try {
            while ((len = appIdfis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            appIdfis.close();
        }
        baos.close();
        byte[] data = baos.toByteArray();
        return new String(data);
    }
}
