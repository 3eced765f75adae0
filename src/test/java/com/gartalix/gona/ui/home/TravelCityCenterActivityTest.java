/*
 * Drives the city centre screen through Robolectric, with a backend that is started once before
 * the class runs and stopped after it. The test builds the screen from a hand-made area item and
 * waits until the list holds a row beyond its headers and footers. It then checks the header texts
 * and the first product, and opens a product's detail. The guide helper goes from the header grid
 * to the guide list and on to its overview. The helper runs for a second area to show that the
 * guide entries follow the area that was passed.
 */
package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.clickItem;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.TravelCityActivityTest;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.tab.homepage.travellabel.ProductDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city centre page's recommended products open their detail; its guide menu with the guides of the province's cities. */
@RunWith(RobolectricTestRunner.class)
public class TravelCityCenterActivityTest {
    /**
     * The backend must be running before any screen is built, because the screen starts loading
     * its list during setup.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The overview entries of the guide that the centre page's menu opens, asked with the province's code. */
    private static List<String> guide(TravelCityCenterActivity center, AreaItem area) throws Exception {
        // Position 1 of the header grid opens the guide list. The next assertion ties that
        // screen's data extra to the area's cityId, so for Lijiang the extra must read "530000".
        clickItem(center.headerGrid, 1);
        LocalGuidelistActivity guides = Backend.next();
        assertEquals(String.valueOf(area.cityId), guides.getIntent().getStringExtra(AppPrefs.DATA));
        // rl_guide opens the overview, whose entries fill in asynchronously, so the helper waits
        // for a first child before it reads any.
        guides.findViewById(R.id.rl_guide).performClick();
        ViewGroup entries = Backend.next().findViewById(R.id.ll_guide_count);
        Backend.waitFor(() -> entries.getChildCount() > 0);
        List<String> titles = new ArrayList<String>();
        // Each child row gives its tv_guise_title text in layout order, so the returned list keeps
        // the order the screen shows.
        for (int i = 0; i < entries.getChildCount(); i++) {
            titles.add(((TextView) entries.getChildAt(i).findViewById(R.id.tv_guise_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void recommendedProductsOpenTheirDetailAndTheGuideShowsTheProvincesCities() throws Exception {
        Application app = Backend.app();
        // The area is built by hand. Only cityId is checked again later, against the extra the
        // guide screen receives.
        AreaItem lijiang = new AreaItem();
        lijiang.id = 5307;
        lijiang.pid = 530700;
        lijiang.cityId = 530000;
        lijiang.areaId = 530700;
        lijiang.name = "Lijiang";
        TravelCityCenterActivity center = Robolectric.buildActivity(TravelCityCenterActivity.class,
                new Intent(app, TravelCityCenterActivity.class).putExtra("data", lijiang)).setup().get();
        ListView list = ((PullToRefreshListView) center.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // The adapter count includes header and footer views, so data has arrived only once the
        // count exceeds their sum. For example, with one header and one footer, a count of 3 means
        // one product row.
        Backend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(center.headerGrid.isShown());
        assertEquals("Yunnan", center.rosedotTitle.getText().toString());
        assertEquals("Spring all year round", center.messageTitle.getText().toString());
        // Adapter positions start with the headers, so first is the first product row and first +
        // 1 is the second.
        int first = list.getHeaderViewsCount();
        assertEquals("Lijiang and Dali, 6-day group tour", text(list, first, R.id.ht_message));
        // The second product row opens the detail for product 3003, with type SCENIC_HOTEL.
        clickItem(list, first + 1);
        Intent product = Backend.next().getIntent();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3003L, product.getLongExtra(AppPrefs.ID, 0));
        assertEquals("SCENIC_HOTEL", product.getStringExtra("type"));

        // Lijiang's guide lists two cities and Beijing's lists one, which shows the titles come
        // from the area passed in.
        assertEquals(Arrays.asList("Lijiang at a glance", "Dali at a glance"), guide(center, lijiang));

        // A fresh screen is built for Beijing because the existing one was created from Lijiang's
        // extra.
        AreaItem beijing = TravelCityActivityTest.beijing();
        assertEquals(Arrays.asList("Beijing at a glance"), guide(Robolectric.buildActivity(TravelCityCenterActivity.class,
                new Intent(app, TravelCityCenterActivity.class).putExtra("data", beijing)).setup().get(), beijing));
    }
}
