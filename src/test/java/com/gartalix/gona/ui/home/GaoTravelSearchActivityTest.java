/*
 * Holds row helpers that the destination home test also imports, plus a test of the two ways the
 * main screen opens the destination grid screen. From the search bar the hot grid lists six places
 * with long names cut short, and the history header is hidden because nothing has been visited.
 * Opening a hot place shows its city page. Opened again from the destination menu, the screen
 * shows the history header and a history grid whose entry opens the city centre page carrying that
 * place's area item.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.TravelCityActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.view.NetWorkErrorView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home search bar and destination menu open the two destination grids. */
@RunWith(RobolectricTestRunner.class)
public class GaoTravelSearchActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Builds the row view at that position and passes it with the position as both position and
     * id, so a listener reading either gets a value.
     */
    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Builds a fresh row view instead of reading one on screen, so it works before the list has
     * laid out; a missing id or a view that is not a TextView throws.
     */
    static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The title of the error or empty view shown first in a screen's content (or in the container given), else null. */
    static String errorTitle(Activity screen, int container) {
        // Only child 0 is checked, so an error view placed anywhere else yields null.
        View error = ((ViewGroup) screen.findViewById(container)).getChildAt(0);
        return error instanceof NetWorkErrorView && error.getVisibility() == View.VISIBLE
                ? ((TextView) ((ViewGroup) error).getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void hotDestinationOpensItsPageAndThenShowsInTheHistoryWhichOpensTheCityPage() throws Exception {
        Application app = Backend.app();
        AppPrefs.setNotFirstStart(app);
        // The "type" extra is 4097, the same value the experts test passes when it opens the main
        // screen.
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        main.findViewById(R.id.top_bar_search_layout).performClick();
        GaoTravelSearchActivity search = Backend.next();
        AdapterView<?> hot = search.findViewById(R.id.gridviewremen);
        Backend.waitFor(() -> hot.getAdapter().getCount() > 0);
        assertEquals(6, hot.getAdapter().getCount());
        // Cell 3 shows "Lijiang" cut to four letters and an ellipsis.
        assertEquals("Liji...", text(hot, 3, R.id.tv_item));
        // The history header stays hidden until a place has been visited.
        assertEquals(View.GONE, search.findViewById(R.id.ag_rl_hot).getVisibility());

        clickItem(hot, 3);
        TravelCityActivity city = Backend.next();
        // Waiting for the city page's grid makes sure the visit has completed before the history
        // is read.
        Backend.waitFor(() -> ((AdapterView<?>) city.findViewById(R.id.gridviews)).getAdapter().getCount() > 0);

        main.findViewById(R.id.home_fragment_menu_destination).performClick();
        GaoTravelSearchActivity again = Backend.next();
        AdapterView<?> history = again.findViewById(R.id.gridviewhistory);
        Backend.waitFor(() -> history.getAdapter().getCount() > 0);
        // After the visit the history header must be shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ag_rl_hot).getVisibility());
        clickItem(history, 0);
        TravelCityCenterActivity center = Backend.next();
        // The city centre page must receive an AreaItem whose pid equals the expected code.
        assertEquals(530700, ((AreaItem) center.getIntent().getSerializableExtra("data")).pid);
        // The page must still be open after setup.
        assertTrue(!center.isFinishing());
    }
}
