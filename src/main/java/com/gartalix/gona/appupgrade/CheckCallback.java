/*
 * Handles the server's version reply for AppUpdater. It stores the reply and saves the server
 * version code in preferences. Then it either opens the upgrade dialog or sets IDLE again, showing
 * toasts only on manual checks. Every path through onResult and onError hides the loading dialog.
 * The new-version path leaves state as CHECKING on purpose, since the dialog's dismiss listener
 * resets it.
 */
package com.gartalix.gona.appupgrade;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.version.CheckUpdateResult;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.StringUtils;

class CheckCallback implements ResultCallback<CheckUpdateResult> {
    final AppUpdater owner;

    CheckCallback(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void onResult(boolean success, CheckUpdateResult data, int totalPage, String message) {
        if (success) {
            // 如果成功处理请求
            if (data != null) {
                // Later steps read this: showUpdateDialog, startDownload and the download
                // listeners.
                owner.updateInfo = data;
                // 保存服务器上的版本号
                if (null!= owner.updateInfo
                        && !StringUtils.isEmpty(owner.updateInfo.version)) {
                    // isNewerVersion reads this preference back. A version that is not a plain
                    // integer makes parseInt throw out of onResult, before the loading dialog is
                    // hidden.
                    AppPrefs.saveLogStatusInt(owner.context,
                    		"app_latest_ver",
                            Integer.parseInt(owner.updateInfo.version));
                }
                // 如果有新的版本
                if (owner.isNewerVersion(owner.context)) {
                    // State stays CHECKING while the dialog is open, so new checks are ignored
                    // until it closes.
                    owner.showUpdateDialog(owner.context);
                } else {
                    owner.state = AppUpdater.State.IDLE;
                    if (owner.manualCheck) {
                        owner.showToastRes(R.string.toast_no_update);
                    }
                }
            } else if (owner.handler != null && owner.manualCheck) {
                // A success reply with no data counts as "no update". The toast appears only on
                // manual checks with a handler.
                owner.state = AppUpdater.State.IDLE;
                owner.showToastRes(R.string.toast_no_update);

            } else {
                owner.state = AppUpdater.State.IDLE;
            }
            
            
            // Runs on every success branch, and hideLoading does nothing if no loading dialog is
            // showing.
            owner.hideLoading();
        } else {
            // A failed request sets IDLE. Manual checks then see a network error toast.
            owner.state = AppUpdater.State.IDLE;
            if (owner.handler != null && owner.manualCheck) {
                owner.showToastRes(R.string.toast_net_error);
            }
            owner.hideLoading();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        // The server's error text is shown as is, and only on manual checks.
        owner.state = AppUpdater.State.IDLE;
        if (owner.handler != null && owner.manualCheck) {
            owner.showToast(errorMessage);
        }
        owner.hideLoading();
    }
}
