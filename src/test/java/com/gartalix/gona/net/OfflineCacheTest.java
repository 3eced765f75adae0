/*
 * Checks that one corrupt cache file does not stop the other cached parts of the home screen from
 * showing. The test opens the home screen online so it fills its list and writes its JSON cache
 * files, then truncates the recommendations cache. It then cuts the network and opens the home
 * screen again. The banners still load from their intact cache, while the product list stays
 * empty.
 */
package com.gartalix.gona.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's offline JSON cache: a corrupt cache file is read as no cache, the others still show. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static GonaActivity home(Application app) {
        return Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
    }

    private static ListView list(GonaActivity main) {
        // The refreshable list is a ListView inside PullToRefreshListView, and headers are
        // subtracted from its count below.
        return ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    @Test
    public void aCorruptCacheFileShowsNothingOfflineWhileTheIntactCachesStillShow() throws Exception {
        Application app = Backend.app();
        AppPrefs.setNotFirstStart(app);
        ListView online = list(home(app));
        // Online, the list shows five rows beyond its headers.
        Backend.waitFor(() -> online.getCount() - online.getHeaderViewsCount() == 5);
        File products = new File(app.getCacheDir(), CacheManager.MAIN_PAGE_RECOMMANDS_DATA_CACHE + ".json");
        // The cache files are written after the data shows, so the test waits for both before
        // corrupting one.
        Backend.waitFor(() -> products.length() > 0
                && new File(app.getCacheDir(), CacheManager.MAIN_PAGE_BANNER_INFO_CACHE + ".json").exists());
        // Overwrites the recommendations cache with JSON that stops inside a string, so it no
        // longer parses.
        Files.write(products.toPath(), "{\"c\":[{\"a\":1,\"e\":\"Lijiang".getBytes("UTF-8"));

        // Null active network info makes the second home screen see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GonaActivity offline = home(app);
        ViewPager banners = offline.findViewById(R.id.banner_view_pager);
        // Banners appearing proves the offline load ran, and the extra 500 ms gives the list time,
        // so an empty list is not merely one that has not loaded yet.
        Backend.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        Backend.settle(500);
        ListView list = list(offline);
        assertEquals(0, list.getCount() - list.getHeaderViewsCount());
    }
}
