/*
 * Covers the destination search home: a hot grid of six places, suggestions that fill the search
 * box, and the keyword search screen that returns a chosen place as a result. A city page for
 * Beijing is opened first so that the server records a history row, and the home screen is built
 * only after that row exists. Suggestions are checked to match by prefix regardless of case. The
 * keyword screen is started for a result, and its result intent is handed back to the home screen
 * at the end.
 */
package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.clickItem;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.data.SceneItem;
import com.gartalix.gona.ui.TravelCityActivity;
import com.gartalix.gona.ui.TravelCityActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The destination search home: hot places, suggestions, and the keyword search returning a place. */
@RunWith(RobolectricTestRunner.class)
public class BournHomeActivitTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void suggestionsFillTheBoxAndTheKeywordSearchReturnsThePickedPlace() throws Exception {
        Application app = Backend.app();
        // Beijing's page seen: it is a hot destination and now in the history too.
        Robolectric.buildActivity(TravelCityActivity.class,
                new Intent(app, TravelCityActivity.class).putExtra("data", TravelCityActivityTest.beijing())).setup();
        // Waits on the server's destHistory rows and not on the page, so the history exists before
        // the home screen is built.
        Backend.waitFor(() -> !Backend.server.rows("destHistory").isEmpty());
        BournHomeActivit home = Robolectric.buildActivity(BournHomeActivit.class, new Intent(app, BournHomeActivit.class)).setup().get();
        AdapterView<?> hot = home.findViewById(R.id.gridview);
        Backend.waitFor(() -> hot.getAdapter().getCount() > 0);
        assertEquals(6, hot.getAdapter().getCount());
        assertEquals("Lijiang", text(hot, 3, R.id.textview));

        // The names that begin with what is typed, in any case, each once.
        home.searchBox.setText("b");
        // Waits for a suggestion to a lowercase "b"; the single result checked below must be the
        // capitalised name.
        Backend.waitFor(() -> home.suggestAdapter.getCount() > 0);
        // A further pause lets any later batch of suggestions arrive, so the count of one is not
        // read too early.
        Backend.settle(300);
        assertEquals(1, home.suggestAdapter.getCount());
        assertEquals("Beijing", ((SceneItem) home.suggestAdapter.getItem(0)).getName());
        home.searchBox.setText("Da");
        Backend.waitFor(() -> "Dali".equals(((SceneItem) home.suggestAdapter.getItem(0)).getName()));
        assertEquals(1, home.suggestAdapter.getCount());
        // Calls the box's listener directly with null views for position 0, after which the
        // suggestion's name must be the box text.
        home.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Dali", home.searchBox.getText().toString());

        home.findViewById(R.id.sm_title_bar_searchbox).performClick();
        // peek leaves the request queued, and its intent is kept so the result can be delivered
        // against it at the end.
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = Backend.next();
        search.searchBox.setText("Lij");
        ListView places = search.findViewById(R.id.plv_sample);
        Backend.waitFor(() -> places.getAdapter().getCount() > 0);
        assertEquals(1, places.getAdapter().getCount());
        clickItem(places, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        ExtraInfo place = (ExtraInfo) result.getSerializableExtra("select_address");
        assertEquals("Lijiang", place.getName());
        // The returned place carries its name and a tag code, and "Lij" must lead to exactly this
        // one entry.
        assertEquals("5307", place.getTag());
        // Delivery is the last step, and the test passes if the home screen handles the result
        // without throwing.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, result);
    }
}
