package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.tab.homepage.travellabel.ScenicHotelSetOrder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older flight+hotel package screen: detail, like, start date and buy, share. */
@RunWith(RobolectricTestRunner.class)
public class PlaneHotelSetDetailTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsThePackageLikesItBuysFromTheCalendarAndShareCloses() throws Exception {
        Application app = Backend.app();
        Backend.login();
        // setup() runs create, start and resume, so the screen's load is already under way before
        // the first wait below.
        PlaneHotelSetDetail screen = Robolectric.buildActivity(PlaneHotelSetDetail.class, new Intent(app, PlaneHotelSetDetail.class)
                .putExtra(AppPrefs.ID, 3002L).putExtra(AppPrefs.EXTRA_USER_TYPE, false)).setup().get();
        TextView title = screen.findViewById(R.id.wonderfull_play_scenic_price_text);
        // The title is filled in asynchronously, so every assertion on loaded content has to come
        // after this wait.
        Backend.waitFor(() -> title.length() > 0);
        assertEquals("Sanya 5 days: flights and hotel", title.getText().toString());
        // The first child of this container is the row for the first referenced hotel.
        View hotel = ((android.view.ViewGroup) screen.findViewById(R.id.wonderful_play_detail_bottom_user_name)).getChildAt(0);
        assertEquals("Sanya Bay Resort", ((TextView) hotel.findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img)).getText().toString());

        View like = screen.findViewById(R.id.iv_jianto);
        assertFalse(like.isSelected());
        like.performClick();
        // The like goes through the backend, so the test polls until the view turns selected
        // instead of checking it right after the click.
        Backend.waitFor(like::isSelected);

        screen.findViewById(R.id.plane_hotel_set_detail_buy).performClick();
        // Buying opens a calendar with startActivityForResult; peek only waits for it without
        // consuming it, and the get on the next line takes it.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent calendar = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Ten days ahead: 10 * 86400000 ms = 864,000,000 ms, kept in long arithmetic by the L
        // suffix.
        long date = System.currentTimeMillis() + 10 * 86400000L;
        // Feeding the result back runs the screen's onActivityResult, which starts the order
        // screen through the application, so it is read from shadowOf(app).
        shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("select_date", date));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicHotelSetOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(3102, order.getLongExtra("lineId", 0));

        screen.findViewById(R.id.trasparent_topbar_right_share).performClick();
        assertTrue(screen.isFinishing());
    }
}
