/*
 * Runs an in-app upgrade. The constructor binds DownloadService; checkForUpdate asks the server
 * for version data through DeviceSessionManager, and CheckCallback stores the reply. When the
 * stored server version code is above the installed one, an upgrade dialog appears, and its
 * buttons start a download through the bound service. A State field is shared with the callback
 * and listener classes of this package: startCheck runs only from IDLE, so a second check is
 * dropped until one of those classes sets IDLE again. Toasts, showing the upgrade dialog and
 * dismissing the loading dialog are posted to the supplied Handler. Callers pair construction with
 * unbind.
 */
package com.gartalix.gona.appupgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.gartalix.gona.GonaApplication;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.AppConfig;
import com.gartalix.gona.net.data.version.CheckUpdateResult;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.LoadingDialog;
import com.gartalix.gona.ui.base.util.NetworkUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.ralderio.nb.camera.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description: AppUpdater <br>
 */
public class AppUpdater  {
    /**
     * Used to bind the service, load strings, build dialogs and start the installer activity.
     */
    Context context;
    /**
     * Chooses whether the loading dialog and the "no update" or error toasts are shown.
     * checkForUpdate sets it before each check.
     */
    boolean manualCheck = false;
    /**
     * Built on the first showUpdateDialog call and reused after that, so its text and buttons come
     * from the updateInfo present at that first call.
     */
    Dialog updateDialog;
    /**
     * Null until CheckCallback gets a successful, non-null reply. cancelDownload and
     * resumeDownload do nothing while it is null. startDownload and showUpdateDialog read it
     * without a check.
     */
    CheckUpdateResult updateInfo;
    LoadingDialog loadingDialog;
    /**
     * Dialog and toast actions go through this handler as posted runnables instead of being run
     * directly by the caller.
     */
    Handler handler;

    // 当前状态
    State state = State.IDLE;
    /**
     * Joined to AppConfig.APK_DIR to give the download target. cancelDownload and resumeDownload
     * rebuild the same path and pass it to the service as the key.
     */
    private String apkFileName = "sampleapp.apk";

