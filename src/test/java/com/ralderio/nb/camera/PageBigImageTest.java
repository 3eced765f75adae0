/*
 * Exercises the full-screen photo viewer with native graphics, so images really decode and touch
 * input moves a real image matrix. One test opens three backend photos on the second and waits for
 * its GIF. It saves the GIF byte for byte, swipes to the third photo, pinches it to double scale
 * and saves it as a JPEG. The other test opens local picked photos: one fails to load and cannot
 * be saved, and deleting it leaves one photo. That survives recreation from saved state and is
 * returned when the viewer finishes. open, page, index, touch, longPress and save are shared
 * steps, and the session ends after each test.
 */
package com.ralderio.nb.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.AppConfig;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.views.MyPinchZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** A note's photos full screen: swipe, zoom, a GIF, save to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageBigImageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        Backend.endSession();
    }

    /** The viewer as a travel note's photo grid opens it on its second photo. */
    private static PageBigImageActivity open() throws Exception {
        Backend.app();
        ArrayList<String> photos = new ArrayList<String>();
        for (String name : new String[]{"note1.png", "note2.gif", "note3.png"}) {
            // Each file name is turned into the URL the viewer loads through
            // ImageUtil.toOriginalUrl.
            photos.add(ImageUtil.toOriginalUrl(name));
        }
        // Start index 1 opens the second photo, so the counter reads "2/3".
        NavigationHelper.openBigImage(Robolectric.buildActivity(Activity.class).setup().get(), photos, 1);
        return Backend.next();
    }

    /**
     * Finds a page by the end of its "path" argument among the fragments the manager holds; a page
     * that is not attached yet fails with AssertionError, and a fragment without arguments would
     * throw NullPointerException.
     */
    private static PageBigImageFragment page(PageBigImageActivity viewer, String name) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getString("path").endsWith(name)) {
                return (PageBigImageFragment) f;
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static String index(PageBigImageActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.tv_page_index)).getText().toString();
    }

    /**
     * xy holds x,y pairs, one per pointer, so n = xy.length / 2 and a trailing odd value is
     * ignored; for example (100,300,200,300) makes two pointers with ids 0 and 1. Down time and
     * event time are both now; meta state, button state, device, edge flags, source and flags are
     * 0, and precision is 1.
     */
    private static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the platform's pool once dispatched.
        e.recycle();
    }

    /** Holds a finger on the view until it counts as a long press. */
    private static void longPress(View v) throws Exception {
        // Down and up at the same point with 800 ms between them, longer than the default
        // long-press timeout of 500 ms.
        touch(v, MotionEvent.ACTION_DOWN, 150, 200);
        Backend.settle(800);
        touch(v, MotionEvent.ACTION_UP, 150, 200);
    }

    /** Picks "save image" in the dialog a long press opened; gives the file the gallery was told of. */
    private static File save(String type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's options list is the first child of its content frame; item 0 must be "Save
        // image".
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Save image", options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        // A null type means the save is expected to fail, so no save toast or scanned path is
        // checked here.
        if (type == null) {
            return null;
        }
        assertEquals("图片保存路径 " + AppConfig.IMAGE_SAVE_DIR + " 文件夹", ShadowToast.getTextOfLatestToast());
        // ShadowMediaScannerConnection records each path handed to the media scanner; the first
        // that ends with the type is returned and must lie under IMAGE_SAVE_DIR.
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            if (path.endsWith(type)) {
                assertTrue(path.startsWith(AppConfig.IMAGE_SAVE_DIR));
                return new File(path);
            }
        }
        throw new AssertionError("no " + type + " saved");
    }

    @Test
    public void photosSwipeZoomPlayAGifAndSaveToTheGallery() throws Exception {
        PageBigImageActivity viewer = open();
        assertEquals("2/3", index(viewer));
        PageBigImageFragment gif = page(viewer, "note2.gif");
        // The GIF downloads and decodes asynchronously; once it is ready it must be shown, the
        // loading view hidden, and the same drawable set.
        Backend.waitFor(() -> gif.gifDrawable != null);
        assertEquals(View.VISIBLE, gif.gifImageView.getVisibility());
        assertEquals(View.GONE, gif.loadingView.getVisibility());
        assertTrue(gif.gifImageView.getDrawable() == gif.gifDrawable);
        longPress(gif.gifImageView);
        File savedGif = save(".gif");
        // The saved GIF is byte-identical to the downloaded file at gifPath, not a re-encoded
        // copy.
        assertTrue(Arrays.equals(read(new File(gif.gifPath)), read(savedGif)));

        View pager = viewer.linkedPager;
        // A drag from 90% to 10% of the width at mid-height is a leftward swipe of 80% of the
        // page, moving from item 1 to item 2.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        touch(pager, MotionEvent.ACTION_DOWN, w * 0.9f, y);
        touch(pager, MotionEvent.ACTION_MOVE, w * 0.7f, y);
        touch(pager, MotionEvent.ACTION_MOVE, w * 0.1f, y);
        touch(pager, MotionEvent.ACTION_UP, w * 0.1f, y);
        // Gives the pager time to finish scrolling before its current item is read.
        Backend.settle(500);
        assertEquals(2, viewer.linkedPager.getCurrentItem());
        assertEquals("3/3", index(viewer));
        PageBigImageFragment photo = page(viewer, "note3.png");
        Backend.waitFor(() -> photo.bitmap != null);

        View image = photo.imageView;
        float[] before = new float[9], after = new float[9];
        touch(image, MotionEvent.ACTION_DOWN, 100, 300);
        // The matrix is read after the first finger lands, as the baseline for the scale.
        photo.imageView.getImageMatrix().getValues(before);
        // The pointer index 1 is shifted into the action bits. The fingers start 100 apart (100
        // and 200) and move to 200 apart (50 and 250), a ratio of 2, so scale X must double within
        // 1e-3.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        touch(image, MotionEvent.ACTION_MOVE, 50, 300, 250, 300);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 300, 250, 300);
        touch(image, MotionEvent.ACTION_UP, 50, 300);
        photo.imageView.getImageMatrix().getValues(after);
        assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 1e-3);

        longPress(image);
        // The PNG photo is saved under a .jpg name, and the file must not be empty.
        assertTrue(save(".jpg").length() > 0);
    }

    @Test
    public void aPhotoBeingPostedCanBeDroppedAndOneThatFailsToLoadCannotBeSaved() throws Exception {
        Backend.app();
        // A real 4x4 PNG in the cache dir is the photo that loads; missing.jpg is never written,
        // so loading it fails.
        File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.png");
        OutputStream out = new FileOutputStream(kept);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String missing = new File(kept.getParent(), "missing.jpg").getPath();
        // as the new post's photo grid opens a chosen photo
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(kept.getPath(), missing));
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // A copy of the picks is passed so that picked stays as it is for the rebuild later; the
        // viewer opens on index 1 with zoom mode NONE and request code 10079.
        post.startActivityForResult(PageBigImageActivity.createIntent(post, new ArrayList<String>(picked),
                1, true, true, MyPinchZoomImageView.ZoomMode.NONE.ordinal()), 10079);
        ActivityController<PageBigImageActivity> opened = Robolectric.buildActivity(PageBigImageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PageBigImageActivity viewer = opened.get();
        PageBigImageFragment broken = page(viewer, "missing.jpg");
        // The loading view hides when the load ends, even on failure, and the failure shows the
        // error_network_retry string.
        Backend.waitFor(() -> broken.loadingView.getVisibility() == View.GONE);
        assertEquals(viewer.getString(R.string.error_network_retry), ShadowToast.getTextOfLatestToast());
        longPress(broken.imageView);
        save(null);
        // Saving a photo that never loaded shows this failure toast instead of the save-path
        // toast.
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());

        View delete = viewer.findViewById(R.id.tv_delete_image);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting the missing photo leaves only the kept one, so the counter reads "1/1".
        assertEquals("1/1", index(viewer));
        // killed in the background, the viewer comes back from the intent that opened it and its saved state
        Bundle state = new Bundle();
        // State is saved from the first viewer. The new viewer is built from the original
        // two-photo intent plus that state, so "1/1" shows the deletion comes from saved state,
        // not from the intent.
        opened.saveInstanceState(state);
        viewer = Robolectric.buildActivity(PageBigImageActivity.class, PageBigImageActivity.createIntent(post, picked,
                1, true, true, MyPinchZoomImageView.ZoomMode.NONE.ordinal())).setup(state).get();
        assertEquals("1/1", index(viewer));
        viewer.finish(); // what back ends in (Activity.onBackPressed -> finish())
        assertTrue(viewer.isFinishing());
        // Finishing returns RESULT_OK with only the kept path, so the caller learns which picks
        // remain.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(Arrays.asList(kept.getPath()), shadowOf(viewer).getResultIntent().getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS));
    }

    private static byte[] read(File f) throws Exception {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }
}
