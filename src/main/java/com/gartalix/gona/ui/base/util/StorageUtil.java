package com.gartalix.gona.ui.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage state and the app's folder on it, for StoragePaths.
 */
public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The app's folder on external storage, or null when storage is not mounted.
	 */
	public static String getStoragePath(Context context) {
		if (!isExternalStorageAvailable()) {
			return null;
		}
		File dir = context.getExternalFilesDir(null);
		return dir == null ? null : dir.getAbsolutePath();
	}
}
