package com.gartalix.gona.constants;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage that GonaApplication creates at start-up. Each ends with a separator.
 */
public class AppDirs {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "gona" + File.separator;
	public static final String IMAGE_DIR = ROOT_DIR + "images" + File.separator;
	public static final String CACHE_DIR = ROOT_DIR + "cache" + File.separator;
	public static final String TEMP_DIR = ROOT_DIR + "temp" + File.separator;
	public static final String LOG_DIR = ROOT_DIR + "logs" + File.separator;
	public static final String DOWNLOAD_DIR = ROOT_DIR + "download" + File.separator;
}
