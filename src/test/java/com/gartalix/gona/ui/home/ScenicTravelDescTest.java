/*
 * Opens the description screen for a spot or a hotel by type and id, and waits until its detail
 * has loaded. It then checks the texts, the photo strip, the map button, the like button and, for
 * a hotel, its hotel section. Each screen is built from an intent that carries the type ("SCENIC"
 * or "HOTEL") and the id under AppPrefs.ID. Clicks that start other screens are checked through
 * the intents Robolectric records on the application, without opening those screens.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.ralderio.nb.camera.PageBigImageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A spot's or hotel's description page as a line's detail opens it: texts, photo strip, map, like. */
@RunWith(RobolectricTestRunner.class)
public class ScenicTravelDescTest {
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

    @Test
    public void descriptionShowsTheSpotItsPhotosItsMapAndTakesALike() throws Exception {
        Application app = Backend.app();
        // The test logs in first. The like tapped at the end of this test raises the count from 21
        // to 22.
        Backend.login();
        ScenicTravelDescActivity screen = open(app, "SCENIC", 2001);
        assertEquals("Jade Dragon Snow Mountain", text(screen, R.id.tv_jia_title));
        // The province text ends with a space, and the comparison needs that space.
        assertEquals("Yunnan\u00b7Lijiang ", text(screen, R.id.tv_province));
        assertEquals("Yulong County, Lijiang", text(screen, R.id.tv_location));
        assertTrue(text(screen, R.id.tv_jia_desc).startsWith("Jade Dragon Snow Mountain: the southernmost"));
        assertEquals("Lin Wei", text(screen, R.id.scenicdetials_lvyouka_name_tv));
        assertEquals(screen.getString(R.string.scenic_travel_introduce), text(screen, R.id.tv_jia_scennictitle));

        screen.findViewById(R.id.iv_more_bmp).performClick();
        // The photo viewer starts only after the click returns, so the test polls for the recorded
        // intent. That intent must carry 3 image paths.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(PageBigImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(3, photos.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS).size());

        // The map button starts the map screen right away, passing latitude 27.1 under "lat".
        screen.findViewById(R.id.map).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(GuGeMapLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(27.1, map.getDoubleExtra("lat", 0), 1e-9);

        assertEquals("21", text(screen, R.id.club_popular_like_num));
        Thread.sleep(500); // the like drops taps within half a second of the last one
        screen.findViewById(R.id.trasparent_topbar_right_like).performClick();
        Backend.waitFor(() -> "22".equals(text(screen, R.id.club_popular_like_num)));
        // After the like, the button stays selected.
        assertTrue(screen.findViewById(R.id.trasparent_topbar_right_like).isSelected());
    }

    @Test
    public void aHotelsPageShowsItsHotelSectionWhoseReadMoreOpensTheHotelsDetails() throws Exception {
        Application app = Backend.app();
        ScenicTravelDescActivity screen = open(app, "HOTEL", 1001);
        assertEquals("Lijiang Courtyard Inn", text(screen, R.id.tv_jia_title));
        assertEquals(screen.getString(R.string.scenic_travel_hotel), text(screen, R.id.tv_jia_scennictitle));
        // For a hotel, the hotel section shows. Its read-more button passes the HotelDescInfo,
        // including its room names, under "data".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.travel_jia_hotel_include).getVisibility());
        screen.findViewById(R.id.hoteldetails_readmore_btn).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(HotelDetailReadMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Courtyard king room", ((HotelDescInfo) more.getSerializableExtra("data")).roomNames.get(0));
    }

    /** As a line's detail opens a spot or hotel of its plan. */
    private static ScenicTravelDescActivity open(Application app, String type, long id) throws Exception {
        ScenicTravelDescActivity screen = Robolectric.buildActivity(ScenicTravelDescActivity.class,
                new Intent(app, ScenicTravelDescActivity.class).putExtra("type", type).putExtra(AppPrefs.ID, id)).setup().get();
        Backend.waitFor(() -> screen.detail != null);
        return screen;
    }

    /**
     * Reads a TextView on the screen by id. The cast fails if the id names a view of another type.
     */
    private static String text(ScenicTravelDescActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
