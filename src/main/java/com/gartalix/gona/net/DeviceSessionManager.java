/*
 * Keeps one device session for the app: at construction it loads a device identifier, user id and
 * access token from preferences and files, builds one DeviceInfo from them, and hands that
 * DeviceInfo and a main-thread Handler to four API clients. Account operations such as register,
 * login, logout and password changes first pass checkNetwork or checkNetworkAndLogin, then queue a
 * task object on TaskExecutor. performRegistration and sendLogoutRequest run their request
 * synchronously through ApiClient.execute and post each outcome to the callback through the
 * Handler. A successful registration stores the returned certificate and id with writeCredentials
 * and then refreshes every client. Most other public methods forward directly to one client and
 * drop the call when that client is null, as it is after release.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.e.a.api.request.DeviceRegisterRequest;
import com.e.a.api.request.LogoutRequest;
import com.app.sdk.net.DeviceInfo;
import com.app.sdk.net.KeyHolder;
import com.app.net.crypto.KeyDecoder;
import com.ralderio.nb.camera.StreamUtils;
import com.gartalix.gona.constants.AppConfig;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.CommentPage;
import com.gartalix.gona.data.model.home.HomeContent;
import com.gartalix.gona.data.model.home.MainRecommands;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.net.data.discover.SurroundData;
import com.gartalix.gona.json.model.CalendarData;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.RegionEntryList;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.net.util.CipherHelper;
import com.gartalix.gona.net.util.LocalStore;
import com.gartalix.gona.net.util.SignatureHelper;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.FileNameUtils;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.StorageUtil;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.json.model.AlipayOrderInfo;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.net.data.banner.BannerData;
import com.gartalix.gona.net.data.home.CityContentResult;
import com.gartalix.gona.net.model.travel.BookingRequest;
import com.gartalix.gona.entity.api.hotel.CancelResult;
import com.gartalix.gona.net.data.comment.CategoryResult;
import com.gartalix.gona.net.data.version.CheckUpdateResult;
import com.gartalix.gona.entity.api.hotel.CityListResponse;
import com.gartalix.gona.net.data.club.ClubActiveResponse;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.net.data.club.ClubMemberResponse;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.net.data.scenic.ScenicListRequest;
import com.gartalix.gona.net.data.scenic.ScenicPage;
import com.gartalix.gona.net.data.club.DetailResult;
import com.gartalix.gona.net.data.discover.DiscoverPageResult;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.data.model.hotel.HotelListResponse;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.net.data.scenic.FilterData;
import com.gartalix.gona.data.model.line.LineDetail;
import com.gartalix.gona.net.data.shop.LiveData;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.net.model.member.MemberDetailResponse;
import com.gartalix.gona.net.data.club.ClubListResult;
import com.gartalix.gona.net.model.member.MemberPurchaseDetailResponse;
import com.gartalix.gona.data.souvenir.SouvenirQuery;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.json.model.OrderListResponse;
import com.gartalix.gona.json.model.PageResult;
import com.gartalix.gona.data.model.travel.GuideResponse;
import com.gartalix.gona.json.model.PayQueryResult;
import com.gartalix.gona.entity.city.PersonageInfo;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.net.data.club.ProfileModel;
import com.gartalix.gona.net.model.member.ProfileResponse;
import com.gartalix.gona.net.data.club.ProfileResult;
import com.gartalix.gona.net.data.club.ProfileUpdateModel;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.json.model.RefundReasonList;
import com.gartalix.gona.model.api.route.RouteListResponse;
import com.gartalix.gona.model.api.route.RouteRequest;
import com.gartalix.gona.model.api.route.RouteSummaryResult;
import com.gartalix.gona.model.api.scenic.ScenicDetail;
import com.gartalix.gona.model.api.scenic.ScenicPageRequest;
import com.gartalix.gona.model.api.scenic.ScenicPictureList;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.net.model.push.StatusResponse;
import com.gartalix.gona.net.data.shop.StatusResult;
import com.gartalix.gona.data.model.surround.SurroundRecommands;
import com.gartalix.gona.net.data.config.SystemConfig;
import com.gartalix.gona.net.model.common.TabListResponse;
import com.gartalix.gona.data.model.scenic.SearchRequest;
import com.gartalix.gona.data.model.scenic.SearchResult;
import com.gartalix.gona.data.UserInfoPage;
import com.gartalix.gona.entity.city.UserProfilePage;
import com.gartalix.gona.json.model.WechatPayParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 设备会话管理器
 */
public class DeviceSessionManager {
    private static final String domain = "service.example";
    /**
     * Passed to KeyHolder in the constructor and again by setPublicKey. Because it is static and
     * public, a key changed through setPublicKey applies to managers created afterward, and
     * setPublicKey also registers it with KeyHolder immediately.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDoIjY+VacM/v0q47oQkbE4eVo4AS/Px07EMCmlYmRjY9x1OeippSppQ1eNRIuFCbZRqpMoayDO68UdWPCSqOt1I8Uw03MzVDmy38ZBo6dVTRrqWW9z7vbQQ1nWkEcUWcRTIQIktQ2ptO4AOlZa1x1/zvsNBodTNqhqCGPeTNUwyQIDAQAB";
    public static final boolean enabled = true;
    /**
     * Singleton slot filled lazily by getInstance and cleared by release. Both lock the class
     * object: the static synchronized getInstance and the synchronized block in release share the
     * DeviceSessionManager.class monitor.
     */
    private static DeviceSessionManager instance = null;
    /**
     * Bound to the main looper, so every success, error and exception notification posted in this
     * class reaches its callback on the main thread, whichever thread ran the request. The same
     * Handler is given to each API client.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one DeviceInfo shared by all four clients. performRegistration and writeCredentials
     * change it in place. initDeviceInfo replaces it with a new object, so refresh must hand the
     * replacement to each client again.
     */
    DeviceInfo deviceInfo;
    /**
     * Device token
     */
    private String deviceId = null;
    /**
     * The user id
     */
    long userId = -1;
    /**
     * Access token field
     */
    String accessToken = null;

    /**
     * Device token key in system settings
     */
    private String deviceTokenKey = FileNameUtils.encode("YimayDeviceToken");

    /**
     * Certificate key in system settings
     */
    private String certificateKey = FileNameUtils.encode("YimayCertificate");

