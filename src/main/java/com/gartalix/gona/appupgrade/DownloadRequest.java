/*
 * Holds the values passed to the download service: the source URL, the target file path, the
 * listener to report to, and a notification flag that is true by default.
 */
package com.gartalix.gona.appupgrade;

public class DownloadRequest {
    public String url;
    public String filePath;
    public DownloadListener listener;
    public boolean showNotification = true;
}
