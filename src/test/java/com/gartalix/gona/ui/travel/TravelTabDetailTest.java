/*
 * Opens trip 1 in the trip tab's itinerary screen as a logged-in user and checks the title and the
 * three day rows. It then looks at the third day's destination and the second entry in that day's
 * plan. Tapping that place's name must start the scenic description screen with id 2003 and type
 * "SCENIC". The backend is started once for the class and stopped after it.
 */
package com.gartalix.gona.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A purchased trip's itinerary from the trip tab. */
@RunWith(RobolectricTestRunner.class)
public class TravelTabDetailTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsTheTripsDaysWhosePlacesOpenTheirPage() throws Exception {
        Application app = Backend.app();
        Backend.login();
        TravelTabDetail screen = Robolectric.buildActivity(TravelTabDetail.class,
                new Intent(app, TravelTabDetail.class).putExtra(AppPrefs.ID, 1L)).setup().get();
        TextView title = screen.findViewById(R.id.plane_hotel_set_detail_title);
        // The itinerary loads asynchronously, so the title must be non-empty before the day rows
        // are read.
        Backend.waitFor(() -> title.length() > 0);
        assertEquals("My Yunnan trip", title.getText().toString());
        ListView days = screen.findViewById(R.id.base_listview);
        // Only header views are subtracted here, so this count of 3 days assumes the list has no
        // footer.
        assertEquals(3, days.getAdapter().getCount() - days.getHeaderViewsCount());
        // Days follow the headers; header count + 2 is the third day.
        View day3 = days.getAdapter().getView(days.getHeaderViewsCount() + 2, null, days);
        assertEquals("DAY 3", ((TextView) day3.findViewById(R.id.go_travel_note_item_day_num)).getText().toString());
        // The destination text is compared exactly as the screen builds it from the day's two
        // places.
        assertEquals("Lijiang到Dali", ((TextView) day3.findViewById(R.id.go_travel_note_item_destination)).getText().toString());
        ViewGroup plan = day3.findViewById(R.id.go_travel_note_item_layout);
        // Child 1 of the day's plan layout is the Three Pagodas entry.
        View pagodas = plan.getChildAt(1);
        assertEquals("Three Pagodas", ((TextView) pagodas.findViewById(R.id.cell_travel_detail_item_merchant_name)).getText().toString());

        pagodas.findViewById(R.id.cell_travel_detail_item_merchant_name).performClick();
        Intent place = shadowOf(app).getNextStartedActivity();
        // The greedy ".*\\." strips everything up to the last dot, so
        // "a.b.ScenicTravelDescActivity" becomes "ScenicTravelDescActivity", and the check does
        // not depend on the package.
        assertEquals("ScenicTravelDescActivity", place.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(2003, place.getLongExtra(AppPrefs.ID, 0));
        assertEquals("SCENIC", place.getStringExtra("type"));
    }
}