    /**
     * Indicate if device token is in process
     */
    boolean syncing = false;

    /**
     * Application context
     */
    Context appContext;
    /**
     * The four clients are created in the constructor and set to null by release. The forwarding
     * methods below test their client for null and return without calling the callback when it is
     * missing.
     */
    private ApiClient2 socialClient;
    private ApiService userService;
    private GonaApi gonaApi;
    private ApiClient3 orderClient;

    public DeviceSessionManager(Context context) {
        // Keeps the application context rather than the caller's context, so this long-lived
        // singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
        // Registers the current static key before initDeviceInfo and before any client is built.
        KeyHolder.set(publicKey);
        // Must run before the clients are created, because each client is handed the deviceInfo
        // that this call builds.
        initDeviceInfo();
        // Replaces the field initializer values: the Settings.System keys are derived from the
        // same file names AppPrefs uses for the token and certificate files.
        deviceTokenKey = FileNameUtils.encode(AppPrefs.getDataTokenFileName(appContext));
        certificateKey = FileNameUtils.encode(AppPrefs.getCertFileName(appContext));
        // The fields are still null in a freshly built object, so all four clients are obtained
        // here from their own getInstance methods.
        if (socialClient == null) {
            socialClient = ApiClient2.getInstance(appContext, deviceInfo, handler);

        }
        if (userService == null) {
            userService = ApiService.getInstance(appContext, deviceInfo, handler);
        }
        if (gonaApi == null) {
            gonaApi = GonaApi.getInstance(appContext, deviceInfo, handler);
        }
        if (orderClient == null) {
            orderClient = ApiClient3.getInstance(appContext, deviceInfo, handler);
        }
    }

    /**
     * release device session manager instance
     */
    public void release() {
        // Clears the singleton under the same lock that getInstance uses, so the next getInstance
        // call builds a new manager. This object keeps working only as far as its null checks
        // allow.
        synchronized (DeviceSessionManager.class) {
            if (instance != null) {
                instance = null;
            }
        }
        // Each client is shut down and then nulled, which turns every forwarding method that uses
        // it into a silent no-op. userService is shut down through clearInstance instead of
        // release.
        if (socialClient != null) {
            socialClient.release();
            socialClient = null;
        }
        if (userService != null) {
            userService.clearInstance();
            userService=null;
        }
        if (gonaApi != null) {
            gonaApi.release();
            gonaApi = null;
        }
        if (orderClient != null) {
            orderClient.release();
            orderClient = null;
        }
    }

    /**
     * Load deviceInfo information
     */
    private void initDeviceInfo() {
        // The device id has to be loaded first because createDeviceInfo takes it as an argument.
        deviceId = loadDeviceId();
        String accountId = String.valueOf(AppPrefs.getUserId(appContext));
        if (accountId != null) {
            userId = Long.parseLong(accountId);
        }
        // The token and user id are applied to deviceInfo only when present. An empty token, or a
        // user id of 0 or less, leaves the defaults set by createDeviceInfo.
        accessToken = AppPrefs.getUserToken(appContext);
        deviceInfo = ApiClient.createDeviceInfo(appContext, AppPrefs.getCertFilePath(appContext), deviceId);
        if (!TextUtils.isEmpty(accessToken)) {
            deviceInfo.setAuthToken(accessToken);
        }
        if (userId > 0) {
            deviceInfo.setUserId(userId);
        }
        // Saves the id that deviceInfo reports, not the loaded deviceId, so the preferences copy
        // matches what the shared DeviceInfo holds.
        if (deviceInfo != null && deviceInfo.getDeviceId() != null) {
            AppPrefs.saveDeviceId(appContext, deviceInfo.getDeviceId());
        }

    }

    /**
     * Load or initialize device session manager
     *
     * @param context Context
     * @return device session manager instance
     */
    public synchronized static DeviceSessionManager getInstance(Context context) {
        // Only the first call's context is used. Later calls return the existing manager and
        // ignore their argument until release clears it.
        if (instance == null) {
            instance = new DeviceSessionManager(context);
        }
        return instance;
    }


