/*
 * Wraps Android SharedPreferences in static helpers that read, write, check and remove typed
 * values, mostly in two private preference files: DEFAULT_PREFS for device-level data such as the
 * device token, location, certificate path and environment file, and LOG_STATUS for the signed-in
 * user's session and profile. Writers open an editor on each call, commit synchronously, and print
 * and swallow any exception. Readers fall back to 0, false, null or a caller default and do not
 * catch. Domain helpers add sentinel rules on top, where -1, null or empty input leaves the stored
 * value alone. Certificate and data-token paths are rebuilt from the API URL and storage
 * availability on every call, and isCertificateStale compares the rebuilt path with the one saved
 * by saveCertPath.
 */
package com.gartalix.gona.ui.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.gartalix.gona.R;
import com.gartalix.gona.constants.AppConfig;
import com.gartalix.gona.net.ApiClient;
import com.gartalix.gona.net.DeviceSessionManager;

import java.io.File;

public class AppPrefs {

    public static final String MODE = "mode";
    public static final String TYPE = "type";
    public static final String CLUB_TYPE = "club_type";
    /** 服务热线 */
    public static final String SERVICE_PHONE = "service_phone";
    public static final String AGREEMENT_URL = "agreementUrl";
    public static final String SELECT_DATE = "select_date";
    public static final String INIT_START_DATE = "init_start_date";
    public static final String INIT_END_DATE = "init_end_date";
    public static final String SELECT_START_DATE = "select_start_date";
    public static final String SELECT_END_DATE = "select_end_date";
    public static final String PICK_SKU = "pick_sku";
    public static final String SELECT_START_DATE_2 = "select_start_date";
    public static final String SELECT_END_DATE_2 = "select_end_date";
    public static final String SELECT_CITY = "select_city";
    public static final String SELECT_ADDRESS = "select_address";
    public static final String DATA = "data";
    public static final String DATA_LINEINFO = "data_lineinfo";
    public static final String TAG_ID = "tag_id";

    // 环境文件名
    private static final String ENV = "env";
    public static final String USER_TYPE = "user_type";
    public static final String USER_TYPE_DESCRIPTION = "user_type_description";
    public static final String USER_SOURCE = "user_source";
    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_NAME = "channel_name";
    public static final String ADD_LIVE_LABEL = "add_live_label";
    public static final String ADD_LIVE_LOCATION = "add_live_location";

    public static final String LIVE_DRAFT = "live_draft";
    public static final String DYNAMIC_DRAFT = "dynamic_draft";

    public static final String NO_ACTIVE_DEVICE_ACTION = "com.gartalix.gona.no_active_device";
    // black house
    private static final String BLACK_HOUSE = "black_house";

    private static final String BLACK_ACTION = "com.gartalix.gona.action.black";

    // session info
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DEVICE_ID= "device_id";
    private static final String USER_TOKEN = "user_token";
    private static final String DEVICE_TOKEN_EXPIRE_TIME = "device_token_expire_time";
    private static final String USER_TOKEN_EXPIRE_TIME = "user_token_expire_time";

    private static final String MOBILE_PHONE = "mobile_phone";

    // user info
    private static final String PWD = "pwd";
    private static final String UID = "uid";
    private static final String NICK_NAME = "nick_name";
    private static final String USER_ICON = "user_icon";
    private static final String IS_REGISTED_APNS_TOKEN = "is_registed_apns_token";

    //certificates info
    private static final String CERT_PATH="cert_path";

    public static final String NOTIFY_CREDITS_ACTION = "com.gartalix.gona.action_notify_credits";
    public static final String NOTIFY_MESSAGE_ACTION = "com.gartalix.gona.action_notify_message";

    /**
     * Name of the preference file for device-level entries. clearDefaultPrefs wipes it, which
     * drops the device token, first-start flag, location, service phone, agreement URL,
     * certificate path and environment choice.
     */
    public final static String DEFAULT_PREFS = "default";
    /**
     * Name of the preference file for user session and profile entries. After clearLogStatus wipes
     * it, isLoggedIn is false because the uid reads back as 0, and both token checks are false
     * because the expiry times read back as 0.
     */
    public final static String LOG_STATUS = "log_status";

