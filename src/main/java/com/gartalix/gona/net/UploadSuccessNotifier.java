/*
 * Posted when at least one picture uploaded; hands the callback the list of uploaded URLs as its
 * result, with code 0 and no message.
 */
package com.gartalix.gona.net;

import java.util.List;

class UploadSuccessNotifier implements Runnable {
    final PictureUploadTask task;
    final List uploadedUrls;

    UploadSuccessNotifier(PictureUploadTask task, List uploadedUrls) {
        this.task = task;
        this.uploadedUrls = uploadedUrls;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onResult(true, this.uploadedUrls, 0, (String) null);
        }
    }
}
