/*
 * Builds an expert's page for id "20001", waits for the expert's data, and taps its title's more
 * text. That opens the list screen, which the test takes from Backend. The test then checks the
 * list's title and that its top area is hidden. It also checks that exactly one offer row sits
 * between the header and footer views, and reads that row's title.
 */
package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list an expert's page opens by type ("power": the expert's offers). */
@RunWith(RobolectricTestRunner.class)
public class TraveRoutelistActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theExpertsMoreOpensTheListOfWhatTheExpertOffers() throws Exception {
        Application app = Backend.app();
        CatePersonageFragment expert = Robolectric.buildActivity(CatePersonageFragment.class,
                new Intent(app, CatePersonageFragment.class).putExtra("data", "20001")).setup().get();
        // userInfo is null until the expert has loaded. The more text is tapped only after that.
        Backend.waitFor(() -> expert.userInfo != null);
        expert.titleMoreText.performClick();
        TraveRoutelistActivity list = Backend.next();
        assertEquals("能力", ((TextView) list.findViewById(R.id.sm_title_bar_content)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.ta_ll_top).getVisibility());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        // Data rows are the adapter count minus the headers and footers, and one offer is
        // expected.
        assertEquals(1, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());
        // text is the helper from GaoTravelSearchActivityTest. It reads a view, by id, inside the
        // row at the given position.
        assertEquals("Great Wall day hike", text(rows, first, R.id.cell_plane_hotel_set_bottom_title));
    }
}
