/*
 * Handles the publish button on the post-composing screen: it needs text or at least one image,
 * then shows a progress dialog and runs the upload on a background executor.
 */
package com.gartalix.gona.ui.club.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.R;
import com.gartalix.gona.net.TaskExecutor;
import com.gartalix.gona.ui.base.util.ToastUtil;

class AddDynamicPublishListener implements View.OnClickListener {

    final AddDynamic activity;

    AddDynamicPublishListener(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            // Text is not trimmed, so whitespace alone passes; with empty text and no images a
            // notice toast is shown instead of publishing.
            if (!TextUtils.isEmpty(activity.contentEdit.getText().toString())
                    || activity.picAdapter.getItems().size() > 0) {
                activity.showProgressDialog("准备中...");
                Runnable task = new AddDynamicPublishTask(this);
                TaskExecutor.getInstance().execute(task);
            } else {
                ToastUtil.show(activity.context, activity.getString(R.string.label_add_dynamic_empty_notice));
            }
        }
    }

}
