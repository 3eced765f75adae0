package com.gartalix.gona.ui.home;

import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.clickItem;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.errorTitle;
import static com.gartalix.gona.ui.home.GaoTravelSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.tab.homepage.travellabel.ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8, job 3: the city centre page's recommended products open their detail; its guide menu for a place without guides. */
@RunWith(RobolectricTestRunner.class)
public class TravelCityCenterActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void recommendedProductsOpenTheirDetailAndAGuideSectionWithoutEntriesShowsEmpty() throws Exception {
        Application app = Backend.app();
        AreaItem lijiang = new AreaItem();
        lijiang.id = 5307;
        lijiang.pid = 530700;
        lijiang.cityId = 530000;
        lijiang.areaId = 530700;
        lijiang.name = "Lijiang";
        TravelCityCenterActivity center = Robolectric.buildActivity(TravelCityCenterActivity.class,
                new Intent(app, TravelCityCenterActivity.class).putExtra("data", lijiang)).setup().get();
        ListView list = ((PullToRefreshListView) center.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(center.headerGrid.isShown());
        assertEquals("Yunnan", center.rosedotTitle.getText().toString());
        assertEquals("Spring all year round", center.messageTitle.getText().toString());
        int first = list.getHeaderViewsCount();
        assertEquals("Lijiang and Dali, 6-day group tour", text(list, first, R.id.ht_message));
        clickItem(list, first + 1);
        Intent product = Backend.next().getIntent();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3003L, product.getLongExtra(AppPrefs.ID, 0));
        assertEquals("SCENIC_HOTEL", product.getStringExtra("type"));

        clickItem(center.headerGrid, 1);
        LocalGuidelistActivity guides = Backend.next();
        assertEquals("530000", guides.getIntent().getStringExtra(AppPrefs.DATA));
        guides.findViewById(R.id.rl_guide).performClick();
        GuideIntroduceActivity guide = Backend.next();
        Backend.waitFor(() -> errorTitle(guide, R.id.sm_base_contaner) != null);
        assertEquals(guide.getString(R.string.error_view_nodata_title), errorTitle(guide, R.id.sm_base_contaner));
    }
}
