/*
 * Checks the markers of the map screen: the place asked for is the first marker, and a second one
 * marks the position the app stored from the device's location, when such a position exists. The
 * GPS fix is set on Robolectric's shadow location manager. The test then waits for the app to save
 * that fix in AppPrefs before it opens the map. The backend keeps running across both tests, and
 * the session is ended after each one.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A place on the map, with the position the app stored when it has one. */
@RunWith(RobolectricTestRunner.class)
public class GuGeMapLocationTest {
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

    /** The markers of the map a detail screen's map button opens for the old town of Lijiang. */
    private static List<Marker> markers() throws Exception {
        // Opens the map through the navigation helper from a bare activity, for latitude 26.8721
        // and longitude 100.2299. The first marker must sit at that point to within 1e-9 degrees.
        NavigationHelper.openGuGeMap(Robolectric.buildActivity(Activity.class).setup().get(), 26.8721, 100.2299);
        GuGeMapLocationActivity screen = Backend.next();
        List<Marker> markers = ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(26.8721, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(100.2299, markers.get(0).getPosition().longitude, 1e-9);
        return markers;
    }

    @Test
    public void theMapMarksThePlaceAndThePositionTheAppLocated() throws Exception {
        Application app = Backend.app();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.04);
        here.setLongitude(102.71);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider and gives it a last known fix at 25.04, 102.71, dated to the
        // current time.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Backend.waitFor(() -> AppPrefs.getLatitude(app) != null); // the app's next location poll stores it

        List<Marker> markers = markers();
        // The place and the stored position make two markers, and the second one is the fix set
        // above.
        assertEquals(2, markers.size());
        assertEquals(25.04, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(102.71, markers.get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void withoutAStoredPositionOnlyThePlaceIsMarked() throws Exception {
        Application app = Backend.app();
        // Holds only if no stored position is left over from another test. With none stored, the
        // map shows just the place.
        assertEquals(null, AppPrefs.getLatitude(app));
        assertEquals(1, markers().size());
    }
}
