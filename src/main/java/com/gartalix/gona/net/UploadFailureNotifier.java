/*
 * Posted when no picture uploaded; gives the callback false, a null result, code 4105 and the
 * localized upload-failed message.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;

class UploadFailureNotifier implements Runnable {
    final PictureUploadTask task;

    UploadFailureNotifier(PictureUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onResult(false, (Object) null, 4105, this.task.owner.context.getString(R.string.picture_upload_failed));
        }
    }
}
