/*
 * Opens a guide section screen from the local guide menu while the connectivity manager reports no
 * active network, then checks the shared base screen behaviour. The checks cover the section title
 * in the title bar, a loading dialog that is not showing, and the network error view placed first
 * in the content container. Restoring the network and clicking the error view reloads the section,
 * which fills two guide rows and hides the error. Finally the back icon must finish the screen.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.LoadingDialog;
import com.gartalix.gona.view.NetWorkErrorView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A guide section screen through BaseActivity: title bar, loading dialog, error view and its retry, back. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {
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

    @Test
    public void offlineLoadShowsTheErrorViewWhoseRetryReloadsTheSectionAndBackCloses() throws Exception {
        Application app = Backend.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be put back before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network stands for offline, and it must be set before the screens are
        // built so that their first load sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        LocalGuidelistActivity menu = Robolectric.buildActivity(LocalGuidelistActivity.class,
                new Intent(app, LocalGuidelistActivity.class).putExtra(AppPrefs.DATA, "530700")).setup().get();
        menu.findViewById(R.id.rl_tieshi).performClick();
        GuideIntroduceActivity screen = Backend.next();

        TextView title = screen.findViewById(R.id.sm_title_bar_content);
        assertEquals(screen.getString(R.string.title_guide_tieshi), title.getText().toString());
        // The latest dialog is taken to be the screen's loading dialog, and it must already be
        // hidden once the offline load has ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        ViewGroup container = screen.findViewById(R.id.sm_base_contaner);
        // Child 0 of the base container is the error view, and its child 1 holds the message text.
        NetWorkErrorView error = (NetWorkErrorView) container.getChildAt(0);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.error_view_network_unavailable),
                ((TextView) error.getChildAt(1)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry must show the loading dialog at once and hide it when the reload returns,
        // which is what the wait below relies on.
        error.performClick();
        assertTrue(loading.isShowing());
        Backend.waitFor(() -> !loading.isShowing());
        assertEquals(View.GONE, error.getVisibility());
        ViewGroup rows = screen.findViewById(R.id.ll_guide_count);
        assertEquals(2, rows.getChildCount());
        assertEquals("Jade Dragon Snow Mountain",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_guise_title)).getText().toString());

        screen.findViewById(R.id.sm_titile_bar_left_icon).performClick();
        assertTrue(screen.isFinishing());
    }
}
