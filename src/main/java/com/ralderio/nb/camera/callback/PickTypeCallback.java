package com.ralderio.nb.camera.callback;

import com.ralderio.nb.camera.task.ImageTask;

/** Told which source the user chose; sets the task's type and limit. */
public interface PickTypeCallback {
    void onCamera(ImageTask task);

    void onAlbum(ImageTask task);

    void onCancel();
}
