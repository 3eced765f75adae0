/*
 * Adapts BasePicker to two caller styles picked by constructor: a PickerListener with an
 * ImageSelectListener for multi-image grids, or a picker.CameraCallback with a PickerCallback for
 * one photo. Whichever listener field is set routes choose, cancel and deliver; the other pair
 * stays null.
 */
package com.ralderio.nb.camera.picker;

import android.app.Activity;
import android.view.View;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.callback.ImageSelectListener;
import com.ralderio.nb.camera.callback.PickerCallback;
import com.ralderio.nb.camera.listener.PickerListener;

import java.util.List;

/**
 * Picker for a photo grid (PickerListener, results as ImageItems) or a single cropped photo
 * (CameraCallback, result path to PickerCallback). The chosen action opens as soon as the
 * callback returns.
 */
public class CameraPicker extends BasePicker {

    /**
     * Each constructor sets exactly one pair; the other stays null.
     */
    private PickerListener listener;
    private ImageSelectListener selectListener;
    private CameraCallback callback;
    private PickerCallback photoCallback;

    public CameraPicker(Activity activity, PickerListener listener, ImageSelectListener selectListener) {
        super(activity);
        this.listener = listener;
        this.selectListener = selectListener;
    }

    public CameraPicker(Activity activity, CameraCallback callback, PickerCallback photoCallback) {
        super(activity);
        this.callback = callback;
        this.photoCallback = photoCallback;
    }

    public void show(View anchor) {
        showPicker(anchor);
    }

    /** Forgets the capture target of an earlier camera launch. */
    public void reset() {
        // With captureUri cleared, a later cancelled camera result no longer deletes that row.
        captureUri = null;
    }

    @Override
    void choose(boolean camera) {
        // A non-null listener means the grid constructor was used.
        if (listener != null) {
            if (camera) {
                listener.onCameraSelected(task);
            } else {
                listener.onAlbumSelected(task);
            }
        } else if (camera) {
            callback.onCameraChosen(task);
        } else {
            callback.onGalleryChosen(task);
        }
        // The task is read right after the callback returns, so the callback must set its fields
        // before returning.
        launch();
    }

    @Override
    void cancel() {
        if (listener != null) {
            listener.onCancel();
        } else {
            callback.onCancelled();
        }
    }

    @Override
    void deliver(List<ImageItem> items) {
        if (selectListener != null) {
            selectListener.onImagesSelected(items);
        } else {
            // The single-photo style receives only the first item's output path.
            photoCallback.onPhotoSelected(items.get(0).imagePath);
        }
    }
}
