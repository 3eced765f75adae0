/*
 * Callbacks a download reports through DownloadRequest.listener: the start with total bytes and
 * URL, progress in bytes written, and completion, error or cancellation.
 */
package com.gartalix.gona.appupgrade;

/**
 * Download listener interface.
 */
public interface DownloadListener {
   

    public void onStart(int totalBytes, String url);

    public void onProgress(int bytesWrittenSoFar);

    public void onComplete(DownloadRequest request);

    public void onError(int errorCode);

    public void onCancel(DownloadRequest request);
}
