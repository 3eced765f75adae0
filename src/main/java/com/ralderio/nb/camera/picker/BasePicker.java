/*
 * Shared flow for the pickers: showPicker makes a fresh ImageTask and a two-item dialog, the
 * subclass's choose lets its callback fill the task, launch starts the camera or a content
 * chooser, and the host activity must pass its onActivityResult to handleActivityResult. That
 * method gathers the returned URIs, runs process on each to copy, decode, optionally crop and
 * compress into the cache folder, and hands the finished items to deliver. The task and captureUri
 * carry state between these calls.
 */
package com.ralderio.nb.camera.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.gartalix.gona.constants.StoragePaths;
import com.ralderio.nb.camera.BitmapUtils;
import com.ralderio.nb.camera.CropParams;
import com.ralderio.nb.camera.StreamUtils;
import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.task.ImageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks camera or album, lets the caller's callback fill the ImageTask, opens the camera or the
 * album, then decodes (sampled, EXIF-rotated), optionally centre-crops, and compresses each
 * result into the cache folder before handing the files on.
 */
abstract class BasePicker implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * The host must forward results with these request codes unchanged; any other code is ignored.
     */
    static final int REQUEST_CAMERA = 0x3101;
    static final int REQUEST_ALBUM = 0x3102;

    final Activity activity;
    ImageTask task;
    /**
     * The MediaStore row the camera writes into; read back when the camera result arrives.
     */
    Uri captureUri;
    private Dialog dialog;

    BasePicker(Activity activity) {
        this.activity = activity;
    }

    /** Camera (true) or album chosen: the callback fills the task. */
    abstract void choose(boolean camera);

    abstract void cancel();

    abstract void deliver(List<ImageItem> items);

    public void showPicker(View anchor) {
        // A new task per dialog, so a crop or limit from an earlier pick does not carry over.
        task = new ImageTask();
        dialog = new AlertDialog.Builder(anchor.getContext()).setItems(new String[] { "拍照", "从相册选择" }, this)
                .setOnCancelListener(this).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Row 0 is the camera; any other row means the album.
        choose(which == 0);
    }

    @Override
    public void onCancel(DialogInterface d) {
        cancel();
    }

    void launch() {
        if (task.camera) {
            // The camera is handed an empty MediaStore row to fill, and captureUri remembers it,
            // because with EXTRA_OUTPUT the photo is read from that row and not from the returned
            // data.
            captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // Multiple selection is only requested when more than one image is allowed; the limit
            // is applied again when reading the result.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, task.maxCount > 1);
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || task == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            // A cancelled camera leaves behind the empty row inserted by launch; deleting it here
            // keeps it out of the gallery.
            if (requestCode == REQUEST_CAMERA && resultCode != Activity.RESULT_OK && captureUri != null) {
                activity.getContentResolver().delete(captureUri, null, null);
                captureUri = null;
            }
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data == null ? null : data.getClipData();
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is read from captureUri, since the returned data may be null.
            uris.add(captureUri);
        } else if (clip != null) {
            // Multi-select results come as clip data, cut at maxCount: five picked with maxCount 3
            // keeps the first three.
            for (int i = 0; i < clip.getItemCount() && uris.size() < task.maxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        List<ImageItem> items = new ArrayList<ImageItem>();
        // An IOException stops the loop, but items finished before it are still delivered: if the
        // second of three fails, only the first arrives; if none succeed, deliver is not called.
        try {
            for (Uri uri : uris) {
                items.add(process(uri));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!items.isEmpty()) {
            deliver(items);
        }
    }

    private ImageItem process(Uri uri) throws IOException {
        String dir = StoragePaths.getCacheDir(activity);
        StreamUtils.ensureDir(dir);
        // A nanoTime-based name keeps the files of one batch apart.
        String name = "IMG" + System.nanoTime();
        File source = new File(dir, name + "_src.jpg");
        // The content is first copied to a plain file, and decoding works on that copy.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out;
        try {
            out = new FileOutputStream(source);
        } catch (IOException e) {
            StreamUtils.closeQuietly(in);
            throw e;
        }
        try {
            BitmapUtils.copyStream(in, out);
        } finally {
            StreamUtils.closeQuietly(in, out);
        }
        // The task is pointed at this image's files each time, so it describes only the image now
        // in process; a cropped pick gets no separate thumbnail file.
        task.prepare(source, new File(dir, name + ".jpg"), task.crop == null ? new File(dir, name + "_thumb.jpg") : null);
        Bitmap bitmap = BitmapUtils.decodeAndRotate(task);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        // Cropping follows the decode step, so it works on the already rotated image.
        if (task.crop != null) {
            bitmap = centreCrop(bitmap, task.crop);
        }
        BitmapUtils.saveCompressedImage(bitmap, task);
        source.delete();
        return new ImageItem(task.getPathHolder().getFile().getPath(), task.getOptions().getThumbnailFile().getPath());
    }

    /** Scales the bitmap to cover the crop size, then keeps its centre band. */
    private static Bitmap centreCrop(Bitmap bitmap, CropParams crop) {
        // Taking the larger ratio makes both sides reach at least the crop size: 4000×3000 to
        // 600×600 gives ratios 0.15 and 0.2, so 0.2 and 800×600.
        float scale = Math.max((float) crop.getWidth() / bitmap.getWidth(), (float) crop.getHeight() / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // createScaledBitmap may return the same bitmap when the size is unchanged; only a
        // replaced original is recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        // Half-sizes are compared with integer division: for 800×600 against 600×600, 300 is not
        // above 300, but 400 is above 300, so the horizontal crop runs.
        if (scaled.getHeight() / 2 > crop.getHeight() / 2) {
            return BitmapUtils.cropVertically(scaled, crop);
        }
        return scaled.getWidth() / 2 > crop.getWidth() / 2 ? new BitmapUtils().cropHorizontally(scaled, crop) : scaled;
    }
}