    public final static String APP_LATEST_VER = "app_latest_ver";
    
    // 跳转界面
    public final static String EXTRA_MAIN_PAGE_INDEX = "extra_main_page_index";

    // location
    public static final String CITY = "city";
    public static final String ADDRESS = "address";
    public static final String LAT = "lat";

    public static final String LNG = "lng";

    public static final String DLG_TITLE = "dlg_title";
    public static final String DLG_MESSAGE = "dlg_message";

    // share
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMAGE_URL = "share_image_url";
    public static final String SHARE_IMAGE_LOCAL = "share_image_local";
    public static final String SHARE_WEB_PAGE = "share_web_page";
    public static final String SHARE_WEB_PAGE_THUMB = "share_web_page_thumb";
    public static final String SHARE_ACTION = "share_action";
    public static final String ACTION_SHARE_RESULT = "action_share_result";
    public static final String DELETE = "delete";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String PRAISE_TYPE = "praise_type";
    public static   String  CODE="code";
    public static   String  MESSAGE="message";
    public static   String  SELECT_VALUE="select_value";
    public static   String  SELECT_TYPE="select_type";
    public static   String  TITLE="title";
    public static   String  ID="id";
    public static   String  EXTRA_USER_TYPE="extra_user_type";
    public static   String  NAME ="name";
    public static   String  HAS_NEXT ="isHasNext";
    public static   String CREATOR_ID="creator_id";
    public static   String IS_VIP="is_vip";
    public static   String ROLE_TYPE = "role_type";
    public static String REGISTRATION_ID = "registration_id";

    /**
     * Kept in DEFAULT_PREFS rather than LOG_STATUS, so clearing the session with clearLogStatus
     * does not restore the first-start state.
     */
    private  static   String FIRST_START_APP_KEY="key_first_start_app";

    ////////////////  save data ///////////////////
    //////////////////////////////////////////////

    public static void saveLogStatusString(Context ctx, String key, String value) {
        // Each saveLogStatus helper forwards to the generic writer with the LOG_STATUS file, so
        // each one shares that writer's null-key and exception handling.
        putString(LOG_STATUS, ctx, key, value);
    }

    public static void saveLogStatusBoolean(Context ctx, String key, boolean value) {
        putBoolean(LOG_STATUS, ctx, key, value);
    }

    public static void saveLogStatusInt(Context ctx, String key, int value) {
        putInt(LOG_STATUS, ctx, key, value);
    }

    public static void saveLogStatusLong(Context ctx, String key, long value) {
        putLong(LOG_STATUS, ctx, key, value);
    }

    public static void saveLogStatusFloat(Context ctx, String key, float value) {
        putFloat(LOG_STATUS, ctx, key, value);
    }

