/*
 * Serializable bean describing one available upgrade. It holds version, download, package,
 * checksum, size and description details, with plain getters and setters and no checks on the
 * values. Field declarations are spread between the accessors; Java field order does not affect
 * them.
 */
package com.gartalix.gona.appupgrade;

import java.io.Serializable;

public class UpgradeInfo implements Serializable{
	/**
	 * Fixed so that serialized instances still match after compatible changes. Changing it makes
	 * older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2226326749962525380L;
	/**
	 * 表示整型的新版本号
	 */
	private int versionCode;
	/**
	 * 表示显示的版本号
	 */
	private String versionName;
	private String downloadUrl;
	private String packageName;
	/**
	 * Held as an opaque string. This class does not compute or compare it.
	 */
	private String checksum;
	/**
	 * 升级的文件长度
	 */
	private long fileSize = 0;
	/**
	 * 升级的描述(长段说明)
	 */
	private String description;
	/**
	 * 是否强制升级
	 */
	private boolean mandatory;
	private String title;
	
	/**
	 * A numeric code, so versions can be compared as numbers, unlike versionName.
	 */
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	/**
	 * Returns the updateLog field declared further down.
	 */
	public String getUpdateLog() {
		return updateLog;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getChecksum() {
		return checksum;
	}
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	/**
	 * 升级的信息
	 */
	private String updateLog;
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isMandatory() {
		return mandatory;
	}
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Declared after the other accessors. It is set and read only through the pair below.
	 */
	private int minVersion;

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}
}
