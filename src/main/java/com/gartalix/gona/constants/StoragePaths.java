/*
 * Builds storage folder paths under StorageUtil.getStoragePath, each ending in a separator, and
 * returns an empty string when no base path is found. Only getCacheDir falls back to the app's
 * internal files folder when external storage is unavailable, and only it creates the folder; the
 * others just return the path.
 */
package com.gartalix.gona.constants;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartalix.gona.ui.base.util.StorageUtil;

import java.io.File;

public class StoragePaths {

	/** 图片文件夹名称 */
	public static final String IMAGE_DIR_NAME = "imgs";
	/** 存储录音的音频文件夹名称 */
	public static final String AUDIO_DIR_NAME = "audios";
	public static final String MY_IMAGE_DIR_NAME = "myimgs";
	/** 缓存目录 */
	public static final String CACHE_DIR_NAME = "caches";
    public static final String LOG_DIR_NAME = "logs";//本地错误日志
	/**
	 * 得到存储图片的文件夹
	 */
	public static final String getImageDir(Context context) {
		String sdPath = StorageUtil.getStoragePath(context);
		if (!TextUtils.isEmpty(sdPath)) {
			// With a base of "/base" the result is "/base/imgs/"; the trailing separator lets
			// callers append a file name directly.
			sdPath += File.separator + IMAGE_DIR_NAME;
			sdPath += File.separator;
		} else {
			sdPath = "";
		}
		return sdPath;
	}

	/**
	 * 得到存储录音的文件夹
	 */
	public static final String getAudioDir(Context context) {
		String sdPath = StorageUtil.getStoragePath(context);
		if (!TextUtils.isEmpty(sdPath)) {
			sdPath += File.separator + AUDIO_DIR_NAME;
			sdPath += File.separator;
		} else {
			sdPath = "";
		}
		return sdPath;
	}

	/**
	 * 得到缓存文件夹，不存在时创建
	 */
	public static final String getCacheDir(Context context) {
		String sdPath = "";
		if (StorageUtil.isExternalStorageAvailable()) {
			sdPath = StorageUtil.getStoragePath(context);
		}else {
			// getFilesDir gives a non-empty absolute path, so this branch always reaches the
			// mkdirs step.
			sdPath = context.getFilesDir().getAbsolutePath();
			
			Log.d("zc", "path" + sdPath);
		}

		if (!TextUtils.isEmpty(sdPath)) {
			sdPath += File.separator + CACHE_DIR_NAME;
			sdPath += File.separator;
			File file = new File(sdPath);
			if (!file.exists()) {
				// mkdirs also creates any missing parent folders.
				file.mkdirs();
			}
		} else {
			sdPath = "";
		}
		return sdPath;
	}
    public static final String getLogDir(Context context) {
        String sdPath = StorageUtil.getStoragePath(context);
        if (!TextUtils.isEmpty(sdPath)) {
            sdPath += File.separator + LOG_DIR_NAME;
            sdPath += File.separator;
        } else {
            sdPath = "";
        }
        return sdPath;
    }

}
