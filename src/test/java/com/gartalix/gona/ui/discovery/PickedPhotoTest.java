/*
 * Drives the photo picker of the add-post screen end to end under Robolectric. A JPEG tagged with
 * a 90 degree EXIF orientation is written to the cache, the album option is chosen from the source
 * dialog, and the file is handed back as the album's result. The saved image and the preview of
 * the picked entry are then measured from their headers alone. Backend is started once for the
 * class and stopped after its tests.
 */
package com.gartalix.gona.ui.discovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.GridView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ImageEntry;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The camera utilities under a post's photo: a large sideways album photo is decoded sampled, turned upright by its EXIF and saved with a thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class PickedPhotoTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Sets inJustDecodeBounds so only the header is read and no pixels are allocated; the result
     * is {width, height}, and BitmapFactory leaves both at -1 when the file cannot be decoded.
     */
    private static int[] size(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    @Test
    public void aLargeSidewaysAlbumPhotoIsSampledTurnedUprightAndSavedWithItsThumbnail() throws Exception {
        Application app = Backend.app();
        Backend.login();
        File jpeg = new File(app.getCacheDir(), "sideways.jpg");
        // A landscape 2400 by 1200 frame; the EXIF tag written next says it must be turned a
        // quarter to stand upright.
        ImageIO.write(new BufferedImage(2400, 1200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Activity host = Robolectric.setupActivity(Activity.class);
        // The add screen is started for a result, so its intent is taken from the host's
        // for-result queue and not built here.
        NavigationHelper.openAddLive(host);
        AddLiveAcitivty add = Robolectric.buildActivity(AddLiveAcitivty.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        GridView photos = add.findViewById(R.id.add_live_pic_list_grid);
        // Cell 0 of the grid opens the source dialog, and item 1 of that dialog is the one that
        // starts the album request checked below.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        ImageEntry picked = add.imageAdapter.getItems().get(0);
        // Upright, the frame is 1200 by 2400, and halving each side gives the expected 600 by
        // 1200, so the saved file must be both rotated and sampled, and the preview must match it.
        assertArrayEquals(new int[]{600, 1200}, size(picked.path));
        assertArrayEquals(new int[]{600, 1200}, size(picked.previewPath));
    }
}
