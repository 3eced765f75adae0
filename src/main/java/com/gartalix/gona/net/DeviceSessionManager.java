package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.sdk.api.model.DeviceRegisterResponse;
import com.e.a.api.request.DeviceRegisterRequest;
import com.e.a.api.request.LogoutRequest;
import com.app.sdk.net.DeviceInfo;
import com.app.net.crypto.KeyDecoder;
import com.ralderio.nb.camera.StreamUtils;
import com.gartalix.gona.constants.AppConfig;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.BalanceInfo;
import com.gartalix.gona.data.CommentPage;
import com.gartalix.gona.net.data.ReplyPage;
import com.gartalix.gona.net.data.community.CommentList;
import com.gartalix.gona.net.data.community.DetailInfo;
import com.gartalix.gona.net.data.community.FavoriteResult;
import com.gartalix.gona.net.data.community.GroupList;
import com.gartalix.gona.net.data.community.MediaList;
import com.gartalix.gona.net.data.community.MemberList;
import com.gartalix.gona.net.data.community.NoticeList;
import com.gartalix.gona.net.data.community.RatingRequest;
import com.gartalix.gona.net.data.community.RecordList;
import com.gartalix.gona.net.data.community.ReviewQuery;
import com.gartalix.gona.net.data.community.ReviewResult;
import com.gartalix.gona.net.data.community.StatusInfo;
import com.gartalix.gona.net.data.device.DeviceDetail;
import com.gartalix.gona.net.data.device.DevicePage;
import com.gartalix.gona.net.data.device.TopicPage;
import com.gartalix.gona.net.data.hardware.DeviceModelList;
import com.gartalix.gona.net.data.hardware.DeviceTypeList;
import com.gartalix.gona.net.data.hardware.FirmwareList;
import com.gartalix.gona.net.data.home.AccountInfo;
import com.gartalix.gona.net.data.home.CouponList;
import com.gartalix.gona.net.data.home.FollowerList;
import com.gartalix.gona.net.data.home.GoodsSearchResult;
import com.gartalix.gona.net.data.home.HomeContent;
import com.gartalix.gona.net.data.home.HotelMain;
import com.gartalix.gona.net.data.home.KeywordHistory;
import com.gartalix.gona.net.data.home.MainRecommands;
import com.gartalix.gona.net.data.home.PromotionInfo;
import com.gartalix.gona.net.data.home.RecommendListResult;
import com.gartalix.gona.net.data.home.SurroundData;
import com.gartalix.gona.net.data.home.VersionInfo;
import com.gartalix.gona.net.data.member.InvoiceInfo;
import com.gartalix.gona.net.data.member.OrderListResult;
import com.gartalix.gona.net.data.member.UserSettings;
import com.gartalix.gona.net.data.roster.RosterInfo;
import com.gartalix.gona.net.data.service.DeviceBinding;
import com.gartalix.gona.net.data.service.ServiceDetail;
import com.gartalix.gona.net.data.service.ServiceHistory;
import com.gartalix.gona.net.data.service.ServiceItemList;
import com.gartalix.gona.net.data.service.ServiceItemQuery;
import com.gartalix.gona.net.data.service.ServiceKeyDetail;
import com.gartalix.gona.net.data.service.ServiceList;
import com.gartalix.gona.net.data.service.ServiceNameResult;
import com.gartalix.gona.net.data.service.ServicePage;
import com.gartalix.gona.net.data.service.ServiceReport;
import com.gartalix.gona.net.data.service.ServiceStatus;
import com.gartalix.gona.net.data.service.ServiceSummary;
import com.gartalix.gona.net.data.topic.FilterResult;
import com.gartalix.gona.net.data.topic.KeywordResult;
import com.gartalix.gona.net.data.topic.PostFilter;
import com.gartalix.gona.net.data.topic.PostPage;
import com.gartalix.gona.net.data.trade.AddressBookQuery;
import com.gartalix.gona.net.data.trade.AddressBookResult;
import com.gartalix.gona.net.data.trade.BrandList;
import com.gartalix.gona.net.data.trade.CategoryTree;
import com.gartalix.gona.net.data.trade.CommentRequest;
import com.gartalix.gona.net.data.trade.CommentResult;
import com.gartalix.gona.net.data.trade.FavoriteList;
import com.gartalix.gona.net.data.trade.FeedbackRequest;
import com.gartalix.gona.net.data.trade.FeedbackResult;
import com.gartalix.gona.net.data.trade.LogisticsInfo;
import com.gartalix.gona.net.data.trade.OrderCreateResult;
import com.gartalix.gona.net.data.trade.OrderDetail;
import com.gartalix.gona.net.data.trade.OrderRequest;
import com.gartalix.gona.net.data.trade.ProductDetail;
import com.gartalix.gona.net.data.trade.RefundInfo;
import com.gartalix.gona.net.data.trade.ReviewRequest;
import com.gartalix.gona.net.data.trade.ScenicList;
import com.gartalix.gona.net.data.trade.ScenicQuery;
import com.gartalix.gona.net.data.trade.ShippingInfo;
import com.gartalix.gona.net.data.trade.StockInfo;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.RegionEntryList;
import com.gartalix.gona.net.data.user.contact.ContactInfo;
import com.gartalix.gona.net.data.user.contact.PersonListResponse;
import com.gartalix.gona.net.util.CipherHelper;
import com.gartalix.gona.net.util.LocalStore;
import com.gartalix.gona.net.util.SignatureHelper;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.FileNameUtils;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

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
    /**
     * Fixed host name for the service; this class does not read it.
     */
    private static final String domain = "service.example";
    /**
     * Default key. It is static, so a change made through setPublicKey applies to every instance.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDoIjY+VacM/v0q47oQkbE4eVo4AS/Px07EMCmlYmRjY9x1OeippSppQ1eNRIuFCbZRqpMoayDO68UdWPCSqOt1I8Uw03MzVDmy38ZBo6dVTRrqWW9z7vbQQ1nWkEcUWcRTIQIktQ2ptO4AOlZa1x1/zvsNBodTNqhqCGPeTNUwyQIDAQAB";
    public static final boolean enabled = true;
    private static DeviceSessionManager instance = null;
    /**
     * Bound to the main looper. Every callback in this class is posted through it, so results
     * reach callers on the UI thread even when the work ran on TaskExecutor.
     */
    Handler handler = new Handler(Looper.getMainLooper());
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
     * All four clients are built from the same deviceInfo. They stay null after release(), and
     * from then on the wrapper methods do nothing.
     */
    private ApiClient2 deviceService;
    private ApiService userService;
    private GonaApi orderService;
    private ApiClient3 cacheService;

    /**
     * Only the application context is kept, so an Activity passed in is not retained by the
     * singleton.
     */
    public DeviceSessionManager(Context context) {
        appContext = context.getApplicationContext();
        // Must run before the clients are built, because each client is given the deviceInfo it
        // creates.
        initDeviceInfo();
        // Replaces the field initializer values with keys derived from the per-app file names.
        // restoreCredentials and saveCredentials use these keys.
        deviceTokenKey = FileNameUtils.encode(AppPrefs.getDataTokenFileName(appContext));
        certificateKey = FileNameUtils.encode(AppPrefs.getCertFileName(appContext));
        if (deviceService == null) {
            deviceService = ApiClient2.getInstance(appContext, deviceInfo, handler);

        }
        if (userService == null) {
            userService = ApiService.getInstance(appContext, deviceInfo, handler);
        }
        if (orderService == null) {
            orderService = GonaApi.getInstance(appContext, deviceInfo, handler);
        }
        if (cacheService == null) {
            cacheService = ApiClient3.getInstance(appContext, deviceInfo, handler);
        }
    }

    /**
     * release device session manager instance
     */
    public void release() {
        // Clears the singleton, so the next getInstance call builds a fresh manager. Callers that
        // still hold this instance get no-op wrappers.
        if (instance != null) {
            instance = null;
        }
        if (deviceService != null) {
            deviceService.release();
            deviceService = null;
        }
        if (userService != null) {
            userService.clearInstance();
            userService=null;
        }
        if (orderService != null) {
            orderService.release();
            orderService = null;
        }
        if (cacheService != null) {
            cacheService.release();
            cacheService = null;
        }
    }

    /**
     * Load deviceInfo information
     */
    private void initDeviceInfo() {
        // Must come first: createDeviceInfo needs the id. loadDeviceId also assigns the deviceId
        // field as a side effect.
        deviceId = loadDeviceId();
        // String.valueOf of a long never returns null, so userId always takes the stored value.
        String accountId = String.valueOf(AppPrefs.getUserId(appContext));
        if (accountId != null) {
            userId = Long.parseLong(accountId);
        }
        accessToken = AppPrefs.getUserToken(appContext);
        deviceInfo = ApiClient.createDeviceInfo(appContext, AppPrefs.getCertFilePath(appContext), deviceId);
        // An empty token leaves deviceInfo without an access token, so requests go out
        // anonymously.
        if (!TextUtils.isEmpty(accessToken)) {
            deviceInfo.setAccessToken(accessToken);
        }
        // Zero or negative ids (-1 is the default) mean no user is logged in, so none is set.
        if (userId > 0) {
            deviceInfo.setUserId(userId);
        }
        // Stores the id as deviceInfo reports it, which may differ from the loaded token.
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
        // Lookup order: preferences first (only when the cert file path equals the cert path),
        // then the token file at the data path, then the app-private file. A copy found in a file
        // is written back to preferences with expiry -1.
        if (AppPrefs.getCertFilePath(appContext).equals(AppPrefs.getCertPath(appContext))) {
            deviceId = AppPrefs.getDeviceToken(appContext);
        }

        if (deviceId == null) {
            // An empty file yields "" rather than null, which still ends the search. It is not
            // copied into preferences.
            deviceId = readFileText(new File(AppPrefs.getDataTokenFilePath(appContext)));
            if (!TextUtils.isEmpty(deviceId)) {
                AppPrefs.saveDeviceToken(appContext, deviceId, -1);
            }
        }

        if (deviceId == null) {
            try {
                // openFileInput throws when the file is missing. The exception is swallowed, so
                // deviceId stays null and null is returned.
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
     * Returns null for a null file, a missing file or any read error. The stream is closed only on
     * success.
     */
    private String readFileText(File file) {
        String text = null;
        if (file != null) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                text = readStreamText(inputStream);
            } catch (Exception e) {
            }
        }
        return text;
    }

    /**
     * Reads to end of stream in 1000-byte chunks, then closes the input. The bytes are decoded
     * with the platform default charset, the same charset writeCredentials encodes the token with.
     */
    private String readStreamText(FileInputStream inputStream) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream(1000);
        byte[] buffer = new byte[1000];
        int l;

        while ((l = inputStream.read(buffer)) != -1) {
            content.write(buffer, 0, l);
        }

        inputStream.close();
        content.close();
        return new String(content.toByteArray());
    }


    /**
     * Update default public key
     *
     * @param key The public key
     */
    public static void setPublicKey(String key) {
        // A null key is ignored and the current key is kept.
        if (key != null)
            publicKey = key;
    }

    /**
     * Check network and device token if it is restored
     *
     * @param callback The callback
     * @return true if the network is OK and device token is restored
     */
    private boolean checkNetwork(final ErrorCallback callback) {
        // The network is checked before the token. On failure the error is posted to the main
        // thread and false is returned, so the caller must not start its task.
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
     * With flag false only the network is checked. register uses this because no device token
     * exists yet at that point.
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

    public synchronized void register(String clientVersion, ResultCallback<Boolean> callback) {
        // While a registration is marked as running, the call returns without invoking the
        // callback.
        if (syncing) {
        } else if (checkNetworkAndLogin(false, callback)) {
            DeviceInfoSubmitTask registerTask = new DeviceInfoSubmitTask(this, clientVersion, callback);
            TaskExecutor.getInstance().execute(registerTask);
        }
    }

    /**
     * Generate device token and certificate
     */
    private synchronized void performRegistration(String accountName, String clientVersion, String certPublicKey, String clientKey, String channelId, ResultCallback<Boolean> callback) {
        syncing = true;
        String certPath = AppPrefs.getCertFilePath(appContext);
        String dataTokenFilePath = AppPrefs.getDataTokenFilePath(appContext);

        String certFilename = AppPrefs.getCertFileName(appContext);
        String dataTokenFilename = AppPrefs.getDataTokenFileName(appContext);

        boolean generate = true;
        // If the data-path pair is missing, a missing private file makes openFileInput throw. The
        // catch then leaves generate true, so registration goes ahead.
        try {
            // certificate and token already stored: report success without registering
            if ((new File(certPath).exists() && new File(dataTokenFilePath).exists())
                    || (appContext.openFileInput(certFilename) != null && appContext.openFileInput(dataTokenFilename) != null)) {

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
            // Clears the old access token, user and expiry first, so the register request is sent
            // with none of the previous session's credentials.
            resetDeviceInfo();
            String token = SignatureHelper.sign(appContext, deviceId);
            DeviceRegisterRequest request = new DeviceRegisterRequest(token);
            request.setChannel(channelId);
            request.setAlgorithm("rsa");

            try {
                ApiClient.execute(appContext, deviceInfo, request);
                // Code 0 is success. Any other code reaches the callback as an error, with the
                // request attached.
                if (request.getCode() == 0) {
                    deviceId = ((DeviceRegisterResponse) request.getData()).deviceId;
                    // Files and deviceInfo are updated before the clients are reloaded, so the
                    // clients pick up the new certificate.
                    writeCredentials(((DeviceRegisterResponse) request.getData()).certificate, deviceId);
                    reloadServices();
                    handler.post(new PlainSuccessNotifier(this, callback));
                } else {
                    handler.post(new SimpleErrorNotifier(this, callback, request));
                }
            } catch (Exception e) {
                handler.post(new SimpleExceptionNotifier(this, callback, e));
                e.printStackTrace();
            } finally {
                // Reset on every path, including exceptions, so a later register call is not
                // ignored.
                syncing = false;
            }
        }
    }

    /**
     * Resets each client before binding it to deviceInfo, so no state from the previous
     * credentials remains. refresh() rebinds without this reset.
     */
    final void reloadServices() {
        if (userService != null) {
            userService.reset();
            userService.setDeviceInfo(deviceInfo);
        }
        if (deviceService != null) {
            deviceService.reset();
            deviceService.setDeviceInfo(deviceInfo);
        }
        if (cacheService != null) {
            cacheService.reset();
            cacheService.setDeviceInfo(deviceInfo);
        }
        if (orderService != null) {
            orderService.reset();
            orderService.setDeviceInfo(deviceInfo);
        }
    }

    /**
     * Restore device token and certificate from system settings, or back them up there
     */
    private boolean restoreCredentials() {
        boolean valid = true;
        String token = Settings.System.getString(appContext.getContentResolver(), deviceTokenKey);
        String certificates = Settings.System.getString(appContext.getContentResolver(), certificateKey);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(certificates)) {
            try {
                // decrypt token
                String deviceToken = CipherHelper.decrypt(token);
                // An empty or different local id is replaced. A matching id leaves the files
                // untouched.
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
            // The certificate text may be null when the file is missing or unreadable.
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
        Settings.System.putString(appContext.getContentResolver(), deviceTokenKey, CipherHelper.encrypt(token));
        Settings.System.putString(appContext.getContentResolver(), certificateKey, CipherHelper.encrypt(certificate));
        return writeCredentials(certificate, token);
    }

    /**
     * Validate device token
     *
     * @param callback The result callback
     */
    public void verifyDevice(final ResultCallback<Boolean> callback) {
        // Runs only with network and a known device token. The result arrives through the posted
        // callback.
        if (checkNetwork(callback)) {
            LoginTask task = new LoginTask(this, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * deleteOnExit only schedules deletion for normal VM shutdown. The files stay readable until
     * then, so loadDeviceId can still find them in this process. Failures are logged and ignored.
     */
    public void clearLocalData() {
        try {
            String certPath = AppPrefs.getCertFilePath(appContext);
            String dataTokenFilePath = AppPrefs.getDataTokenFilePath(appContext);
            File certFile = new File(certPath);
            certFile.deleteOnExit();
            File file = new File(dataTokenFilePath);
            file.deleteOnExit();
            AppPrefs.clearDefaultPrefs(appContext);
            LocalStore.clearAll(appContext);
        } catch (Exception e) {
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
        FileOutputStream certOutputStream = null;
        FileOutputStream tokenOutputStream = null;
        FileOutputStream certOutputStream2 = null;
        FileOutputStream tokenOutputStream2 = null;
        String certPath = AppPrefs.getCertFilePath(appContext);
        String dataTokenPath = AppPrefs.getDataTokenFilePath(appContext);

        byte[] buffer = KeyDecoder.decode(certificate);
        // Both copies are written only when storage is available. Otherwise only the private
        // copies exist, and deviceInfo loads from the in-memory bytes.
        if (ToastUtil.isSdCardAvailable()) {
            StreamUtils.prepareDirectory(AppConfig.DATA_DIR);
            StreamUtils.prepareFile(certPath);
            certOutputStream = new FileOutputStream(certPath);
            certOutputStream.write(buffer);

            tokenOutputStream = new FileOutputStream(dataTokenPath);
            // Encoded with the platform default charset, the same charset readStreamText decodes
            // with.
            tokenOutputStream.write(deviceId.getBytes());
        }
        certOutputStream2 = appContext.openFileOutput(AppPrefs.getCertFileName(appContext), Context.MODE_PRIVATE);
        certOutputStream2.write(buffer);

        tokenOutputStream2 = appContext.openFileOutput(AppPrefs.getDataTokenFileName(appContext), Context.MODE_PRIVATE);
        tokenOutputStream2.write(deviceId.getBytes());

        // FileOutputStream is unbuffered, so the certificate bytes are already in the file even
        // though the stream is still open here.
        if (ToastUtil.isSdCardAvailable()) {
            deviceInfo.loadFromFile(certPath, deviceId);
        } else {
            deviceInfo.loadFromBytes(buffer, deviceId);
        }
        // Saved after loading, so the expiry stored is the one from the new certificate.
        AppPrefs.saveDeviceToken(appContext, deviceId, deviceInfo.getExpireTime());
        AppPrefs.saveDeviceId(appContext, deviceInfo.getDeviceId());
        // Streams are closed only after everything above succeeded. A close failure is logged and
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
        return true;
    }

    /**
     * This and the following account methods share one pattern: checkNetwork first, then a task on
     * TaskExecutor that reports back through the callback.
     */
    public void requestToken(String account, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            SubmitTask task = new SubmitTask(this, account, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void bindAccount(String account, String password, String encryType, String value, boolean flag, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            RegisterDeviceTask task = new RegisterDeviceTask(this, account, password, encryType, value, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * -1 marks "no user" and "no expiry". initDeviceInfo treats a non-positive user id the same
     * way.
     */
    final void resetDeviceInfo() {
        if (deviceInfo != null) {
            deviceInfo.setAccessToken(null);
            deviceInfo.setUserId(-1);
            deviceInfo.setExpire(-1);
        }
    }

    public void changePassword(String currentPassword, String newPassword, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            LoginTask2 task = new LoginTask2(this, newPassword, currentPassword, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void updateProfile(String account, String password, String type, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            AccountRequestTask task = new AccountRequestTask(this, account, password, type, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void verifyCode(String account, String code, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            PairRequestTask task = new PairRequestTask(this, account, code, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void unbindDevice(ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            CallbackDispatchTask task = new CallbackDispatchTask(this, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Blocks the calling thread for the request. The success, error or exception result is posted
     * to the main thread.
     */
    final void queryDeviceStatus(final ResultCallback<Boolean> callback) {
        try {
            final LogoutRequest request = new LogoutRequest();
            ApiClient.execute(appContext, deviceInfo, request);

            // Code 0 is success. Any other code is passed to the callback as an error, with the
            // request attached.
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
        initDeviceInfo();
        if (deviceService != null) {
            deviceService.setDeviceInfo(deviceInfo);

        }
        if (userService != null) {
            userService.setDeviceInfo(deviceInfo);
        }
        if (orderService != null) {
            orderService.setDeviceInfo(deviceInfo);
        }
        if (cacheService != null) {
            cacheService.setDeviceInfo(deviceInfo);
        }
    }

    public void checkVersion(String type, ResultCallback<Boolean> callback) {
        if (checkNetwork(callback)) {
            DeviceInfoTask task = new DeviceInfoTask(this, type, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * This and the wrappers below forward straight to one client. When that client is null (after
     * release) nothing happens and the callback is never called.
     */
    public void getUserInfo(long accountId, ResultCallback<PersonListResponse> callback) {
        if (userService != null)
            userService.getUserInfo(accountId, callback);
    }

    public void queryProfile(ContactInfo contactInfo, ResultCallback<ContactInfo> callback) {
        if (userService != null)
            userService.queryProfile(contactInfo, callback);
    }

    public void saveProfile(ContactInfo contactInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.saveProfile(contactInfo, callback);
    }

    public void deleteProfile(ContactInfo contactInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.deleteProfile(contactInfo, callback);
    }

    public void getUserDetail(Long accountId, ResultCallback<RegionEntryList> callback) {
        if (userService != null)
            userService.queryAddressBook(accountId, callback);
    }

    public void queryAddress(AddressInfo addressInfo, ResultCallback<AddressInfo> callback) {
        if (userService != null)
            userService.queryAddress(addressInfo, callback);
    }

    public void saveAddress(AddressInfo addressInfo, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.saveAddress(addressInfo, callback);
    }

    public void deleteUser(Long accountId, ResultCallback<Boolean> callback) {
        if (userService != null)
            userService.deleteUser(accountId, callback);
    }

    public void queryDeviceList(int page, int pageSize, ResultCallback<DevicePage> callback) {
        if (deviceService != null)
            deviceService.queryDeviceList(page, pageSize, callback);
    }

    public void queryDeviceDetail(long deviceId, ResultCallback<DeviceDetail> callback) {
        if (deviceService != null)
            deviceService.getStatus(deviceId, callback);
    }

    /**
     * An exception here is only logged. The callback is not invoked for it.
     */
    public void queryOrderList(int page, int pageSize, String orderBy, ResultCallback<OrderListResult> callback) {
        if (orderService != null) {
            try {
                orderService.queryOrderList(page, pageSize, orderBy, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void queryMessages(long accountId, String category, int offset, int limit, ResultCallback<CommentPage> callback) {
        if (deviceService != null)
            deviceService.queryMessages(accountId, category, offset, limit, callback);
    }

    public void queryMessageReplies(long accountId, String category, int offset, int limit, ResultCallback<ReplyPage> callback) {
        if (deviceService != null)
            deviceService.queryMessageReplies(accountId, category, offset, limit, callback);
    }

    public void queryTopics(String startTime, int offset, int limit, ResultCallback<TopicPage> callback) {
        if (deviceService != null)
            deviceService.queryTopics(startTime, offset, limit, callback);
    }

    public void queryTopicPosts(String topicId, int offset, int limit, ResultCallback<PostPage> callback) {
        if (deviceService != null)
            deviceService.queryTopicPosts(topicId, offset, limit, callback);
    }

    public void queryFollowers(List<String> accountIds, ResultCallback<FollowerList> callback) {
        if (deviceService != null)
            deviceService.queryFollowers(accountIds, callback);
    }

    public void queryFollowing(List<String> accountIds, ResultCallback<SurroundData> callback) {
        if (deviceService != null)
            deviceService.queryFollowing(accountIds, callback);
    }

    public void searchTopics(String category, int offset, int limit, ResultCallback<PostPage> callback) {
        if (deviceService != null)
            deviceService.searchTopics(category, offset, limit, callback);
    }

    public void queryComments(long commentId, String category, int offset, int limit, ResultCallback<CommentList> callback) {
        if (deviceService != null)
            deviceService.queryComments(commentId, category, offset, limit, callback);
    }

    public void queryPhotos(long accountId, int sourceType, int mediaType, ResultCallback<MediaList> callback) {
        if (deviceService != null)
            deviceService.queryPhotos(accountId, sourceType, mediaType, callback);
    }

    public void queryVideos(long accountId, int sourceType, int mediaType, ResultCallback<MediaList> callback) {
        if (deviceService != null)
            deviceService.queryVideos(accountId, sourceType, mediaType, callback);
    }

    public void queryCollection(long accountId, ResultCallback<CommentList> callback) {
        if (deviceService != null)
            deviceService.queryCollection(accountId, callback);
    }

    public void queryGroups(int offset, int limit, long addressId, ResultCallback<GroupList> callback) {
        if (deviceService != null)
            deviceService.queryGroups(offset, limit, addressId, callback);
    }

    public void queryGroupMembers(int offset, int limit, long addressId, ResultCallback<MemberList> callback) {
        if (deviceService != null)
            deviceService.queryGroupMembers(offset, limit, addressId, callback);
    }

    public void queryGroupNotices(int offset, int limit, long addressId, ResultCallback<NoticeList> callback) {
        if (deviceService != null)
            deviceService.queryGroupNotices(offset, limit, addressId, callback);
    }

    public void queryGroupEvents(long rosterId, int offset, int limit, ResultCallback<NoticeList> callback) {
        if (deviceService != null)
            deviceService.queryGroupEvents(offset, limit, rosterId, callback);
    }

    public void setFavorite(long favoriteId, boolean flag, ResultCallback<FavoriteResult> callback) {
        if (deviceService != null)
            deviceService.setFavorite(favoriteId, flag, callback);
    }

    public void queryRecords(int offset, int limit, long deviceId, final ResultCallback<RecordList> callback) {
        if (deviceService != null)
            deviceService.queryRecords(offset, limit, deviceId, callback);
    }

    public void queryDetail(long latitude, final ResultCallback<DetailInfo> callback) {
        if (deviceService != null)
            deviceService.queryDetail(latitude, callback);
    }

    public void queryStatistics(long accountId, ResultCallback<DetailInfo> callback) {
        if (deviceService != null)
            deviceService.queryStatistics(accountId, callback);
    }

    public void queryReviews(ReviewQuery review, ResultCallback<ReviewResult> callback) {
        if (deviceService != null)
            deviceService.queryReviews(review, callback);
    }

    public void queryByKeyword(long accountId, String startTime, int offset, final ResultCallback<KeywordResult> callback) {
        if (deviceService != null) {
            deviceService.queryByKeyword(accountId, startTime, offset, callback);
        }
    }

    public void queryByFilter(PostFilter filter, final ResultCallback<FilterResult> callback) {
        if (deviceService != null) {
            deviceService.queryByFilter(filter, callback);
        }
    }

    public void deleteItem(long id, final ResultCallback<Boolean> callback) {
        if (deviceService != null) {
            deviceService.deleteItem(id, callback);
        }
    }

    public void markRead(long id, final ResultCallback<Boolean> callback) {
        if (deviceService != null) {
            deviceService.markRead(id, callback);
        }
    }

    public void updateText(long accountId, String description, final ResultCallback<Boolean> callback) {
        if (deviceService != null) {
            deviceService.updateText(accountId, description, callback);
        }
    }

    public void linkItems(long accountId, long contactId, ResultCallback<Boolean> callback) {
        if (deviceService != null) {
            deviceService.linkItems(accountId, contactId, callback);
        }
    }

    public void queryHistory(long addressId, int offset, int limit, ResultCallback<NoticeList> callback) {
        if (deviceService != null) {
            deviceService.queryHistory(addressId, offset, limit, callback);
        }
    }

    public void queryRanking(long payload, int offset, int limit, ResultCallback<NoticeList> callback) {
        if (deviceService != null) {
            deviceService.queryRanking(payload, offset, limit, callback);
        }
    }

    public void queryStatus(long rosterId, final ResultCallback<StatusInfo> callback) {
        if (deviceService != null) {
            deviceService.queryStatus(rosterId, callback);
        }
    }

    public void queryCounters(long accountId, ResultCallback<StatusInfo> callback) {
        if (deviceService != null) {
            deviceService.queryCounters(accountId, callback);
        }
    }

    public void submitRating(RatingRequest rating, final ResultCallback<ReviewResult> callback) {
        if (deviceService != null) {
            deviceService.submitRating(rating, callback);
        }
    }

    public void queryNotices(int offset, int limit, String status, ResultCallback<CommentList> callback) {
        if (deviceService != null) {
            deviceService.queryNotices(offset, limit, status, callback);
        }
    }

    public void queryAlerts(int offset, int limit, String status, ResultCallback<MediaList> callback) {
        if (deviceService != null) {
            deviceService.queryAlerts(offset, limit, status, callback);
        }
    }

    public void queryByName(String name, final ResultCallback<Boolean> callback) {
        if (userService != null) {
            userService.queryByName(name, callback);
        }
    }

    public void queryRoster(long accountId, final ResultCallback<RosterInfo> callback) {
        if (userService != null) {
            userService.queryRoster(accountId, callback);
        }
    }

    public void queryCards(List<String> keywords, final ResultCallback<HomeContent> callback) {
        if (orderService != null) {
            orderService.queryCards(keywords, callback);
        }
    }

    public void queryCategories(int offset, int limit, ResultCallback<HotelMain> callback) {
        if (orderService != null) {
            orderService.queryCategories(offset, limit, callback);
        }
    }

    public void queryBanners(int offset, int limit, ResultCallback<MainRecommands> callback) {
        if (orderService != null) {
            orderService.queryBanners(offset, limit, callback);
        }
    }

    /**
     * A JSONException from building the request is logged and swallowed, and the callback is never
     * called. The same holds for every wrapper below that catches it.
     */
    public void queryHome(final ResultCallback<RecommendListResult> callback) {
        if (orderService != null) {
            try {
                orderService.queryHome(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void createOrder(OrderRequest order, ResultCallback<OrderCreateResult> callback) {
        if (orderService != null) {
            try {
                orderService.createOrder(order, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void payOrder(OrderRequest order, ResultCallback<RecommendListResult> callback) {
        if (orderService != null) {
            try {
                orderService.payOrder(order, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryOrder(long paymentId, ResultCallback<OrderDetail> callback) {
        if (orderService != null) {
            orderService.queryOrder(paymentId, callback);
        }
    }

    public void queryShipping(long accountId, String phone, ResultCallback<ShippingInfo> callback) {
        if (orderService != null) {
            orderService.queryShipping(accountId, phone, callback);
        }
    }

    public void queryInvoice(long accountId, ResultCallback<InvoiceInfo> callback) {
        if (orderService != null) {
            orderService.queryInvoice(accountId, callback);
        }
    }

    public void cancelOrder(long addressId, ResultCallback<Boolean> callback) {
        if (orderService != null) {
            orderService.cancelOrder(addressId, callback);
        }
    }

    public void confirmOrder(long accountId, ResultCallback<Boolean> callback) {
        if (orderService != null) {
            orderService.confirmOrder(accountId, callback);
        }
    }

    public void queryCart(final ResultCallback<Boolean> callback) {
        if (orderService != null) {
            orderService.queryCart(callback);
        }
    }

    public void searchGoods(String promotionId, List<String> keywords, ResultCallback<GoodsSearchResult> callback) {
        if (orderService != null) {
            orderService.searchGoods(promotionId, keywords, callback);
        }
    }

    public void queryCoupons(ResultCallback<CouponList> callback) {
        if (userService != null) {
            userService.queryCoupons(callback);
        }
    }

    public void queryPromotion(String cart, String stats, final ResultCallback<PromotionInfo> callback) {
        if (orderService != null) {
            orderService.queryPromotion(cart, stats, callback);
        }
    }

    public void queryFavorites(final ResultCallback<FavoriteList> callback) {
        if (orderService != null) {
            orderService.queryFavorites(callback);
        }
    }

    public void submitComment(CommentRequest comment, final ResultCallback<CommentResult> callback) {
        if (orderService != null) {
            try {
                orderService.submitComment(comment, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryRefund(long refundId, final ResultCallback<RefundInfo> callback) {
        if (orderService != null) {
            orderService.queryRefund(refundId, callback);
        }
    }

    public void queryProductDetail(long paymentId, String detail, ResultCallback<ProductDetail> callback) {
        if (orderService != null) {
            orderService.queryProductDetail(paymentId, detail, callback);
        }
    }

    public void queryAddressBook(AddressBookQuery contactInfo, ResultCallback<AddressBookResult> callback) {
        if (orderService != null) {
            try {
                orderService.queryAddressBook(contactInfo, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryLogistics(long addressId, final ResultCallback<LogisticsInfo> callback) {
        if (orderService != null) {
            orderService.queryLogistics(addressId, callback);
        }
    }

    public void queryBrands(final ResultCallback<BrandList> callback) {
        if (orderService != null) {
            orderService.queryBrands(callback);
        }
    }

    public void queryCategoryTree(final ResultCallback<CategoryTree> callback) {
        if (orderService != null) {
            orderService.queryCategoryTree(callback);
        }
    }

    public void submitFeedback(FeedbackRequest feedback, ResultCallback<FeedbackResult> callback) {
        if (orderService != null) {
            try {
                orderService.submitFeedback(feedback, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryUserInfo(ResultCallback<UserSettings> callback) {
        if (userService != null) {
            userService.queryUserInfo(callback);
        }
    }

    public void saveSettings(UserSettings config, ResultCallback<Boolean> callback) {
        if (userService != null) {
            try {
                userService.saveSettings(config, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void verifyPair(String account, String code, ResultCallback<Boolean> callback) {
        if (userService != null) {
            userService.verifyPair(account, code, callback);
        }
    }

    public void queryAccount(ResultCallback<AccountInfo> callback) {
        if (userService != null) {
            userService.queryAccount(callback);
        }
    }

    public void queryBalance(String orderId, final ResultCallback<BalanceInfo> callback) {
        if (userService != null) {
            userService.queryBalance(orderId, callback);
        }
    }

    public void queryHistoryByKey(String keywords, final ResultCallback<KeywordHistory> callback) {
        if (userService != null) {
            userService.queryHistoryByKey(keywords, callback);
        }
    }

    public void queryBatch(List<String> keywords, ResultCallback<List<String>> callback) {
        if (userService != null) {
            userService.queryBatch(keywords, callback);
        }
    }

    public void queryVersion(ResultCallback<VersionInfo> callback) {
        if (userService != null) {
            userService.queryVersion(callback);
        }
    }

    public void queryStock(long favoriteId, ResultCallback<StockInfo> callback) {
        if (cacheService != null) {
            orderService.queryStock(favoriteId, callback);
        }
    }

    public void submitReview(ReviewRequest review, ResultCallback<ProductDetail> callback) {
        if (orderService != null) {
            try {
                orderService.submitReview(review, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryScenicList(ScenicQuery scenicRequest, ResultCallback<ScenicList> callback) {
        if (orderService != null) {
            try {
                orderService.queryScenicList(scenicRequest, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryDeviceState(long orderId, String device, ResultCallback<Boolean> callback) {
        if (cacheService != null) {
            cacheService.queryDeviceState(orderId, device, callback);
        }
    }

    public void unlockDevice(long orderId, ResultCallback<Boolean> callback) {
        if (cacheService != null) {
            cacheService.unlockDevice(orderId, callback);
        }
    }

    public void queryServiceItems(ServiceItemQuery serviceRequest, ResultCallback<ServiceItemList> callback) {
        if (cacheService != null) {
            try {
                cacheService.queryServiceItems(serviceRequest, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryServiceDetail(long itemId, ResultCallback<ServiceDetail> callback) {
        if (cacheService != null) {
            cacheService.queryServiceDetail(itemId, callback);
        }
    }

    public void queryServiceStatus(long uInt16, ResultCallback<ServiceStatus> callback) {
        if (cacheService != null) {
            cacheService.queryServiceStatus(uInt16, callback);
        }
    }

    public void queryServicePage(String deviceId, String options, int msgFlag, int flag, ResultCallback<ServicePage> callback) {
        if (cacheService != null) {
            cacheService.queryServicePage(deviceId, options, msgFlag, flag, callback);
        }
    }

    public void queryServiceList(int value1, int i, ResultCallback<ServiceList> callback) {
        if (cacheService != null) {
            cacheService.queryServiceList(value1, i, callback);
        }
    }

    public void queryServiceHistory(long serviceId, ResultCallback<ServiceHistory> callback) {
        if (cacheService != null) {
            cacheService.queryServiceHistory(serviceId, callback);
        }
    }

    public void setServiceState(long serviceId, int state, ResultCallback<Boolean> callback) {
        if (cacheService != null) {
            cacheService.setServiceState(serviceId, state, callback);
        }
    }

    public void queryServiceByName(String name, ResultCallback<ServiceNameResult> callback) {
        if (cacheService != null) {
            cacheService.queryServiceByName(name, callback);
        }
    }

    public void queryServiceOptions(long serviceId, String options, ResultCallback<ServiceReport> callback) {
        if (cacheService != null) {
            cacheService.queryServiceOptions(serviceId, options, callback);
        }
    }

    public void queryServiceReports(long serviceId, String name, ResultCallback<ServiceReport> callback) {
        if (cacheService != null) {
            cacheService.queryServiceReports(serviceId, name, callback);
        }
    }

    public void queryServiceDetailByKey(long uInt16, String name, String phone, ResultCallback<ServiceKeyDetail> callback) {
        if (cacheService != null) {
            cacheService.queryServiceDetailByKey(uInt16, name, phone, callback);
        }
    }

    public void queryServiceSummary(long serviceId, ResultCallback<ServiceSummary> callback) {
        if (cacheService != null) {
            cacheService.queryServiceSummary(serviceId, callback);
        }
    }

    public void queryFirmware(int offset, int limit, ResultCallback<FirmwareList> callback) {
        if (userService != null) {
            userService.queryFirmware(offset, limit, callback);
        }
    }

    public void queryDeviceModels(final ResultCallback<DeviceModelList> callback) {
        if (userService != null) {
            userService.queryDeviceModels(callback);
        }
    }

    public void queryDeviceTypes(final ResultCallback<DeviceTypeList> callback) {
        if (userService != null) {
            userService.queryDeviceTypes(callback);
        }
    }

    /**
     * Unlike the plain wrappers, this one requires network and a device token, and runs on
     * TaskExecutor.
     */
    public void queryDeviceBinding(long orderId, long rosterId, ResultCallback<DeviceBinding> callback) {
        if (checkNetwork(callback)) {
            DeviceBindingTask task = new DeviceBindingTask(this, orderId, rosterId, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

}
