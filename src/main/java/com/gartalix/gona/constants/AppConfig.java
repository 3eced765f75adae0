package com.gartalix.gona.constants;

import java.io.File;

/**
 * Storage paths used by the updater, the camera and the device credentials. Each ends with a
 * separator, so a file name can be appended directly.
 */
public class AppConfig {

	/** Holds the device certificate and data-token files. */
	public static final String DATA_DIR = AppDirs.ROOT_DIR + "data" + File.separator;
	public static final String storageDir = DATA_DIR;
	public static final String DOWNLOAD_DIR = AppDirs.DOWNLOAD_DIR;
	public static final String APK_DIR = AppDirs.DOWNLOAD_DIR;
	public static final String IMAGE_SAVE_DIR = AppDirs.IMAGE_DIR;
}
