/*
 * Handles "update now" in the optional upgrade dialog. It starts the download only when external
 * storage is available, shows a toast if not, and then closes the dialog.
 */
package com.gartalix.gona.appupgrade;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.StorageUtil;
import com.gartalix.gona.ui.base.util.ToastUtil;

class InstallListener implements View.OnClickListener {
    final AppUpdater owner;

    InstallListener(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void onClick(View v) {
        // 确认当没有SD卡时不开始下载
        if (StorageUtil.isExternalStorageAvailable()) {
            owner.startDownload();
        } else {
            ToastUtil.show(owner.context, R.string.sdcard_unavailable);
        }
        // Closing also fires DialogDismissListener, which sets CHECKING back to IDLE.
        owner.updateDialog.dismiss();
    }
}
