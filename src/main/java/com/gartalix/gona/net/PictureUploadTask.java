/*
 * Uploads each picture in turn through owner.doUploadFile, keeps only the non-null results, and
 * posts one notice to the owner's handler. If any upload returns a URL, the callback gets that
 * list. Failure is reported only when none does, which includes an empty input.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class PictureUploadTask implements Runnable {
    final ApiService owner;
    final List pictureUrls;
    final String path;
    final ResultCallback callback;

    PictureUploadTask(ApiService owner, List pictureUrls, String path, ResultCallback callback) {
        this.owner = owner;
        this.pictureUrls = pictureUrls;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List uploadedUrls = new ArrayList();
            // For example, three paths with the second upload returning null give a success list
            // of two URLs.
            for (int i = 0; i < this.pictureUrls.size(); i++) {
                String url = (String) this.pictureUrls.get(i);
                String uploaded = this.owner.doUploadFile(url, this.path);
                if (uploaded != null) {
                    uploadedUrls.add(uploaded);
                }
            }
            if(uploadedUrls != null && uploadedUrls.size() > 0){
                owner.handler.post(new UploadSuccessNotifier(this, uploadedUrls));
            }else {
                owner.handler.post(new UploadFailureNotifier(this));
            }
        } catch (Exception e) {
            // A thrown exception stops the remaining uploads and goes to owner.handleError from
            // this thread, not through the handler.
            this.owner.handleError(e, this.callback);
            e.printStackTrace();
        }
    }
}
