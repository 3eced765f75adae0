/*
 * Turns a tap on the add-live release button into a background upload: the text and the image list
 * are checked on the UI thread, then a ReleaseLiveTask is queued on TaskExecutor to run the
 * activity's upload.
 */
package com.gartalix.gona.ui.discovery;

import android.text.TextUtils;
import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.R;
import com.gartalix.gona.net.TaskExecutor;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

class AddLiveReleaseListener implements View.OnClickListener {

    final AddLiveAcitivty activity;

    AddLiveReleaseListener(AddLiveAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            Analytics.onEvent(activity, "Find_DirectRelease");
            String content = StringUtils.replace(activity.contentEdit.getText().toString(), "\n").trim();

            // A post needs either text or at least one image, so a blank text with two images
            // still goes ahead.
            if (TextUtils.isEmpty(content) && activity.imageAdapter.getItems().size() <= 0) {
                ToastUtil.show(activity.context, activity.getString(R.string.label_add_dynamic_empty_notice));
            } else {
                activity.showProgressDialog(activity.getString(R.string.label_dlg_msg_prepared));

                TaskExecutor.getInstance().execute(new ReleaseLiveTask(this));
            }
        }
    }
}