    // 下载服务连接
    DownloadServiceConnection serviceConnection = new DownloadServiceConnection();
    /**
     * One listener per updater, attached to every DownloadRequest. It owns the progress dialog and
     * moves state to DOWNLOADING and back to IDLE.
     */
    private DownloadListener downloadListener = new DownloadProgressHandler(this);

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later in
     * DownloadServiceConnection.onServiceConnected, so the service cannot be used straight after
     * construction.
     */
    public AppUpdater(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        context.bindService(new Intent(context, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 释放
     */
    public void unbind() {
        // Undoes the constructor's binding. A second call makes unbindService throw, because the
        // connection is no longer registered.
        context.unbindService(serviceConnection);
    }

    /**
     * 检查更新，需要网络请求。isManula为true时表示手动检查。
     * 
     */
    public void checkForUpdate(boolean isManula) {
        // When offline, only a toast is shown. state and manualCheck stay as they were.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastRes(R.string.network_unavailable);
        } else {
            // The flag is set before startCheck. If a check is already running, the new call is
            // dropped, but the running check's callback still reads the new value.
            manualCheck = isManula;
            startCheck();
        }
    }

    /**
     * 开始检查更新。
     */
    private void startCheck() {
        // 如果状态正常开始检查
        if (state == State.IDLE) {
            // Set before the request is sent, so calls made while the reply is pending fail the
            // IDLE test and do nothing.
            state = State.CHECKING;
            if (manualCheck) {
                // 手动检查时显示加载对话框
                showLoading();
            }
            // CheckCallback sets state to IDLE on every path except when a newer version opens the
            // dialog. In that case DialogDismissListener resets it when the dialog closes.
            requestUpdateInfo();
        }
    }

    /**
     * 请求更新信息
     */
    private void requestUpdateInfo() {
        // 实现网络请求并作出相应的回复
        DeviceSessionManager.getInstance(context).queryVersion(new CheckCallback(this));
    }

    /**
     * 显示加载对话框。
     */
    public void showLoading() {
        // Created once and shown again on later manual checks.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.dlg_msg_app_check_update),
                    true);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏正在检查更新的对话框
     */
    public void hideLoading() {
        // Dismissal is posted only if the dialog exists and is showing, so automatic checks, which
        // never created it, post nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.post(new DismissRunnable(this));
        }
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(Context context) {
        // The dialog is not rebuilt if a later check brings different updateInfo.
        if (updateDialog == null) {
            // Forced update: one button with ForceInstallListener, no cancel button, and the text
            // comes from description. Optional update: the message text with "next time"
            // (CancelDialogListener) and "update now" (InstallListener) buttons.
            if (updateInfo.forceUpdate) {
                updateDialog = DialogUtils.createMessageDialog(context,
                        context.getString(R.string.dlg_title_upgrade), updateInfo.description, context.getString(R.string.force_update),
                        null, new ForceInstallListener(this), null);
            } else {
                updateDialog = DialogUtils.createMessageDialog(context,
                        context.getString(R.string.dlg_title_upgrade),
                        updateInfo.message, context.getString(R.string.update_next_time),
                        context.getString(R.string.update_now), new CancelDialogListener(this),
                        new InstallListener(this));
            }
        }
        // 强制更新不能关闭对话框
        updateDialog.setCancelable(!updateInfo.forceUpdate);
        // Set on each call. Closing the dialog in any way sets CHECKING back to IDLE, so a later
        // check can run.
        updateDialog.setOnDismissListener(new DialogDismissListener(this));
        // Shows the dialog on the handler's thread through ShowDialogTask.
        handler.post(new ShowDialogTask(this));
    }

    /**
     * 当服务器上版本大于本地版本时需要弹出更新对话框。
     * 
     * @param context
     * @return 当服务器上的版本大于当前版本且需要提示时返回true。
     */
    boolean isNewerVersion(Context context) {
        // Stays false if reading the preference throws; the exception is printed and not passed
        // on. Example: installed code 12 and stored 13 gives true; stored 12 gives false.
        boolean result = false;
        // 当前版本
        int version = ToastUtil.getVersionCode(context);
        try {
            // 服务器上版本判断
            result = AppPrefs.getLogStatusInt(context, "app_latest_ver")
                    > version && isUpdateRequired(context);
        } catch (Exception e) {
        	  e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否需要弹出更新对话框，目前总是需要
     * 
     * @param context
     * @return 是否需要弹出更新对话框
     */
    private boolean isUpdateRequired(Context context) {
        // Always true, so isNewerVersion depends only on the version comparison.
        return true;
    }

    /**
     * 开始下载
     */
    final void startDownload() {
        // The listener gets the dialog and state changes. getService needs the service connection
        // to have been set up first.
        DownloadRequest request = new DownloadRequest();
        request.url = updateInfo.downloadUrl;
        request.filePath = AppConfig.APK_DIR + apkFileName;
        request.listener = downloadListener;
        serviceConnection.getService().startDownload(request);
    }

    /**
     * 在后台线程下载文件
     */
    public void downloadApk(String linkString) {
        // Separate from the service path. The file is fetched on an AsyncTask thread, and the
        // resulting path goes to reportResult on the main thread.
        new DownloadTask().execute(linkString);
    }

    public void cancelDownload() {
        // Uses the same APK_DIR plus apkFileName path that startDownload gave the service, so the
        // service can find the matching download.
        if (updateInfo != null) {
            String filePath = AppConfig.APK_DIR + apkFileName;
            serviceConnection.getService().cancelDownload(filePath);
        }
    }

    public void resumeDownload() {
        if (updateInfo != null) {
            String filePath = AppConfig.APK_DIR + apkFileName;
            serviceConnection.getService().resumeDownload(filePath);
        }
    }

    /**
     * 安装
     * 
     * @param filePath
     */
    final void installApk(String filePath) {
        // ACTION_VIEW with the APK MIME type passes the file to the system package installer.
        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 显示toast
     */
    public void showToast(String text) {
        // Posting lets showToast be called from any thread that can reach the handler.
        handler.post(new ShowToastTask(this, text));
    }

    public void showToastRes(int id) {
        showToast(context.getString(id));
    }

    /**
     * DOWNLOADING is set by DownloadProgressHandler.onStart and cleared on completion, error or
     * cancel.
     */
    public enum State {
        IDLE, // 空闲
        CHECKING, // 检查
        DOWNLOADING// 下载
    }

    /**
     * 下载器
     */
    private class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... percentage) {
            // 进度改变
            updateProgress(percentage);
        }

        @Override
        protected String doInBackground(String... input) {
            // 下载
            return downloadFile(input);
        }

        @Override
        protected void onPostExecute(String s) {
            reportResult(s);
        }

        protected void updateProgress(String... percentage) {
        }

        /**
         * An empty result means downloadFile failed, so nothing is added. Any exception thrown by
         * the patch manager is swallowed.
         */
        protected void reportResult(String result) {
            try {
                if (!StringUtils.isEmpty(result)) {
                    GonaApplication.getInstance().patchManager.addPatch("" + result);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Takes the URL from input[0]. It opens one connection just to read the content length,
         * then reads the body from a second stream from url.openStream. It returns "" if any step
         * throws, otherwise the saved file path.
         */
        protected String downloadFile(String... input) {
            String result = "";
            InputStream input1 = null;
            OutputStream output = null;
            try {
                File f = new File(AppConfig.DOWNLOAD_DIR);
                if (!f.exists()) {
                    // mkdir creates only the last directory level, not missing parents.
                    f.mkdir();
                }
                // The file name comes from getFileNameFromUrl, which removes the extension.
                File file = new File(AppConfig.DOWNLOAD_DIR + getFileNameFromUrl(input[0]));
                URL url = new URL(input[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file
                input1 = new BufferedInputStream(url.openStream());
                // Output stream to write file

                output = new FileOutputStream(file);
                // Data is copied in 32 KB chunks, and progress is published after each chunk.
                byte data[] = new byte[32 * 1024];

                long total = 0;

                int count;
                while ((count = input1.read(data)) != -1) {
                    // total is a long so that total * 100 does not overflow int on large files.
                    // Example: 16384 of 65536 bytes gives 25.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) (total * 100 / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input1.close();
            } catch (Exception e) {
                return result;
            } finally {
                StreamUtils.closeQuietly(output, input1);
            }

            // Same path that the file was written to. It is reached only when no exception
            // occurred.
            result = AppConfig.DOWNLOAD_DIR + getFileNameFromUrl(input[0]);

            return result;
        }

    }

    /**
     * 获取文件名(不带后缀)
     */
    public String getFileNameFromUrl(String downloadUrl) {
        String child = null;
        int sepIndex = downloadUrl.lastIndexOf("/");
        int dotIndex = downloadUrl.lastIndexOf(".");
        if (dotIndex < sepIndex) {
            dotIndex = downloadUrl.length();
        }
        if (sepIndex != -1 && dotIndex != -1) {
            child = downloadUrl.substring(sepIndex + 1, dotIndex);
        }
        return child;
    }
}
