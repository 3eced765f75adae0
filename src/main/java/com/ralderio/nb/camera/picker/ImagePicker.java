/*
 * Adapts BasePicker to callers that open the source themselves: choose only passes the task to the
 * listener.CameraCallback, which sets the source, and the caller must then call refresh() to close
 * the dialog and start the camera or album. Without refresh nothing opens. Each processed batch
 * goes to the ImageSelectCallback.
 */
package com.ralderio.nb.camera.picker;

import android.app.Activity;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.callback.ImageSelectCallback;
import com.ralderio.nb.camera.listener.CameraCallback;

import java.util.List;

/**
 * Picker whose callback sets the task's source and then calls refresh() to open it.
 */
public class ImagePicker extends BasePicker {

    private final CameraCallback callback;
    private final ImageSelectCallback selectCallback;

    public ImagePicker(Activity activity, CameraCallback callback, ImageSelectCallback selectCallback) {
        super(activity);
        this.callback = callback;
        this.selectCallback = selectCallback;
    }

    /**
     * Must follow a choose callback on the same task, because launch reads the source and limit
     * set there.
     */
    public void refresh() {
        dismiss();
        launch();
    }

    @Override
    void choose(boolean camera) {
        if (camera) {
            callback.onTakePhoto(task);
        } else {
            callback.onPickFromAlbum(task);
        }
    }

    @Override
    void cancel() {
        callback.onCancel();
    }

    @Override
    void deliver(List<ImageItem> items) {
        selectCallback.onImagesSelected(items);
    }
}