    /**
     * Load local device identifier
     *
     * @return device identifier
     */
    private String loadDeviceId() {
        // Tries three sources in order, and each one only while deviceId is still null. The first
        // is preferences, consulted only when the certificate file path equals the configured
        // certificate path. The second is the data-token file at its full path. The third is the
        // private app file with the same name. On a call from refresh, deviceId already holds a
        // value, so when the paths differ the current id is kept and no file is read.
        if (AppPrefs.getCertFilePath(appContext).equals(AppPrefs.getCertPath(appContext))) {
            deviceId = AppPrefs.getDeviceToken(appContext);
        }

        // This tests for null, not empty. An empty string from preferences therefore stops the
        // file fallbacks, and an empty file leaves an empty id that is not copied to preferences.
        if (deviceId == null) {
            deviceId = readFileText(new File(AppPrefs.getDataTokenFilePath(appContext)));
            if (!TextUtils.isEmpty(deviceId)) {
                // An id recovered from a file is copied into preferences with an expiry of -1.
                AppPrefs.saveDeviceToken(appContext, deviceId, -1);
            }
        }

        if (deviceId == null) {
            try {
                // openFileInput throws when the private file is absent; the exception is swallowed
                // and deviceId stays null.
                FileInputStream fis = appContext.openFileInput(AppPrefs.getDataTokenFileName(appContext));
                deviceId = readStreamText(fis);
                if (!TextUtils.isEmpty(deviceId)) {
                    AppPrefs.saveDeviceToken(appContext, deviceId, -1);
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    /**
     * Returns null for a null file, a missing file or any read error.
     */
    private String readFileText(File file) {
        String text = null;
        if (file != null) {
            try {
                // A missing file makes this constructor throw; the caught exception turns into a
                // null result.
                FileInputStream inputStream = new FileInputStream(file);
                text = readStreamText(inputStream);
            } catch (Exception e) {
            }
        }
        return text;
    }

    /**
     * Reads in 1000-byte chunks until read returns -1. For example, a 2500-byte file is read as
     * 1000, 1000 and 500 bytes. The input stream is closed in the finally block even when a read
     * fails. The bytes are decoded with the platform default charset, which is UTF-8 on Android.
     */
    private String readStreamText(FileInputStream inputStream) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream(1000);
        byte[] buffer = new byte[1000];
        int l;

        try {
            while ((l = inputStream.read(buffer)) != -1) {
                content.write(buffer, 0, l);
            }
        } finally {
            inputStream.close();
        }
        content.close();
        return new String(content.toByteArray());
    }


    /**
     * Update default public key
     *
     * @param key The public key
     */
    public static void setPublicKey(String key) {
        // A null argument keeps the current key, but KeyHolder.set still runs with it. A
        // DeviceInfo that was already built is not touched here.
        if (key != null)
            publicKey = key;
        KeyHolder.set(publicKey);
    }

    /**
     * Check network and device token if it is restored
     *
     * @param callback The callback
     * @return true if the network is OK and device token is restored
     */
    private boolean checkNetwork(final ErrorCallback callback) {
        // Connectivity is checked before the device id, so a device that is offline and has no id
        // reports only the network error. Both failures are posted, so the callback runs later on
        // the main thread, after this method has already returned false and its caller has skipped
        // queuing a task.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            handler.post(new NetworkUnavailableTask(this, callback));
            return false;
        } else if (TextUtils.isEmpty(deviceId)) {
            handler.post(new MissingTokenErrorRunnable(this, callback));
            return false;
        }
        return true;
    }


    /**
     * Works like checkNetwork, but the flag decides whether a missing device id counts as an
     * error. register passes false because registration is the step that produces the id.
     */
    private boolean checkNetworkAndLogin(boolean flag, final ErrorCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            handler.post(new NetworkUnavailableNotifier2(this, callback));
            return false;
        } else if (flag && TextUtils.isEmpty(deviceId)) {
            handler.post(new MissingTokenErrorNotifier(this, callback));
            return false;
        }
        return true;
    }

    /**
     * Synchronized on this manager. While syncing is true the call is dropped and the callback is
     * never invoked. Otherwise a DeviceInfoSubmitTask is queued, or the network check posts its
     * error.
     */
    public synchronized void register(String channelId, ResultCallback<Boolean> callback) {
        if (syncing) {
        } else if (checkNetworkAndLogin(false, callback)) {
            DeviceInfoSubmitTask registerTask = new DeviceInfoSubmitTask(this, channelId, callback);
            TaskExecutor.getInstance().execute(registerTask);
        }
    }

    /**
     * Generate device token and certificate
     */
    synchronized void performRegistration(String osVersion, String model, String hardwareId, String macAddress, String channelId, ResultCallback<Boolean> callback) {
        // Synchronized on the same monitor as register. It sets syncing, which register tests, and
        // clears it again in the finally block below before any registration request is built.
        syncing = true;
        // The full paths name the copies on shared storage, and the bare file names name the
        // private copies that getFileStreamPath resolves.
        String certPath = AppPrefs.getCertFilePath(appContext);
        String dataTokenFilePath = AppPrefs.getDataTokenFilePath(appContext);

        String certFilename = AppPrefs.getCertFileName(appContext);
        String dataTokenFilename = AppPrefs.getDataTokenFileName(appContext);

        boolean generate = true;
        // If the data-path pair is missing, a missing private file makes the check false. The
        // flag generate then stays true, so registration goes ahead.
        try {
            // certificate and token already stored: report success without registering
            if ((new File(certPath).exists() && new File(dataTokenFilePath).exists())
                    || (appContext.getFileStreamPath(certFilename).exists() && appContext.getFileStreamPath(dataTokenFilename).exists())) {

                // Success is reported without any request. Clearing generate skips the whole
                // registration block below.
                handler.post(new SimpleSuccessNotifier(this, callback));
                generate = false;
            }
        } catch (Exception e) {
            syncing = false;
            e.printStackTrace();
        } finally {
            syncing = false;
        }

        if (generate) {
            // Clears the auth token and sets user id and expiry to -1, so the registration request
            // runs with a deviceInfo that carries no earlier login.
            resetDeviceInfo();
            // Signs the current deviceId, which is null on a first install, and the signature
            // becomes the request's token.
            String token = SignatureHelper.sign(appContext, deviceId);
            DeviceRegisterRequest request = new DeviceRegisterRequest(token);
            request.setChannel(channelId);
            request.setAlgorithm("rsa");

            try {
                // Runs synchronously: the response code is read right after this call returns, so
                // the calling thread is held until the request completes.
                ApiClient.execute(appContext, deviceInfo, request);
                // A code of 0 means success. The new id is stored first, then written with the
                // certificate, which also updates deviceInfo and preferences. Clients are reloaded
                // next, and success is posted last, so the callback sees clients that already use
                // the new credentials. If writeCredentials throws, the exception notifier fires,
                // but the deviceId field already holds the new id.
                if (request.getCode() == 0) {
                    deviceId = request.getData().deviceId;
                    writeCredentials(request.getData().certificate, deviceId);
                    reloadServices();
                    handler.post(new PlainSuccessNotifier(this, callback));
                } else {
                    // A non-zero code posts the error notifier with the whole request.
                    handler.post(new SimpleErrorNotifier(this, callback, request));
                }
            } catch (Exception e) {
                handler.post(new SimpleExceptionNotifier(this, callback, e));
                e.printStackTrace();
            } finally {
                syncing = false;
            }
        }
    }

    /**
     * Calls refresh and setImageLoader with the current deviceInfo on each client that is not
     * null. Unlike the public refresh, it does not rebuild deviceInfo first.
     */
    final void reloadServices() {
        if (userService != null) {
            userService.refresh();
            userService.setImageLoader(deviceInfo);
        }
        if (socialClient != null) {
            socialClient.refresh();
            socialClient.setImageLoader(deviceInfo);
        }
        if (orderClient != null) {
            orderClient.refresh();
            orderClient.setImageLoader(deviceInfo);
        }
        if (gonaApi != null) {
            gonaApi.refresh();
            gonaApi.setImageLoader(deviceInfo);
        }
    }

    /**
     * Restore device token and certificate from system settings, or back them up there
     */
    private boolean restoreCredentials() {
        // Handles three cases. When both settings hold values, the token is decrypted, and a token
        // that differs from deviceId replaces it and is written to the files together with the
        // decrypted certificate. When either setting is empty but a local id exists, the
        // certificate file text and the id are encrypted and stored back into both settings.
        // Otherwise the result is false, as it also is when decryption or writing throws.
        boolean valid = true;
        String token = Settings.System.getString(appContext.getContentResolver(), deviceTokenKey);
        String certificates = Settings.System.getString(appContext.getContentResolver(), certificateKey);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(certificates)) {
            try {
                // decrypt token
                String deviceToken = CipherHelper.decrypt(token);
                // An empty local id, or one that differs from the backed-up token, is replaced by
                // the backed-up token. A matching id leaves the files untouched.
                if (TextUtils.isEmpty(deviceId) || !deviceId.equals(deviceToken)) {
                    deviceId = deviceToken;

                    // write data to local files
                    writeCredentials(CipherHelper.decrypt(certificates), deviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                valid = false;
            }
        } else if (!TextUtils.isEmpty(deviceId)) {
            // readFileText returns null for a missing file, and that null goes to
            // CipherHelper.encrypt.
            String certText = readFileText(new File(AppPrefs.getCertFilePath(appContext)));
            Settings.System.putString(appContext.getContentResolver(), deviceTokenKey, CipherHelper.encrypt(deviceId));
            Settings.System.putString(appContext.getContentResolver(), certificateKey, CipherHelper.encrypt(certText));
        } else {
            valid = false;
        }

        return valid;
    }

    /**
     * Save device token and certificate into system settings and local files
     *
     * @param certificate The certificate content
     * @param token       The device token
     * @return A flag indicate whether save device information successfully
     */
    private boolean saveCredentials(String certificate, String token) throws Exception {
        // Writes the encrypted copies into system settings first and the local files second. The
        // result comes from writeCredentials, which returns true or throws.
        Settings.System.putString(appContext.getContentResolver(), deviceTokenKey, CipherHelper.encrypt(token));
        Settings.System.putString(appContext.getContentResolver(), certificateKey, CipherHelper.encrypt(certificate));
        return writeCredentials(certificate, token);
    }

    /**
     * Validate device token
     *
     * @param callback The result callback
     */
    public void renewToken(final ResultCallback<Boolean> callback) {
        // Needs both network and a device id; LoginTask is queued only when checkNetwork passes,
        // and otherwise the posted error reaches the callback.
        if (checkNetwork(callback)) {
            LoginTask task = new LoginTask(this, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void clearLocalData() {
        try {
            // deleteOnExit only schedules the two files for deletion at normal virtual machine
            // exit, so they stay on disk for now. Preferences and LocalStore, by contrast, are
            // cleared immediately.
            String certPath = AppPrefs.getCertFilePath(appContext);
            String dataTokenFilePath = AppPrefs.getDataTokenFilePath(appContext);
            File certFile = new File(certPath);
            certFile.deleteOnExit();
            File file = new File(dataTokenFilePath);
            file.deleteOnExit();
            AppPrefs.clearDefaultPrefs(appContext);
            LocalStore.clearAll(appContext);
        } catch (Exception e) {
            // Any failure is only logged, and the caller gets no signal.
            e.printStackTrace();
        }
    }


    /**
     * Write the device token and certificate content into file
     *
     * @param certificate The certificate content
     * @param deviceId    The device token
     * @return true if write file successfully
     * @throws Exception
     */
    private boolean writeCredentials(String certificate, String deviceId) throws Exception {
        // All four streams start as null so that the finally block closes only the streams that
        // were actually opened.
        FileOutputStream certOutputStream = null;
        FileOutputStream tokenOutputStream = null;
        FileOutputStream certOutputStream2 = null;
        FileOutputStream tokenOutputStream2 = null;
        String certPath = AppPrefs.getCertFilePath(appContext);
        String dataTokenPath = AppPrefs.getDataTokenFilePath(appContext);

        // The certificate is decoded before any file is opened, so a decode failure throws out of
        // the method with nothing written.
        byte[] buffer = KeyDecoder.decode(certificate);
        try {
        // Copies go to shared storage only when it is available. The data directory and the
        // certificate file are prepared before the streams are opened.
        if (StorageUtil.isExternalStorageAvailable()) {
            StreamUtils.prepareDirectory(AppConfig.DATA_DIR);
            StreamUtils.prepareFile(certPath);
            certOutputStream = new FileOutputStream(certPath);
            certOutputStream.write(buffer);

            tokenOutputStream = new FileOutputStream(dataTokenPath);
            tokenOutputStream.write(deviceId.getBytes());
        }
        // Private copies are always written. MODE_PRIVATE replaces any earlier content of these
        // files.
        certOutputStream2 = appContext.openFileOutput(AppPrefs.getCertFileName(appContext), Context.MODE_PRIVATE);
        certOutputStream2.write(buffer);

        tokenOutputStream2 = appContext.openFileOutput(AppPrefs.getDataTokenFileName(appContext), Context.MODE_PRIVATE);
        tokenOutputStream2.write(deviceId.getBytes());

        // deviceInfo gets the certificate as a file path when shared storage is available and as
        // in-memory bytes otherwise.
        if (StorageUtil.isExternalStorageAvailable()) {
            deviceInfo.setCertificateFile(certPath, deviceId);
        } else {
            deviceInfo.setCertificateData(buffer, deviceId);
        }
        // The expiry is read after the certificate has been set on deviceInfo, so preferences
        // store the value deviceInfo holds after the update.
        AppPrefs.saveDeviceToken(appContext, deviceId, deviceInfo.getExpireTime());
        AppPrefs.saveDeviceId(appContext, deviceInfo.getDeviceId());
        } finally {
        // Streams are closed whether or not everything above succeeded. A close failure is logged and
        // does not change the result.
        if (certOutputStream != null) {
            try {
                certOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (certOutputStream2 != null) {
            try {
                certOutputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tokenOutputStream != null) {
            try {
                tokenOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tokenOutputStream2 != null) {
            try {
                tokenOutputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        }
        // The only normal exit; every failure leaves the method as an exception instead.
        return true;
    }

    /**
     * Sends no request itself: after checkNetwork passes, SubmitTask is queued with the phone
     * number and callback.
     */
    public void requestSmsCode(String phone, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            SubmitTask task = new SubmitTask(this, phone, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Queues RegisterDeviceTask with the phone, code, password and nickname. The flag argument is
     * not passed on to the task.
     */
    public void registerAccount(String phone, String code, String password, String nickName, boolean flag, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            RegisterDeviceTask task = new RegisterDeviceTask(this, phone, code, password, nickName, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Resets the identity fields of the shared deviceInfo in place, so every client holding the
     * same object sees the reset. A null deviceInfo is skipped.
     */
    final void resetDeviceInfo() {
        if (deviceInfo != null) {
            deviceInfo.setAuthToken(null);
            deviceInfo.setUserId(-1);
            deviceInfo.setExpire(-1);
        }
    }

    /**
     * LoginTask2 receives the password before the phone, the reverse of this method's parameter
     * order.
     */
    public void login(String phone, String password, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            LoginTask2 task = new LoginTask2(this, password, phone, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Queues AccountRequestTask with the phone, the verification code and the new password, once
     * checkNetwork has passed.
     */
    public void resetPassword(String phone, String code, String newPassword, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            AccountRequestTask task = new AccountRequestTask(this, phone, code, newPassword, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Queues PairRequestTask with the old and new passwords in that order, once checkNetwork has
     * passed.
     */
    public void changePassword(String oldPassword, String newPassword, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            PairRequestTask task = new PairRequestTask(this, oldPassword, newPassword, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * The queued CallbackDispatchTask receives only this manager and the callback.
     */
    public void logout(ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            CallbackDispatchTask task = new CallbackDispatchTask(this, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Runs the logout request synchronously and posts one of three outcomes: success for code 0,
     * error with the request for any other code, or the caught exception. This method does not
     * clear the stored token or change deviceInfo.
     */
    final void sendLogoutRequest(final ResultCallback<Boolean> callback) {
        try {
            final LogoutRequest request = new LogoutRequest();
            ApiClient.execute(appContext, deviceInfo, request);

            if (request.getCode() == 0) {
                handler.post(new BoolResultSuccessNotifier(this, callback, request));
            } else {
                handler.post(new BoolResultErrorNotifier(this, callback, request));
            }
        } catch (Exception e) {
            handler.post(new BoolResultExceptionNotifier(this, callback, e));
            e.printStackTrace();
        }
    }

    /**
     * Reset device information and reload local session
     */
    public void refresh() {
        // Rebuilds deviceInfo from preferences, picking up a changed token or user id, and points
        // every client at the new object. Unlike reloadServices, it does not call refresh on the
        // clients.
        initDeviceInfo();
        if (socialClient != null) {
            socialClient.setImageLoader(deviceInfo);

        }
        if (userService != null) {
            userService.setImageLoader(deviceInfo);
        }
        if (gonaApi != null) {
            gonaApi.setImageLoader(deviceInfo);
        }
        if (orderClient != null) {
            orderClient.setImageLoader(deviceInfo);
        }
    }

    /**
     * Queues DeviceInfoTask with the old token after the network and device id check.
     */
    public void switchUserToken(String oldToken, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            DeviceInfoTask task = new DeviceInfoTask(this, oldToken, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Forwards to userService. Null checks like this one make each call a silent no-op once
     * release has run.
     */
    public void getUserContacts(long accountId, ResultCallback<PersonListResponse> callback) {
        if (userService != null)
            userService.getUserContacts(accountId, callback);
    }

    public void addUserContact(ContactInfo contactInfo, ResultCallback<ContactInfo> callback) {
        if (userService != null)
            userService.addUserContact(contactInfo, callback);
    }

    public void editUserContact(ContactInfo contactInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.editUserContact(contactInfo, callback);
    }

    public void deleteUserContact(ContactInfo contactInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.deleteUserContact(contactInfo, callback);
    }

    /**
     * accountId is a boxed Long here and is passed through unchanged.
     */
    public void getUserAddresses(Long accountId, ResultCallback<RegionEntryList> callback) {
        if (userService != null)
            userService.getUserAddresses(accountId, callback);
    }

    public void addAddress(AddressInfo addressInfo, ResultCallback<AddressInfo> callback) {
        if (userService != null)
            userService.addAddress(addressInfo, callback);
    }

    public void editAddress(AddressInfo addressInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.editAddress(addressInfo, callback);
    }

    public void deleteAddress(Long addressId, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.deleteAddress(addressId, callback);
    }

    /**
     * Forwards to socialClient, which handles the pages of travel specials and their details.
     */
    public void queryTravelSpecialList(int pageNo, int pageSize, ResultCallback<LiveData> callback) {
        if (socialClient != null)
            socialClient.getTravelSpecials(pageNo, pageSize, callback);
    }

    public void queryTravelSpecialDetail(long specialId, ResultCallback<CountResult> callback) {
        if (socialClient != null)
            socialClient.getTravelSpecialDetail(specialId, callback);
    }

    /**
     * Any exception thrown by the client call is only logged, so the callback is never invoked in
     * that case.
     */
    public void queryTravelKaList(int pageNo, int pageSize, String type, ResultCallback<UserProfilePage> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryTravelKaList(pageNo, pageSize, type, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void queryComments(long subjectId, String outType, int pageNo, int pageSize, ResultCallback<CommentPage> callback) {
        if (socialClient != null)
            socialClient.getCommentList(subjectId, outType, pageNo, pageSize, callback);
    }

    /**
     * Pages through the users who supported the item given by outId and outType.
     */
    public void querySupportList(long outId, String outType, int pageNo, int pageSize, ResultCallback<UserInfoPage> callback) {
        if (socialClient != null)
            socialClient.getSupportUsers(outId, outType, pageNo, pageSize, callback);
    }

    public void queryUserTags(String outType, int pageNo, int pageSize, ResultCallback<StatusResult> callback) {
        if (socialClient != null)
            socialClient.getUserTagPageByOutType(outType, pageNo, pageSize, callback);
    }

    public void queryTags(String outType, int pageNo, int pageSize, ResultCallback<CategoryResult> callback) {
        if (socialClient != null)
            socialClient.getTagPageByOutType(outType, pageNo, pageSize, callback);
    }

    public void queryDiscoverPageContent(List<String> codes, ResultCallback<DiscoverPageResult> callback) {
        if (socialClient != null)
            socialClient.getDiscoverPageContent(codes, callback);
    }

    public void querySurroundPageContent(List<String> codes, ResultCallback<SurroundData> callback) {
        if (socialClient != null)
            socialClient.getSurroundPageContent(codes, callback);
    }

    public void searchTags(String tagName, int pageNo, int pageSize, ResultCallback<CategoryResult> callback) {
        if (socialClient != null)
            socialClient.findTagsByName(tagName, pageNo, pageSize, callback);
    }

    /**
     * tagId and outType select the activities, and pageNo and pageSize page them.
     */
    public void queryAllActivities(long tagId, String outType, int pageNo, int pageSize, ResultCallback<ActivityListResult> callback) {
        if (socialClient != null)
            socialClient.getAllActivities(tagId, outType, pageNo, pageSize, callback);
    }

    public void queryMyClubs(long creatorId, int pageNo, int pageSize, ResultCallback<ClubListResult> callback) {
        if (socialClient != null)
            socialClient.getMyClubs(creatorId, pageNo, pageSize, callback);
    }

    public void queryClubsByTag(long tagId, int pageNo, int pageSize, ResultCallback<ClubListResult> callback) {
        if (socialClient != null)
            socialClient.getClubsByTag(tagId, pageNo, pageSize, callback);
    }

    /**
     * Asks socialClient for the club's information; the callback is typed to ActivityListResult.
     */
    public void queryClubInfo(long clubId, ResultCallback<ActivityListResult> callback) {
        if (socialClient != null)
            socialClient.getClubInfo(clubId, callback);
    }

    /**
     * The club id goes to getActivesByOutUserId, and the paging arguments come before the id.
     */
    public void queryClubActives(int pageNo, int pageSize, long clubId, ResultCallback<ClubMemberResponse> callback) {
        if (socialClient != null)
            socialClient.getActivesByOutUserId(pageNo, pageSize, clubId, callback);
    }

    public void queryClubActivities(int pageNo, int pageSize, long clubId, ResultCallback<ClubActiveResponse> callback) {
        if (socialClient != null)
            socialClient.getActivitiesByOutId(pageNo, pageSize, clubId, callback);
    }

    public void queryClubSubjects(int pageNo, int pageSize, long clubId, ResultCallback<LiveListResult> callback) {
        if (socialClient != null)
            socialClient.getClubSubjects(pageNo, pageSize, clubId, callback);
    }

    /**
     * The creator id moves from first to last position when passed to getMySubjects.
     */
    public void queryMySubjects(long creatorId, int pageNo, int pageSize, ResultCallback<LiveListResult> callback) {
        if (socialClient != null)
            socialClient.getMySubjects(pageNo, pageSize, creatorId, callback);
    }

    /**
     * memberActivity is passed through to getActivityDetail unchanged.
     */
    public void queryActivityDetail(long activityId, boolean memberActivity, ResultCallback<ActivityDetail> callback) {
        if (socialClient != null)
            socialClient.getActivityDetail(activityId, memberActivity, callback);
    }

    public void queryActivityMembers(int pageNo, int pageSize, long activityId, final ResultCallback<DetailResult> callback) {
        if (socialClient != null)
            socialClient.getActivityMembers(pageNo, pageSize, activityId, callback);
    }

    public void joinClub(long clubId, final ResultCallback<ClubJoinResponse> callback) {
        if (socialClient != null)
            socialClient.joinClub(clubId, callback);
    }

    public void exitClub(long clubId, ResultCallback<ClubJoinResponse> callback) {
        if (socialClient != null)
            socialClient.exitClub(clubId, callback);
    }

    public void publishSubject(ProfileModel subject, ResultCallback<ProfileResult> callback) {
        if (socialClient != null)
            socialClient.publishDynamicSubject(subject, callback);
    }

    /**
     * praiseType is passed unchanged to updatePraise together with the target id and type.
     */
    public void submitPraise(long outId, String outType, int praiseType, final ResultCallback<PraiseResult> callback) {
        if (socialClient != null) {
            socialClient.updatePraise(outId, outType, praiseType, callback);
        }
    }

    /**
     * The comment type here is the one from the net.data.comment package, not the imported
     * CommentRequest used by createOrder.
     */
    public void addComment(com.gartalix.gona.net.data.comment.CommentRequest comment, final ResultCallback<ActivityItem> callback) {
        if (socialClient != null) {
            socialClient.addComment(comment, callback);
        }
    }

    public void deleteSubject(long subjectId, final ResultCallback<Boolean> callback) {
        if (socialClient != null) {
            socialClient.deleteSubject(subjectId, callback);
        }
    }

    public void deleteSubjectLive(long subjectId, final ResultCallback<Boolean> callback) {
        if (socialClient != null) {
            socialClient.deleteSubjectLive(subjectId, callback);
        }
    }

    public void deleteReply(long replyId, String outType, final ResultCallback<Boolean> callback) {
        if (socialClient != null) {
            socialClient.deleteReply(replyId, outType, callback);
        }
    }

    /**
     * Both the comment id and its subject id are passed.
     */
    public void deleteComment(long commentId, long subjectId, ResultCallback<Boolean> callback) {
        if (socialClient != null) {
            socialClient.deleteComment(commentId, subjectId, callback);
        }
    }

    public void queryMySubjectLives(long creatorId, int pageNo, int pageSize, ResultCallback<LiveListResult> callback) {
        if (socialClient != null) {
            socialClient.getMySubjectLives(creatorId, pageNo, pageSize, callback);
        }
    }

    public void queryAllLives(long tagId, int pageNo, int pageSize, ResultCallback<LiveListResult> callback) {
        if (socialClient != null) {
            socialClient.getAllLives(tagId, pageNo, pageSize, callback);
        }
    }

    public void querySubjectLiveDetail(long subjectId, final ResultCallback<LiveInfo> callback) {
        if (socialClient != null) {
            socialClient.getSubjectLiveDetail(subjectId, callback);
        }
    }

    public void querySubjectDynamicDetail(long subjectId, ResultCallback<LiveInfo> callback) {
        if (socialClient != null) {
            socialClient.getSubjectDynamicDetail(subjectId, callback);
        }
    }

    public void publishSubjectLive(ProfileUpdateModel subjectLive, final ResultCallback<ProfileResult> callback) {
        if (socialClient != null) {
            socialClient.publishSubjectLive(subjectLive, callback);
        }
    }

    public void searchActivitiesByTitle(int pageNo, int pageSize, String title, ResultCallback<ActivityListResult> callback) {
        if (socialClient != null) {
            socialClient.searchActivitiesByTitle(pageNo, pageSize, title, callback);
        }
    }

    public void searchClubsByName(int pageNo, int pageSize, String clubName, ResultCallback<ClubListResult> callback) {
        if (socialClient != null) {
            socialClient.searchClubsByName(pageNo, pageSize, clubName, callback);
        }
    }

    /**
     * The registration id is stored through saveMsgRelevance on userService.
     */
    public void savePushRegistration(String registrationId, final ResultCallback<Boolean> callback) {
        if (userService != null) {
            userService.saveMsgRelevance(registrationId, callback);
        }
    }

    public void queryPushRecord(long pushMessageId, final ResultCallback<StatusResponse> callback) {
        if (userService != null) {
            userService.fetchPushRecord(pushMessageId, callback);
        }
    }

    /**
     * The page codes select which sections of the main page are requested.
     */
    public void queryMainPageContent(List<String> pageCodes, final ResultCallback<HomeContent> callback) {
        if (gonaApi != null) {
            gonaApi.queryMainPageContent(pageCodes, callback);
        }
    }

    public void queryGreatClubContent(int pageNo, int pageSize, ResultCallback<SurroundRecommands> callback) {
        if (gonaApi != null) {
            gonaApi.queryGreatClubContent(pageNo, pageSize, callback);
        }
    }

    public void queryGreatRecommends(int pageNo, int pageSize, ResultCallback<MainRecommands> callback) {
        if (gonaApi != null) {
            gonaApi.queryGreatRecommends(pageNo, pageSize, callback);
        }
    }

    /**
     * A JSONException from the client call is logged and swallowed, and the callback never hears
     * of it. The other gonaApi methods that catch JSONException behave the same way.
     */
    public void queryMyTripContent(final ResultCallback<RecommendListResult> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryMyTripContent(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryLines(RouteRequest lineQuery, ResultCallback<RouteListResponse> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryLines(lineQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryDestProvinceContent(RouteRequest provinceQuery, ResultCallback<RecommendListResult> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryDestProvinceContent(provinceQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryLineDetail(long lineId, ResultCallback<LineDetail> callback) {
        if (gonaApi != null) {
            gonaApi.queryLineDetail(lineId, callback);
        }
    }

    public void queryEntityShopDetail(long shopId, String type, ResultCallback<ScenicDetail> callback) {
        if (gonaApi != null) {
            gonaApi.queryEntityShopDetail(shopId, type, callback);
        }
    }

    /**
     * This maps to gonaApi.fetchStatus with the account id.
     */
    public void queryTravelKaDetail(long accountId, ResultCallback<PersonageInfo> callback) {
        if (gonaApi != null) {
            gonaApi.fetchStatus(accountId, callback);
        }
    }

    /**
     * This order cancel goes through gonaApi and takes no reason. closeOrder and
     * closeOrderWithReason use orderClient instead.
     */
    public void cancelOrder(long orderId, ResultCallback<Boolean> callback) {
        if (gonaApi != null) {
            gonaApi.cancelOrder(orderId, callback);
        }
    }

    public void confirmOrder(long orderId, ResultCallback<Boolean> callback) {
        if (gonaApi != null) {
            gonaApi.confirmOrder(orderId, callback);
        }
    }

    public void clearAll(final ResultCallback<Boolean> callback) {
        if (gonaApi != null) {
            gonaApi.clearAll(callback);
        }
    }

    public void queryDestCityContent(String cityCode, List<String> codes, ResultCallback<CityContentResult> callback) {
        if (gonaApi != null) {
            gonaApi.queryDestCityContent(cityCode, codes, callback);
        }
    }

    /**
     * The destination list comes from userService, not from gonaApi like the other destination
     * queries.
     */
    public void queryDestList(ResultCallback<ItemDetailResponse> callback) {
        if (userService != null) {
            userService.fetchDestList(callback);
        }
    }

    public void queryIntroduceInfo(String destCode, String code, final ResultCallback<GuideResponse> callback) {
        if (gonaApi != null) {
            gonaApi.queryIntroduceInfo(destCode, code, callback);
        }
    }

    public void queryScenicFilter(final ResultCallback<FilterData> callback) {
        if (gonaApi != null) {
            gonaApi.queryScenicFilter(callback);
        }
    }

    public void queryScenics(ScenicListRequest scenicQuery, final ResultCallback<ScenicPage> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryScenics(scenicQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This ScenicDetail is the type from data.model.scenic, not the imported
     * model.api.scenic.ScenicDetail returned by queryEntityShopDetail.
     */
    public void queryScenicDetail(long scenicId, final ResultCallback<com.gartalix.gona.data.model.scenic.ScenicDetail> callback) {
        if (gonaApi != null) {
            gonaApi.queryScenicDetail(scenicId, callback);
        }
    }

    public void queryItemsByResource(long resourceId, String resourceType, ResultCallback<CancelResult> callback) {
        if (gonaApi != null) {
            gonaApi.queryItemsByResource(resourceId, resourceType, callback);
        }
    }

    public void queryHotels(BookingRequest hotelQuery, ResultCallback<HotelListResponse> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryHotels(hotelQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryHotelDetail(long hotelId, final ResultCallback<HotelDescInfo> callback) {
        if (gonaApi != null) {
            gonaApi.queryHotelDetail(hotelId, callback);
        }
    }

    public void queryLineFilter(final ResultCallback<RouteSummaryResult> callback) {
        if (gonaApi != null) {
            gonaApi.queryLineFilter(callback);
        }
    }

    public void queryHotelFilter(final ResultCallback<CityListResponse> callback) {
        if (gonaApi != null) {
            gonaApi.queryHotelFilter(callback);
        }
    }

    public void searchByKeyword(SearchRequest searchQuery, ResultCallback<SearchResult> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.searchByKeyword(searchQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryUserInfo(ResultCallback<AppSettings> callback) {
        if (userService != null) {
            userService.loadMemberInfo(callback);
        }
    }

    /**
     * Any exception from updateUserInfo is logged, and the callback is not invoked.
     */
    public void editUserInfo(AppSettings userInfo, ResultCallback<Boolean> callback) {
        if (userService != null) {
            try {
                userService.updateUserInfo(userInfo, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendFeedback(String content, String contact, ResultCallback<Boolean> callback) {
        if (userService != null) {
            userService.sendFeedback(content, contact, callback);
        }
    }

    /**
     * Makes the same sendFeedback call as the method above.
     */
    public void submitFeedback(String content, String contact, ResultCallback<Boolean> callback) {
        if (userService != null) {
            userService.sendFeedback(content, contact, callback);
        }
    }

    public void querySystemConfig(ResultCallback<SystemConfig> callback) {
        if (userService != null) {
            userService.fetchSystemConfig(callback);
        }
    }

    public void queryBooth(String boothCode, final ResultCallback<BannerData> callback) {
        if (userService != null) {
            userService.loadBooth(boothCode, callback);
        }
    }

    public void queryCategoryTags(String type, final ResultCallback<TabListResponse> callback) {
        if (userService != null) {
            userService.loadCategoryTags(type, callback);
        }
    }

    /**
     * The callback receives a list of strings, one for each uploaded file.
     */
    public void uploadImages(List<String> filePaths, ResultCallback<List<String>> callback) {
        if (userService != null) {
            userService.uploadImages(filePaths, callback);
        }
    }

    public void queryVersion(ResultCallback<CheckUpdateResult> callback) {
        if (userService != null) {
            userService.fetchUpgradeInfo(callback);
        }
    }

    public void queryItem(long itemId, ResultCallback<SouvenirInfo> callback) {
        if (orderClient != null) {
            gonaApi.queryItem(itemId, callback);
        }
    }

    public void queryItems(SouvenirQuery itemQuery, ResultCallback<CancelResult> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryItems(itemQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryPictures(ScenicPageRequest pictureQuery, ResultCallback<ScenicPictureList> callback) {
        if (gonaApi != null) {
            try {
                gonaApi.queryPictures(pictureQuery, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a free-text reason to orderClient.cancelOrder. closeOrderWithReason below uses a
     * numeric reason id, which can be taken from queryCloseReasons.
     */
    public void closeOrder(long orderId, String cancelReason, ResultCallback<Boolean> callback) {
        if (orderClient != null) {
            orderClient.cancelOrder(orderId, cancelReason, callback);
        }
    }

    public void confirmDelivery(long orderId, ResultCallback<Boolean> callback) {
        if (orderClient != null) {
            orderClient.confirmGoodsDelivered(orderId, callback);
        }
    }

    /**
     * The imported CommentRequest is used as the order request body here, and a JSONException from
     * building the order is logged and swallowed.
     */
    public void createOrder(CommentRequest orderRequest, ResultCallback<HotelInfo> callback) {
        if (orderClient != null) {
            try {
                orderClient.createOrder(orderRequest, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryCreateOrderContext(long itemId, ResultCallback<HotelOrderInfo> callback) {
        if (orderClient != null) {
            orderClient.getCreateOrderContext(itemId, callback);
        }
    }

    public void queryUserRoute(long routeId, ResultCallback<PurchaseItem> callback) {
        if (orderClient != null) {
            orderClient.getUserRoute(routeId, callback);
        }
    }

    public void queryOrders(String typeCode, String statusCode, int pageNo, int pageSize, ResultCallback<OrderListResponse> callback) {
        if (orderClient != null) {
            orderClient.queryOrders(typeCode, statusCode, pageNo, pageSize, callback);
        }
    }

    public void queryUserRoutes(int pageNo, int pageSize, ResultCallback<PageResult> callback) {
        if (orderClient != null) {
            orderClient.queryUserRoutes(pageNo, pageSize, callback);
        }
    }

    public void queryOrderDetail(long orderId, ResultCallback<OrderDetailsResponse> callback) {
        if (orderClient != null) {
            orderClient.getOrderDetail(orderId, callback);
        }
    }

    public void closeOrderWithReason(long orderId, int reasonId, ResultCallback<Boolean> callback) {
        if (orderClient != null) {
            orderClient.closeOrder(orderId, reasonId, callback);
        }
    }

    public void queryCloseReasons(String bizType, ResultCallback<RefundReasonList> callback) {
        if (orderClient != null) {
            orderClient.getCloseOrderReasons(bizType, callback);
        }
    }

    /**
     * queryLoginPayInfo below takes the same order id and channel but calls a different
     * orderClient method.
     */
    public void queryPayInfo(long orderId, String payChannel, ResultCallback<AlipayOrderInfo> callback) {
        if (orderClient != null) {
            orderClient.getPayInfo(orderId, payChannel, callback);
        }
    }

    public void queryLoginPayInfo(long orderId, String payChannel, ResultCallback<AlipayOrderInfo> callback) {
        if (orderClient != null) {
            orderClient.getLoginPayInfo(orderId, payChannel, callback);
        }
    }

    /**
     * Besides the order and channel, this call also passes the client IP address.
     */
    public void queryWxPayInfo(long orderId, String payChannel, String clientIp, ResultCallback<WechatPayParams> callback) {
        if (orderClient != null) {
            orderClient.getWxPayInfo(orderId, payChannel, clientIp, callback);
        }
    }

    public void queryPayStatus(long orderId, ResultCallback<PayQueryResult> callback) {
        if (orderClient != null) {
            orderClient.getPayStatus(orderId, callback);
        }
    }

    /**
     * pageSize is passed before pageNo, unlike the paging order used by most methods above.
     */
    public void queryPrivilegeInfoList(int pageSize, int pageNo, ResultCallback<ProfileResponse> callback) {
        if (userService != null) {
            userService.fetchPrivilegeList(pageSize, pageNo, callback);
        }
    }

    public void queryMemberDetail(final ResultCallback<MemberDetailResponse> callback) {
        if (userService != null) {
            userService.fetchMemberDetail(callback);
        }
    }

    public void queryMemberPurchaseDetail(final ResultCallback<MemberPurchaseDetailResponse> callback) {
        if (userService != null) {
            userService.fetchMemberPurchaseDetail(callback);
        }
    }

    /**
     * Unlike the other query methods, this one runs the network and device id check and queues a
     * LoadCalendarTask on TaskExecutor instead of calling a client directly.
     */
    public void loadCalendar(long itemId, long contextItemId, ResultCallback<CalendarData> callback) {
        if (checkNetwork(callback)) {
            LoadCalendarTask task = new LoadCalendarTask(this, itemId, contextItemId, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

}
