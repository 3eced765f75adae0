/*
 * Sets up SDKs and services as the process starts and keeps one location result. onCreate
 * configures analytics, location, push and patches in every process. Only in the main process does
 * it load local config, create storage directories, set up the image loader and start AppInitTask
 * to register the device. Location is a race between the client, which reports every 2000 ms, and
 * a 10 s timeout that calls run.
 */
package com.gartalix.gona;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alipay.euler.andfix.patch.PatchManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.net.AppConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ralderio.nb.camera.StreamUtils;
import com.gartalix.gona.constants.AppDirs;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.net.config.ConfigLoader;
import com.gartalix.gona.net.config.LocalConfig;
import com.gartalix.gona.service.notification.OrderNotifier;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

public class GonaApplication extends BaseApplication implements AMapLocationListener, Runnable {

	private AssetManager assets;
	private LocalConfig appConfig;
    public PatchManager patchManager;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
        MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		// Everything before super.onCreate runs while getAppContext and getInstance still return
		// null; instance is set only after it.
		initAnalytics();
		startLocation();
        onInitFinished();
        initPush();
		initPatch();
        AppConfig.debugMode = false;
        // Processes other than the main one skip these steps.
        if (ToastUtil.isMainProcess(this)) {
            initAssets();
            registerCameraModules();
            initImageLoader(this);
            startConfigTask();
        }
		super.onCreate();
		GonaApplication.instance = this;
        initServices();
	}

    private void initServices() {
        OrderNotifier.getInstance().addListener(this);
    }

    private void initPatch() {
        patchManager = new PatchManager(this);
        // Concatenation turns a null version name into the text "null".
        patchManager.init("" + ToastUtil.getVersionName(this));
        patchManager.loadPatch();
    }

    private void initAssets() {
		assets = getAssets();
		appConfig = ConfigLoader.load(getApplicationContext(), assets);
	}

	private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

	public void onInitFinished() {}

	private void initAnalytics() {
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        com.umeng.analytics.AnalyticsConfig.enableEncrypt(false);
	}

	private static GonaApplication instance;

	public static GonaApplication getInstance() { 
		return instance;
	}
	
	private void startConfigTask() {
		// doInBackground ignores its arguments, so an empty array is passed.
		new AppInitTask(this).execute(new Integer[0]);
	}
	
	final void fetchRemoteConfig() {
		// AppInitCallback calls onConfigFailed on an error, a failure, or any result other than
		// Boolean.TRUE.
		DeviceSessionManager.getInstance(this).register(
				NetworkUtils.getDeviceId2(getApplicationContext()), new AppInitCallback(this));
	}
	
	final void onConfigFailed() {
	
	}

	private void registerCameraModules() {
		StreamUtils.ensureDir(AppDirs.ROOT_DIR);
		StreamUtils.ensureDir(AppDirs.IMAGE_DIR);
		StreamUtils.ensureDir(AppDirs.CACHE_DIR);
		StreamUtils.ensureDir(AppDirs.TEMP_DIR);
		StreamUtils.ensureDir(AppDirs.LOG_DIR);
		StreamUtils.ensureDir(AppDirs.DOWNLOAD_DIR);
	}

	public static void initImageLoader(Context context) {
		// The isInited check makes repeat calls no-ops. The configuration uses 3 threads, LIFO
		// order so the newest request loads first, MD5 file names, and a disk cache of 52428800
		// bytes, which is 50 × 1024 × 1024.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
			        .denyCacheImageMultipleSizesInMemory() 
			        .diskCacheFileNameGenerator(new Md5FileNameGenerator())  
			        .diskCacheSize(52428800) // 50 Mb  
			        .threadPoolSize(3)
			        .tasksProcessingOrder(QueueProcessingType.LIFO) 
			        .build();  
			ImageLoader.getInstance().init(config);
	
		}

	}

	private AMapLocationClient locationClient = null;
	private AMapLocation lastLocation;
	
	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Requests a fix every 2000 ms with a 2000 ms HTTP timeout. The first successful callback
		// stops the client, so at most one result is saved.
		locationClient = new AMapLocationClient(this);
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		locationOption.setHttpTimeOut(2000);
		locationOption.setInterval(2000L);
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
		
		// mainHandler was built by its field initializer during construction, so it exists here;
		// after 10000 ms it calls run.
		mainHandler.postDelayed(this, 10000L);
	}
	
	/**
	 * 停止定位
	 */
	private void stopLocation() {
		if (null != locationClient) {
			// Clearing the field makes a second call do nothing.
			locationClient.unRegisterLocationListener(this);
			locationClient.onDestroy();
		}
		locationClient = null;
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Results with a non-zero error code are ignored, and the client keeps reporting until a
		// good result arrives or the timeout stops it.
		if (null != location && location.getErrorCode() == 0) {
			stopLocation();
			lastLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				// Bundle.getString returns null for a missing key, so either value can reach
				// saveLocation as null.
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			// Coordinates are saved as text; a latitude of 31.5 becomes "31.5".
			AppPrefs.saveLocation(this, desc, cityCode, "" + geoLat, "" + geoLng);
		}
	}

	private Handler mainHandler = new Handler();

	// 定位超时仍未拿到结果时停止定位
	@Override
	public void run() {
		// A non-null lastLocation means onLocationChanged already stopped the client.
		if (lastLocation == null) {
			stopLocation();
		}
	}
	
	/**
	 * For a non-null activity, shows the no-active-device message, clears the stored user id and
	 * opens login for a result.
	 */
	@Override
	public void onActivityPrepared(Activity activity) {
		if (activity != null) {
			ToastUtil.show(activity, R.string.server_error_NO_ACTIVE_DEVICE);
			AppPrefs.clearUserId(activity);
			NavigationHelper.openLoginForResult(activity);
		}
	}
}
