package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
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

/** The older scenic+hotel package screen: detail, start date and buy, share. */
@RunWith(RobolectricTestRunner.class)
public class ScenciHotelSetDetailTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsThePackageAndItsDaysBuysFromTheCalendarAndShareCloses() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ScenciHotelSetDetail screen = Robolectric.buildActivity(ScenciHotelSetDetail.class, new Intent(app, ScenciHotelSetDetail.class)
                .putExtra(AppPrefs.ID, 3003L).putExtra("type", "SCENIC_HOTEL").putExtra(AppPrefs.EXTRA_USER_TYPE, false)).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        // The detail arrives asynchronously; the hotel, scenic and day views below are only read
        // once the title is non-empty.
        Backend.waitFor(() -> title.length() > 0);
        assertEquals("Jade Dragon Snow Mountain and the old town inn", title.getText().toString());
        ViewGroup hotels = screen.findViewById(R.id.wonderful_play_detail_bottom_user_name);
        assertEquals("Lijiang Courtyard Inn", ((TextView) hotels.getChildAt(0).findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img)).getText().toString());
        // Scenic spots use the same row layout as hotels, so their name is read through the same
        // id.
        ViewGroup scenics = screen.findViewById(R.id.wonderful_play_geek_recommend);
        assertEquals("Jade Dragon Snow Mountain", ((TextView) scenics.getChildAt(0).findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img)).getText().toString());
        ListView days = screen.findViewById(R.id.buy_close_btn);
        // A ListView's adapter also counts its header and footer views, so both are subtracted to
        // leave the 2 day rows.
        assertEquals(2, days.getAdapter().getCount() - days.getHeaderViewsCount() - days.getFooterViewsCount());

        // The buy action on this screen is bound to this top-bar button.
        screen.findViewById(R.id.trasparent_topbar_right_collect).performClick();
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent calendar = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The calendar receives a serializable HashMap under "pick_sku"; more than 30 entries
        // means it is given data for well over a month of days.
        assertTrue(((java.util.HashMap<?, ?>) calendar.getSerializableExtra("pick_sku")).size() > 30);
        long date = System.currentTimeMillis() + 10 * 86400000L;
        // Answering with RESULT_OK and a date makes the screen start the order through the
        // application, read on the next line.
        shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("select_date", date));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicHotelSetOrder.class.getName(), order.getComponent().getClassName());
        assertEquals(3103, order.getLongExtra("lineId", 0));

        screen.findViewById(R.id.trasparent_topbar_right_share).performClick();
        assertTrue(screen.isFinishing());
    }
}
