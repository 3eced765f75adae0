/*
 * Builds a version label from this app's own PackageInfo and returns an empty string if the lookup
 * throws.
 */
package com.gartalix.gona.crash;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionInfo {
	private final Context context;

	public AppVersionInfo(Context context) {
		this.context = context;
	}

	public String getVersionInfo() {
		String versionInfo = "";

		try {
			PackageInfo pi;
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Example: versionName 2.3 and versionCode 45 give "2.3 (45)".
			versionInfo = pi.versionName + " (" + pi.versionCode + ')';
		} catch (Exception e) {
			// ignore
		}

		return versionInfo;
	}
}