    /**
     * Writes one string and commits synchronously. A null key writes nothing and skips the commit.
     * A null value removes the key instead, so passing null clears an entry, as saveLiveDraft(ctx,
     * null) does. Any exception is printed and swallowed, and the boolean returned by commit is
     * ignored, so callers cannot tell whether the write happened.
     */
    public static void putString(String prefsName, Context ctx, String key,
            String value) {
        try {
            if (key != null) {
                SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putString, this opens and commits the editor even for a null key, which gives an
     * empty commit. Exceptions are printed and swallowed.
     */
    public static void putInt(String prefsName, Context ctx, String key,
            int value) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.putInt(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as putInt: a null key leads to an empty commit, and exceptions are swallowed.
     */
    public static void putBoolean(String prefsName, Context ctx, String key,
            boolean value) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.putBoolean(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as putInt. ROLE_TYPE and the token expiry times are written through this as
     * longs.
     */
    public static void putLong(String prefsName, Context ctx, String key,
            long value) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.putLong(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putFloat(String prefsName, Context ctx, String key,
            float value) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.putFloat(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////  get data ///////////////////
    //////////////////////////////////////////////

    public static String getLogStatusString(Context ctx, String key) {
        // Returns null when the key was never written or has been removed.
        return getString(LOG_STATUS, ctx, key);
    }

    public static String getLogStatusStringOrDefault(Context ctx, String  key, String defaultValue) {
        return getStringOrDefault(LOG_STATUS,ctx,key,defaultValue);
    }

    /**
     * Reads without catching. A key stored under another type, for example a long read here, makes
     * SharedPreferences throw ClassCastException to the caller. If sp is null, the result stays
     * null.
     */
    public static String getString(String prefsName, Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        String s = null;
        if (sp != null) {
            s = sp.getString(key, null);
        }
        return s;
    }
    /**
     * The default is returned only when the key is absent. If sp were null, the result would be
     * null rather than defaultValue.
     */
    public static String getStringOrDefault(String prefsName, Context ctx, String key, String defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        String s = null;
        if (sp != null) {
            s = sp.getString(key, defaultValue);
        }
        return s;
    }

    public static long getLogStatusLong(Context ctx, String key) {
        return getLong(LOG_STATUS, ctx, key);
    }

    public static long getLogStatusLongOrDefault(Context ctx, String key, long defaultValue) {
        return getLongOrDefault(LOG_STATUS, ctx, key,defaultValue);
    }

    public static int getLogStatusInt(Context ctx, String key) {
        return getInt(LOG_STATUS, ctx, key);
    }

    /**
     * Absent keys read as 0, which the token validity checks treat as long expired.
     */
    public static long getLong(String prefsName, Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        long result = 0;
        if (sp != null) {
            result = sp.getLong(key, 0);
        }
        return result;
    }

    /**
     * Callers pass their own fallback. For example, getUserId passes 0, so a missing uid counts as
     * logged out.
     */
    public static long getLongOrDefault(String prefsName, Context ctx, String key, long  defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        long result = 0;
        if (sp != null) {
            result = sp.getLong(key, defaultValue);
        }
        return result;
    }

    /**
     * Absent keys read as 0, so getUserSource and getChannelId cannot tell an unset value from a
     * stored 0.
     */
    public static int getInt(String prefsName, Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        int result = 0;
        if (sp != null) {
            result = sp.getInt(key, 0);
        }
        return result;
    }

    public static boolean getLogStatusBoolean(Context ctx, String key) {
        return getBoolean(LOG_STATUS, ctx, key);
    }

    /**
     * Missing keys read as false. Use getBooleanOrDefault when absence should mean true, as
     * isFirstStart does.
     */
    public static boolean getBoolean(String prefsName, Context ctx, String key) {
        Boolean result = false;
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getBoolean(key, false);
        }
        return result;
    }

    /**
     * Package-private, unlike the other LOG_STATUS readers. In this class, isApnsTokenRegistered
     * and isBlackHouse use it.
     */
    static boolean getLogStatusBooleanOrDefault(Context ctx, String key, boolean defaultValue) {
        return getBooleanOrDefault(LOG_STATUS, ctx, key,defaultValue);
    }

    public static boolean getBooleanOrDefault(String prefsName, Context ctx, String key, boolean defaultValue) {
        Boolean result = false;
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getBoolean(key, defaultValue);
        }
        return result;
    }

    public static float getLogStatusFloat(Context ctx, String key) {
        return getFloat(LOG_STATUS, ctx, key);
    }

    /**
     * Missing keys read as 0f.
     */
    public static float getFloat(String prefsName, Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        float result = 0;
        if (sp != null) {
            result = sp.getFloat(key, 0);
        }
        return result;
    }

    ////////////////  check data ///////////////////
    //////////////////////////////////////////////

    public static boolean hasKey(Context ctx, String prefsName, String key) {
        // Tells an absent key apart from one stored with the default value, which the typed
        // getters cannot do. The parameter order puts Context first, unlike the put and get
        // helpers.
        SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static boolean hasLogStatusKey(Context ctx, String key) {
        return hasKey(ctx, LOG_STATUS, key);
    }

    ////////////////  remove data ///////////////////
    //////////////////////////////////////////////

    public static void removeLogStatus(Context ctx, String key) {
        // Same as removeKey with LOG_STATUS. A null key still commits an empty edit.
        try {
            SharedPreferences sp = ctx.getSharedPreferences(LOG_STATUS, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeKey(String prefsName, Context ctx, String key) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry of the named file in one synchronous commit.
     */
    public static void clearPrefs(String prefsName, Context ctx) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLogStatus(Context ctx) {
        // Removes the whole session at once: uid, tokens, expiries, profile, drafts and flags in
        // LOG_STATUS. DEFAULT_PREFS entries, including the device token, stay.
        clearPrefs(LOG_STATUS, ctx);
    }

    ////////////////  save action ///////////////////
    //////////////////////////////////////////////
    public static void saveLocation(Context ctx, String address, String city, String lat, String lng) {
        // A null address or city keeps the stored value. Lat and lng go straight to putString,
        // where null removes them. For example, saveLocation(ctx, null, null, null, null) keeps
        // address and city and deletes both coordinates. Coordinates are stored as strings, so the
        // getters below return them unparsed.
        if (address != null)
            putString(DEFAULT_PREFS, ctx, ADDRESS, address);
        if (city != null)
            putString(DEFAULT_PREFS, ctx, CITY, city);
        putString(DEFAULT_PREFS, ctx, LAT, lat);
        putString(DEFAULT_PREFS, ctx, LNG, lng);
    }

    ////////////////  get action ///////////////////
    //////////////////////////////////////////////
    public static String getCity(Context ctx) {
        // The location getters return null when nothing was saved.
        return getString(DEFAULT_PREFS, ctx, CITY);
    }

    public static String getAddress(Context ctx) {
        return getString(DEFAULT_PREFS, ctx, ADDRESS);
    }

    public static String getLatitude(Context ctx) {
        return getString(DEFAULT_PREFS, ctx, LAT);
    }

    public static String getLongitude(Context ctx) {
        return getString(DEFAULT_PREFS, ctx, LNG);
    }

    ////////////////  phone ///////////////////
    //////////////////////////////////////////////
    public static void saveMobilePhone(Context ctx, String phoneStr) {
        // Null or empty input is ignored, so the number cannot be cleared through this method.
        // clearLogStatus removes it with the rest of the session.
        if (!TextUtils.isEmpty(phoneStr))
            putString(LOG_STATUS, ctx, MOBILE_PHONE, phoneStr);
    }

    public static String getMobilePhone(Context ctx) {
        return getString(LOG_STATUS, ctx, MOBILE_PHONE);
    }

    ////////////////  device info ///////////////////
    //////////////////////////////////////////////
    public static boolean isFirstStart(Context ctx) {
        // Defaults to true. A fresh install, or one after clearDefaultPrefs, reports a first start
        // until setNotFirstStart stores false.
        return getBooleanOrDefault(DEFAULT_PREFS, ctx, FIRST_START_APP_KEY,true);
    }

    public static void setNotFirstStart(Context ctx) {
        putBoolean(DEFAULT_PREFS, ctx, FIRST_START_APP_KEY, false);
    }

    ////////////////  user info   ///////////////////
    //////////////////////////////////////////////
    public static boolean isLoggedIn(Context ctx) {
        // Logged in means a stored uid above 0. A missing uid reads as 0, and clearUserId or
        // clearLogStatus return to that state.
        return getUserId(ctx) > 0;
    }

    public static boolean isCurrentUser(Context ctx, long userId) {
        // Negative ids never match. An id of 0 matches whenever no uid is stored, because
        // getUserId then returns 0.
        if(userId < 0){
            return false;
        }
        return userId == getUserId(ctx);
    }

    public static boolean isVip(Context ctx)
    {
        // VIP if the explicit flag is set or bit 0 of the role mask is set. Example: role type 5
        // (binary 101) makes isVip and isRoleFlag4 true and isRoleFlag2 false. Role type 0, the
        // default when unset, leaves all three role bits false.
        return getLogStatusBoolean(ctx, IS_VIP) || (getLogStatusLongOrDefault(ctx,ROLE_TYPE,0) & 1) == 1;
    }
    public static boolean isRoleFlag2(Context ctx)
    {
        // Tests bit 1 (value 2) of the role mask stored by setRoleType.
        return (getLogStatusLongOrDefault(ctx,ROLE_TYPE,0) & 2) == 2;
    }

    public static boolean isRoleFlag4(Context ctx)
    {
        // Tests bit 2 (value 4) of the same mask.
        return (getLogStatusLongOrDefault(ctx,ROLE_TYPE,0) & 4) == 4;
    }
    public static void setVip(Context ctx,boolean bl)
    {
        saveLogStatusBoolean(ctx,IS_VIP,bl);
    }

    public static void setRoleType(Context ctx,long bl)
    {
        // Stored as a long, so it must be read with the long getters the role checks use. Reading
        // it through getInt would throw ClassCastException.
        saveLogStatusLong(ctx,ROLE_TYPE,bl);
    }

    public static void saveUserId(Context ctx, long uid) {
        // Only -1 is skipped. A 0 or any other negative id is stored and then makes isLoggedIn
        // false.
        if (uid != -1)
            saveLogStatusLong(ctx, UID, uid);
    }

    public static long getUserId(Context ctx) {
        return getLogStatusLongOrDefault(ctx, UID,0);
    }

    public static void saveNickName(Context ctx, String nickName) {
        if (nickName != null)
            saveLogStatusString(ctx, NICK_NAME, nickName);
    }

    public static String getNickName(Context ctx) {
        return getLogStatusString(ctx, NICK_NAME);
    }

    public static void saveUserIcon(Context ctx, String userIcon) {
        if (userIcon != null)
            saveLogStatusString(ctx, USER_ICON, userIcon);
    }

    public static String getUserIcon(Context ctx) {
        return getLogStatusString(ctx, USER_ICON);
    }

    public static void saveRegistrationId(Context ctx, String registrationID) {
        // Null is ignored, but an empty string is stored, unlike the TextUtils.isEmpty checks used
        // for tokens.
        if(registrationID == null) return;
        saveLogStatusString(ctx,REGISTRATION_ID,registrationID);
    }

    public static String getRegistrationId(Context ctx) {
        return getLogStatusString(ctx, REGISTRATION_ID);
    }

    public static void markApnsTokenRegistered(Context ctx) {
        // The flag lives in LOG_STATUS, so clearLogStatus resets it and isApnsTokenRegistered
        // returns false again.
        saveLogStatusBoolean(ctx, IS_REGISTED_APNS_TOKEN, true);
    }

    public static boolean isApnsTokenRegistered(Context ctx) {
        return getLogStatusBooleanOrDefault(ctx, IS_REGISTED_APNS_TOKEN, false);
    }

    public static void saveDeviceToken(Context ctx, String deviceToken, long experationTime) {
        // Token and expiry update independently: an empty token keeps the old token, and -1 keeps
        // the old expiry. The token goes to DEFAULT_PREFS but its expiry goes to LOG_STATUS. So
        // clearLogStatus keeps the token yet makes isDeviceTokenValid false, and clearDefaultPrefs
        // drops the token while the expiry stays.
        if (!TextUtils.isEmpty(deviceToken))
            putString(DEFAULT_PREFS, ctx, DEVICE_TOKEN, deviceToken);

        if(experationTime != -1)
            saveLogStatusLong(ctx, DEVICE_TOKEN_EXPIRE_TIME, experationTime);
    }

    public static String getDeviceToken(Context ctx) {
        return getString(DEFAULT_PREFS, ctx, DEVICE_TOKEN);
    }

    public static boolean isDeviceTokenValid(Context ctx) {
        // The expiry is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. An unset expiry reads 0 and always lies in the past. Example: an expiry of
        // now plus 60000 stays valid for one more minute.
        long expireTime = getLogStatusLong(ctx, DEVICE_TOKEN_EXPIRE_TIME);
        return expireTime > System.currentTimeMillis();
    }

    public static void clearDefaultPrefs(Context ctx){
        clearPrefs(DEFAULT_PREFS,ctx);
    }

    public static void saveUserToken(Context ctx, String userToken, long experationTime) {
        // Same sentinel rules as saveDeviceToken, but token and expiry both live in LOG_STATUS, so
        // clearLogStatus clears them together.
        if (!TextUtils.isEmpty(userToken))
            saveLogStatusString(ctx, USER_TOKEN, userToken);

        if(experationTime != -1)
            saveLogStatusLong(ctx, USER_TOKEN_EXPIRE_TIME, experationTime);
    }

    public static String getUserToken(Context ctx) {
        return getLogStatusString(ctx, USER_TOKEN);
    }

    public static boolean isUserTokenValid(Context ctx) {
        // The expiry must be strictly later than now, so an expiry equal to the current
        // millisecond already counts as expired.
        long expireTime = getLogStatusLong(ctx, USER_TOKEN_EXPIRE_TIME);
        return expireTime > System.currentTimeMillis();
    }

    /**
     * 用户token的过期时间
     * @param ctx
     * @return
     */
    public static long getUserTokenExpireTime(Context ctx) {
        // Returns 0 when no expiry was stored.
        return getLogStatusLong(ctx, USER_TOKEN_EXPIRE_TIME);
    }

    public static void saveDeviceId(Context ctx, String deviceId) {
        // Null or empty ids are ignored, which keeps any earlier id. Unlike the device token, the
        // id sits in LOG_STATUS, so clearLogStatus removes it.
        if(!TextUtils.isEmpty(deviceId))
            saveLogStatusString(ctx, DEVICE_ID, deviceId);
    }

    public static String getDeviceId(Context ctx){
        return getLogStatusString(ctx,DEVICE_ID);
    }

    public static void savePassword(Context ctx, String pwd) {
        if(!TextUtils.isEmpty(pwd))
            saveLogStatusString(ctx, PWD, pwd);
    }

    public static String getPassword(Context ctx) {
        return getLogStatusString(ctx, PWD);
    }

    public static void setBlackHouse(Context ctx, boolean isBlack) {
        // Stored in LOG_STATUS. isBlackHouse reads false when the flag is unset or after
        // clearLogStatus.
        saveLogStatusBoolean(ctx, BLACK_HOUSE, isBlack);
    }

    public static boolean isBlackHouse(Context ctx) {
        return getLogStatusBooleanOrDefault(ctx, BLACK_HOUSE, false);
    }

    public static void saveUserType(Context ctx, int userType) {
        // -1 leaves the stored type unchanged. The value is an int, so it must be read with
        // getLogStatusInt.
        if(userType != -1) {
            saveLogStatusInt(ctx, USER_TYPE, userType);
        }
    }
    public static void saveUserTypeWithDescription(Context ctx, int userType,String userTypeDescription) {
        // Type and description update independently: -1 skips the type, and null skips the
        // description.
        if(userType != -1) {
            saveLogStatusInt(ctx, USER_TYPE, userType);
        }
        if(userTypeDescription != null){
            saveLogStatusString(ctx,USER_TYPE_DESCRIPTION,userTypeDescription);
        }
    }

    public static String getUserTypeDescription(Context ctx){
        return getLogStatusString(ctx,USER_TYPE_DESCRIPTION);
    }
    public static void clearUserId(Context ctx) {
        // Removing the uid alone is enough to make isLoggedIn false. Tokens and other profile
        // entries stay.
        removeLogStatus(ctx, UID);
    }

    /****************** certificates info ***********************/

    public static boolean isCertificateStale(Context ctx){
        // Reports stale in any of these cases: no user is logged in; the path saved by
        // saveCertPath differs from the path rebuilt now from storage availability and the API
        // URL; or the file is found neither at that path nor under its name in the app's private
        // files directory. Any exception on the way also counts as stale.
        try {
            if(!isLoggedIn(ctx)){
                return true;
            }
            // A null saved path never equals the rebuilt one, so a certificate path that was never
            // saved counts as stale.
            if(!getCertFilePath(ctx).equals(getCertPath(ctx))){
                return true;
            }
            // Both locations are checked because the rebuilt path is a bare file name when
            // external storage is unavailable. getFileStreamPath resolves that name inside the
            // app's files directory.
            if(!new File(getCertFilePath(ctx)).exists() && !ctx.getFileStreamPath(getCertFileName(ctx)).exists()){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    public static String getCertPath(Context ctx){
        return getString(DEFAULT_PREFS, ctx, CERT_PATH);
    }

    public static void saveCertPath(Context ctx){
        // Records the path computed at this moment. isCertificateStale later compares it with a
        // freshly computed path.
        putString(DEFAULT_PREFS, ctx, CERT_PATH, getCertFilePath(ctx));
    }

    public static String getCertFilePath(Context ctx){
        // Prefixes AppConfig.storageDir when external storage is available and otherwise returns
        // the bare file name. The result is recomputed on every call.
        return StorageUtil.isExternalStorageAvailable()? AppConfig.storageDir  + getCertFileName(ctx) : getCertFileName(ctx);
    }

    public static String getCertFileName(Context ctx){
        // The name is FileNameUtils.encode of the current API URL plus a .pfx extension, so it
        // follows the API URL in use. The Context argument is not read.
        return FileNameUtils.encode(ApiClient.getApiUrl()) + ".pfx";
    }
    public static String getDataTokenFilePath(Context ctx){
        // Same rule as getCertFilePath, applied to the .dtk data-token file name.
        return StorageUtil.isExternalStorageAvailable()? AppConfig.storageDir  + getDataTokenFileName(ctx) : getDataTokenFileName(ctx);
    }
    public static String getDataTokenFileName(Context ctx){
        return FileNameUtils.encode(ApiClient.getApiUrl()) + ".dtk";
    }


    public static void saveUserSource(Context ctx,int userSource){
        // -1 leaves the stored source unchanged. getUserSource returns 0 when no source was saved.
        if(userSource != -1){
            saveLogStatusInt(ctx, USER_SOURCE, userSource);
        }

    }

    public static int getUserSource(Context ctx){
        return getLogStatusInt(ctx, USER_SOURCE);
    }

    public static void saveChannelId(Context ctx,int channelId){
        // Same -1 rule. The channel name is saved separately by saveChannelName, which skips only
        // null.
        if(channelId != -1){
            saveLogStatusInt(ctx, CHANNEL_ID, channelId);
        }

    }

    public static int getChannelId(Context ctx){
        return getLogStatusInt(ctx, CHANNEL_ID);
    }

    public static void saveChannelName(Context ctx, String  channelName){
        if(channelName != null){
            saveLogStatusString(ctx, CHANNEL_NAME, channelName);
        }

    }

    public static String getChannelName(Context ctx){
        return getLogStatusString(ctx, CHANNEL_NAME);
    }

    public static void resetSessionData(Context ctx){
    	// Delegates entirely to DeviceSessionManager. This method does not touch either preference
    	// file itself.
    	DeviceSessionManager.getInstance(ctx).clearLocalData();
    }

    public static void saveLiveDraft(Context ctx,String liveDraft){
        // No null check, so saving null removes the draft through putString.
        saveLogStatusString(ctx, LIVE_DRAFT, liveDraft);
    }

    public static String getLiveDraft(Context ctx){
        return  getLogStatusString(ctx, LIVE_DRAFT);
    }
    public static void saveDynamicDraft(Context ctx,String dynamicDraft){

        // Same as saveLiveDraft: null removes the stored dynamic draft.
        saveLogStatusString(ctx, DYNAMIC_DRAFT, dynamicDraft);
    }

    public static String getDynamicDraft(Context ctx){
        return  getLogStatusString(ctx, DYNAMIC_DRAFT);
    }
    public static void saveServicePhone(Context ctx,String servicePhone){

        // Null removes the entry. getServicePhone then falls back to the hint_service_telphone
        // string resource.
        putString(DEFAULT_PREFS, ctx, SERVICE_PHONE, servicePhone);
    }

    public static String getServicePhone(Context ctx){
        // The resource default is read on every call and used only when no number is stored.
        return  getStringOrDefault(DEFAULT_PREFS, ctx, SERVICE_PHONE, ctx.getString(R.string.hint_service_telphone));
    }
    public static void saveAgreementUrl(Context ctx,String agreementUrl){

        putString(DEFAULT_PREFS, ctx, AGREEMENT_URL, agreementUrl);
    }

    public static String getAgreementUrl(Context ctx){
        // The explicit null default makes this behave like getString. Null means no URL was saved.
        return  getStringOrDefault(DEFAULT_PREFS, ctx, AGREEMENT_URL, null);
    }

    public static String getEnvFileName(Context ctx) {
        // Falls back to env_online.xml when no environment was saved. saveEnv(ctx, null) and
        // clearDefaultPrefs both remove the entry and restore that fallback.
        return getStringOrDefault(DEFAULT_PREFS, ctx, ENV, "env_online.xml");
    }

    public static void saveEnv(Context ctx, String value) {
        putString(DEFAULT_PREFS, ctx, ENV, value);
    }
}
