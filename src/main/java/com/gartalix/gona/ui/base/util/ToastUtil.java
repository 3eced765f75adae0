package com.gartalix.gona.ui.base.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.Toast;

import com.gartalix.gona.e.callback.ResultCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Toasts and small app-level actions: clipboard, dialler, version info and cache clearing.
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * An 11-digit mainland mobile number starting with 1.
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Opens the dialler with the number filled in; the user places the call.
	 */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	/**
	 * True in the process named after the package, false in the app's other processes.
	 */
	public static boolean isMainProcess(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = android.os.Process.myPid();
		if (manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return context.getPackageName().equals(info.processName);
				}
			}
		}
		return true;
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		long size = file.length();
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}

	/**
	 * Size of the internal and external cache folders, e.g. "1.21 MB".
	 */
	public static String getCacheSize(Context context) {
		return Formatter.formatFileSize(context, sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
	}

	/**
	 * Empties the cache folders and the image caches on a worker thread, then reports success.
	 */
	public static void clearCache(final Context context, final ResultCallback<Boolean> callback) {
		ImageLoader.getInstance().clearMemoryCache();
		new Thread() {
			@Override
			public void run() {
				ImageLoader.getInstance().clearDiskCache();
				deleteContents(context.getCacheDir());
				deleteContents(context.getExternalCacheDir());
				callback.onResult(true, Boolean.TRUE, 0, null);
			}
		}.start();
	}

	/**
	 * Deletes the app's caches, files, preferences and databases.
	 */
	public static void clearAppData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		deleteContents(context.getFilesDir());
		File dataDir = context.getFilesDir().getParentFile();
		deleteContents(new File(dataDir, "shared_prefs"));
		deleteContents(new File(dataDir, "databases"));
	}
}
