/*
 * Listener that turns download events into UI and state. onStart builds a dialog that cannot be
 * cancelled, with a progress bar scaled to the total byte count, and sets DOWNLOADING. onComplete
 * launches the installer, and onError closes the dialog. Both set IDLE, and on forced updates both
 * close every activity. onProgress and the end callbacks use views and the dialog created in
 * onStart, so they rely on onStart having run first.
 */
package com.gartalix.gona.appupgrade;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.BaseApplication;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.views.numberprogressbar.NumberProgressBar;

class DownloadProgressHandler implements DownloadListener {
    
	/**
	 * Gives access to the updater's context, updateInfo, state and service connection.
	 */
	final AppUpdater owner;
    Dialog progressDialog;
    /**
     * Saved in onStart so that CancelDownloadListener can name the download to cancel.
     */
    String url;

    DownloadProgressHandler(AppUpdater appUpdater) {
        super();
        owner = appUpdater;
    }

    @Override
    public void onStart(int totalBytes, String url) {
        this.url = url;
        // 设置状态为下载
        owner.state = AppUpdater.State.DOWNLOADING;
        View view = LayoutInflater.from(owner.context).inflate(R.layout.view_download_progress, null);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        progressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        // The maximum is the total byte count, so the byte counts passed to onProgress can be set
        // on the bar directly.
        progressBar.setMax(totalBytes);
        titleView.setText(R.string.dlg_title_upgrade);
        contentView.setText(owner.updateInfo.description);
        cancelView.setOnClickListener(new CancelDownloadListener(this));
        progressDialog = new Dialog(owner.context, R.style.kangzai_dialog);
        progressDialog.setContentView(view);
        // Back press cannot close it, so the cancel view is the only way to stop the download from
        // this dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onProgress(int progress) {
    	 progressBar.setProgress(progress);
    }

    @Override
    public void onComplete(DownloadRequest request) {
        // 结束
        owner.state = AppUpdater.State.IDLE;
        progressDialog.dismiss();
        // Cleared only here. onError dismisses the dialog but keeps the reference.
        progressDialog = null;
        // The installer is started before the forced-update exit below runs.
        owner.installApk(request.filePath);
        if (owner.updateInfo.forceUpdate) {
            ((BaseApplication) owner.context.getApplicationContext()).finishAllActivities();
        }
    }

    @Override
    public void onError(int error) {
        // No error message is shown. Forced updates close the app, since the user cannot continue
        // on the old version.
        owner.state = AppUpdater.State.IDLE;
        progressDialog.dismiss();
        if (owner.updateInfo.forceUpdate) {
            ((BaseApplication) owner.context.getApplicationContext()).finishAllActivities();
        }
    }

    /**
     * Does nothing. The cancel button's listener already does the cleanup.
     */
    @Override
    public void onCancel(DownloadRequest request) {
    }


/**
 * Filled in onStart from view_download_progress.
 */
private TextView titleView;
private TextView contentView;
private NumberProgressBar progressBar;
private TextView cancelView;

}
