/*
 * Tests profile editing in UserInfoUpdateActivity, opened from the Mine tab's head icon. Each text
 * row opens MyTextActivity for a result, which the helpers pass back by hand because Robolectric
 * does not route results between activities. Gender comes from a list dialog, birthday from a
 * dialog of number-picker wheels, area from AreaSelectActivity, and the avatar from the album or
 * the camera. Every change is awaited in the DbManager settings and the screen, and at the end it
 * is compared with the profile the server returns through DeviceSessionManager.queryUserInfo.
 * NATIVE graphics mode makes bitmap drawing, JPEG encoding and EXIF handling real, which the
 * avatar checks depend on. The second test covers MyTextActivity's refusals, its length cap and
 * leaving without saving.
 */
package com.gartalix.gona.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.address.activity.AreaSelectActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile from the Mine tab's head icon, and MyTextActivity's checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoUpdateTest {
    /**
     * Image bytes handed to the profile screen as the camera's capture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class; both tests log in to the same server account.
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

    /** The screen the activity last asked a result of (the record of earlier ones dropped). */
    private static IntentForResult asked(Activity activity) {
        IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        // Discards the older records, so a later call only sees screens started after this one.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // started before
        }
        return last;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The profile as the server now holds it, read by the app's own user.getUserInfoByUserId. */
    private static AppSettings serverProfile(Application app) throws Exception {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. onResult stores whatever value it gets; onError stores nothing.
        AppSettings[] out = new AppSettings[1];
        DeviceSessionManager.getInstance(app).queryUserInfo(new ResultCallback<AppSettings>() {
            @Override
            public void onResult(boolean ok, AppSettings value, int code, String message) {
                out[0] = value;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        Backend.waitFor(() -> out[0] != null);
        return out[0];
    }

    private static MyTextActivity myText(UserInfoUpdateActivity profile, int row) {
        profile.findViewById(row).performClick();
        IntentForResult edit = asked(profile);
        // Every text row is expected to use the same request code.
        assertEquals(UserInfoUpdateActivity.REQUEST_EDIT_TEXT, edit.requestCode);
        return Robolectric.buildActivity(MyTextActivity.class, edit.intent).setup().get();
    }

    /** Types the text in the row's MyTextActivity and taps finish; an accepted text goes back to the profile. */
    private static MyTextActivity type(UserInfoUpdateActivity profile, int row, String text) {
        MyTextActivity edit = myText(profile, row);
        ((EditText) edit.findViewById(R.id.post_comment_edittext)).setText(text);
        // Finish either accepts the text and finishes the screen, or toasts a refusal and stays
        // open.
        edit.findViewById(R.id.sm_title_bar_btn_right).performClick();
        if (edit.isFinishing()) {
            // Only an accepted text is delivered to the profile screen, as RESULT_OK carrying the
            // edit screen's own result intent.
            shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    private static void pickPhoto(UserInfoUpdateActivity profile, int item, Uri photo) {
        profile.findViewById(R.id.rl_user_icon).performClick();
        // Item 0 is answered below through the picker's EXTRA_OUTPUT uri and item 1 with the given
        // file, as the tests call it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        IntentForResult picker = asked(profile);
        Uri uri = photo;
        if (photo == null) {
            uri = (Uri) picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Registers the image bytes under the output uri, so reading that uri through the
            // content resolver returns them as the capture.
            shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PNG));
        }
        // The result data carries the uri in both cases.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void theProfileEditsAvatarTextsGenderBirthdayAndAreaOnTheServerAndInTheDatabase() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Uses VipTest's mineTab, which opens the Mine tab in the same way as LoginActivityTest's.
        GonaActivity main = VipTest.mineTab(app);
        main.findViewById(R.id.icon_user_head).performClick();
        UserInfoUpdateActivity profile = Backend.next();
        DbManager db = DbManager.getInstance(app);
        // These are the server account's stored profile values.
        assertEquals("Tester", text(profile, R.id.tv_nick_name));
        assertEquals("Hello", text(profile, R.id.tv_user_sign));
        assertEquals(app.getString(R.string.label_man), text(profile, R.id.tv_user_gendar));

        // The counter shows characters used over the maximum: "Tester" gives 6/10, and "Wanderer"
        // below gives 8/10.
        assertEquals("6/10", text(myText(profile, R.id.rl_nick_name), R.id.tv_max_size));
        assertEquals("8/10", text(type(profile, R.id.rl_nick_name, "Wanderer"), R.id.tv_max_size));
        // Saving is asynchronous, so each change is awaited in the database before the next one.
        Backend.waitFor(() -> "Wanderer".equals(db.loadSettings().nickName));
        assertEquals("Wanderer", text(profile, R.id.tv_nick_name));
        type(profile, R.id.rl_user_name, "Lin Wei");
        Backend.waitFor(() -> "Lin Wei".equals(db.loadSettings().userName));
        type(profile, R.id.rl_user_sign, "Mountains and tea");
        Backend.waitFor(() -> "Mountains and tea".equals(db.loadSettings().sign));

        // A refused birthday is not saved with the next change.
        profile.findViewById(R.id.rl_user_birthday).performClick();
        // Child 0 of the wheel layout is the year picker; raising its maximum by one allows a year
        // past the range the dialog set.
        NumberPicker refused = (NumberPicker) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1)).getChildAt(0);
        refused.setMaxValue(refused.getMaxValue() + 1);
        refused.setValue(refused.getMaxValue());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A refused confirm leaves the dialog open, so the test closes it itself.
        ShadowDialog.getLatestDialog().dismiss();
        profile.findViewById(R.id.rl_user_gendar).performClick();
        // Item 1 of the gender list is stored as "3" and shown as label_women.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> "3".equals(db.loadSettings().gender));
        assertEquals(app.getString(R.string.label_women), text(profile, R.id.tv_user_gendar));
        // The birthday is still the account's earlier value after the gender save.
        assertEquals(631152000000L, db.loadSettings().birthday);

        profile.findViewById(R.id.rl_user_birthday).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout wheels = dialog.findViewById(R.id.timePicker1);
        // A day in next year is in the future on any day (the year wheel ends at this year).
        NumberPicker years = (NumberPicker) wheels.getChildAt(0);
        years.setMaxValue(years.getMaxValue() + 1);
        years.setValue(years.getMaxValue());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The future year is refused with label_birthdaytoast and the dialog stays open, so the
        // same wheels are set again below.
        assertEquals(app.getString(R.string.label_birthdaytoast), ShadowToast.getTextOfLatestToast());
        ((NumberPicker) wheels.getChildAt(0)).setValue(1992);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(17);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // A valid date closes the dialog at once; the save follows asynchronously.
        assertFalse(dialog.isShowing());
        Backend.waitFor(() -> "1992-05-17".equals(text(profile, R.id.tv_user_birthday)) && db.loadSettings().birthday != 631152000000L);

        profile.findViewById(R.id.rl_location).performClick();
        IntentForResult area = asked(profile);
        AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, area.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_area);
        for (String name : new String[]{"Zhejiang", "Hangzhou"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row view is built from the adapter to read its name; the first match is
                // clicked, and the list then holds the next level's entries.
                if (text(list.getAdapter().getView(i, null, list), R.id.tv_area_name).equals(name)) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        // After the province and city clicks, a click on row 0 of the list then shown completes
        // the pick.
        list.performItemClick(null, 0, 0);
        // The picker's result intent is handed to the profile screen by hand.
        shadowOf(profile).receiveResult(area.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Backend.waitFor(() -> db.loadSettings().cityCode == 330100);
        assertEquals("Zhejiang Hangzhou", text(profile, R.id.tv_location));

        // From the album, a JPEG taken on its side (EXIF: rotate 90), red left and blue right: uploaded
        // upright (red on top) and cropped to 300 x 300.
        File jpeg = new File(app.getCacheDir(), "me.jpg");
        // A 40 x 20 image, blue except for a red 20 x 20 square on the left half.
        Bitmap side = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        side.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                side.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // Compressed to JPEG at quality 95 before the EXIF tag is added, since the tag is
            // written into the saved file.
            side.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pickPhoto(profile, 1, Uri.fromFile(jpeg));
        // The upload is asynchronous; the database gets an icon URL once it completes.
        Backend.waitFor(() -> db.loadSettings().iconUrl != null);
        String gallery = db.loadSettings().iconUrl;
        // Downloads the uploaded image back from the server's URL.
        try (InputStream in = new URL(gallery).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(300, uploaded.getWidth());
            assertEquals(300, uploaded.getHeight());
            // Pixels sampled well inside opposite corners, with loose thresholds for JPEG loss:
            // near the top edge red, near the bottom edge blue.
            assertTrue(Color.red(uploaded.getPixel(280, 20)) > 200 && Color.blue(uploaded.getPixel(280, 20)) < 60);
            assertTrue(Color.blue(uploaded.getPixel(20, 280)) > 200 && Color.red(uploaded.getPixel(20, 280)) < 60);
        }
        pickPhoto(profile, 0, null);
        // The camera path uploads too, replacing the album image's URL.
        Backend.waitFor(() -> !gallery.equals(db.loadSettings().iconUrl));

        // Back on the Mine tab: the new nickname and avatar.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming the main screen makes the Mine tab read the profile again; idle
        // runs the work this posts.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Wanderer", text(main, R.id.tv_name));
        ImageView head = main.findViewById(R.id.icon_user_head);
        // The image loader sets the rounded drawable only once its asynchronous load finishes.
        Backend.waitFor(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals(db.loadSettings().iconUrl, AppPrefs.getUserIcon(app));

        // Read back from the server, so every edit above is proven stored there and not only in
        // the database.
        AppSettings saved = serverProfile(app);
        assertEquals("Wanderer", saved.nickName);
        assertEquals("Lin Wei", saved.userName);
        assertEquals("Mountains and tea", saved.sign);
        assertEquals("3", saved.gender);
        assertEquals(db.loadSettings().birthday, saved.birthday);
        // The area is stored as codes and a city name; the province code differs from the city
        // code awaited in the database.
        assertEquals(330000, saved.provinceCode);
        assertEquals("Hangzhou", saved.cityName);
        assertEquals(db.loadSettings().iconUrl, saved.iconUrl);
    }

    @Test
    public void myTextRefusesShortOrMalformedTextCapsItsLengthAndBackSavesNothing() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // Built directly; this test needs no main screen.
        UserInfoUpdateActivity profile = Robolectric.buildActivity(UserInfoUpdateActivity.class,
                new Intent(app, UserInfoUpdateActivity.class)).setup().get();
        MyTextActivity nick = myText(profile, R.id.rl_nick_name);
        EditText edit = nick.findViewById(R.id.post_comment_edittext);
        View finish = nick.findViewById(R.id.sm_title_bar_btn_right);
        nick.findViewById(R.id.img_clear).performClick();
        // With the field emptied, finish is not clickable and the clear icon is hidden.
        assertFalse(finish.isClickable());
        assertEquals(View.INVISIBLE, nick.findViewById(R.id.img_clear).getVisibility());
        edit.setText("A much too long nickname");
        // Input is capped at 10 characters: "A much too long nickname" keeps "A much too".
        assertEquals("A much too", edit.getText().toString());
        assertEquals("10/10", text(nick, R.id.tv_max_size));
        for (String refused : new String[]{"a", "me!"}) {
            edit.setText(refused);
            finish.performClick();
            // Both a single character and text with punctuation are refused with nick_limit.
            assertEquals(app.getString(R.string.nick_limit), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(nick.isFinishing());

        MyTextActivity name = type(profile, R.id.rl_user_name, "Li 3");
        // Name and sign are refused with their own messages; type delivers nothing because neither
        // screen finished.
        assertEquals(app.getString(R.string.name_error_limit), ShadowToast.getTextOfLatestToast());
        MyTextActivity sign = type(profile, R.id.rl_user_sign, "x");
        assertEquals(app.getString(R.string.declaration_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing() || sign.isFinishing());

        String before = text(profile, R.id.tv_user_sign);
        sign.findViewById(R.id.sm_titile_bar_left_icon).performClick();
        // The left title-bar icon leaves with RESULT_CANCELED, which the test passes to the
        // profile screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
        shadowOf(profile).receiveResult(sign.getIntent(), Activity.RESULT_CANCELED, null);
        // A fixed wait, because no change is expected to appear.
        Backend.settle(500);
        assertEquals(before, text(profile, R.id.tv_user_sign));
        // Neither the screen nor the server profile changed.
        assertEquals(before, serverProfile(app).sign);
    }

    /**
     * The View overload reads from adapter row views, which are not activities.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
