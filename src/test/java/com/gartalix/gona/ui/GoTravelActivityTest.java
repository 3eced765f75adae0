/*
 * Drives the go-travel city picker against a backend started once for the class: a hot-grid pick,
 * a search with no match, a search with one match, the history grid, the open-city and city-center
 * buttons, and finally an empty box that closes the screen. `click` and `opened` come from
 * TravelCityActivityTest; `opened` is given the expected activity class and returns the started
 * intent, whose "data" extra holds an AreaItem. The steps depend on their order, since the history
 * entry exists only because a search result was picked earlier.
 */
package com.gartalix.gona.ui;

import static com.gartalix.gona.ui.TravelCityActivityTest.click;
import static com.gartalix.gona.ui.TravelCityActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.home.TravelCityCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The go-travel city picker: search the destinations, pick one, open its province or city page. */
@RunWith(RobolectricTestRunner.class)
public class GoTravelActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void searchedDestinationOpensItsPagesAndAMissIsToldAndAnEmptyBoxCancels() throws Exception {
        Application app = Backend.app();
        GoTravelActivity go = Robolectric.buildActivity(GoTravelActivity.class, new Intent(app, GoTravelActivity.class)).setup().get();
        AdapterView<?> hot = go.findViewById(R.id.go_travel_hot_grid);
        // The hot grid is filled from the backend after setup, so clicking before it has rows
        // would find no item 0.
        Backend.waitFor(() -> hot.getAdapter().getCount() > 0);
        click(hot, 0);
        assertEquals("Beijing", ((AreaItem) opened(app, TravelCityActivity.class).getSerializableExtra("data")).name);

        // With text in the box the right button searches; "Xyz" matches nothing, so the toast is
        // the no-result string formatted with the query.
        go.searchBox.setText("Xyz");
        assertEquals("搜索", go.rightButton.getText().toString());
        go.rightButton.performClick();
        assertEquals(go.getString(R.string.go_travel_no_result, "Xyz"), ShadowToast.getTextOfLatestToast());

        // "Li" has exactly one match here; showing results makes the result list visible and hides
        // the hot container.
        go.searchBox.setText("Li");
        go.rightButton.performClick();
        assertEquals(View.VISIBLE, go.resultList.getVisibility());
        assertEquals(View.GONE, go.hotContainer.getVisibility());
        assertEquals(1, go.resultAdapter.getCount());
        // Picking a result copies its name into the box, brings the hot container back and puts
        // the name first in the history grid, read below from a freshly built adapter view.
        click(go.resultList, 0);
        assertEquals("Lijiang", go.searchBox.getText().toString());
        assertEquals(View.VISIBLE, go.hotContainer.getVisibility());
        AdapterView<?> history = go.findViewById(R.id.go_travel_history_grid);
        assertEquals("Lijiang", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.textview)).getText().toString());
        go.findViewById(R.id.go_travel_open_city).performClick();
        // The open-city and city-center buttons both pass the picked AreaItem, so both intents
        // carry the same pid.
        assertEquals(530700, ((AreaItem) opened(app, TravelCityActivity.class).getSerializableExtra("data")).pid);
        go.findViewById(R.id.go_travel_city_center).performClick();
        assertEquals(530700, ((AreaItem) opened(app, TravelCityCenterActivity.class).getSerializableExtra("data")).pid);
        click(history, 0);
        assertEquals("Lijiang", ((AreaItem) opened(app, TravelCityCenterActivity.class).getSerializableExtra("data")).name);

        // Clearing the box switches the button's label, and clicking it then finishes the activity
        // instead of searching.
        go.searchBox.setText("");
        assertEquals("取消", go.rightButton.getText().toString());
        go.rightButton.performClick();
        assertTrue(go.isFinishing());
    }
}
