/*
 * Builds the two expert list fragments and the list dialog inside bare Robolectric activities and
 * checks what they show. The love list stays empty until its helper loads page 1 with size 10,
 * after which three rows appear, while the product list stays empty with no load at all. The
 * dialog offers a single copy row that puts its text on the clipboard and dismisses itself. A
 * session is ended after each test, and Backend runs for the whole class.
 */
package com.gartalix.gona.ui.discovery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.discovery.view.ListAlertDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The expert list fragments and the list dialog, as the code builds them. */
@RunWith(RobolectricTestRunner.class)
public class ExpertListsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Runs after every test so that the session state of one test does not carry into the next.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /**
     * commitNow attaches the fragment synchronously, so getView is already non-null when the list
     * is looked up; each call makes a new host activity.
     */
    static ListView host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    @Test
    public void theLoveListShowsARowPerExpertOfAPageAndTheProductListWaitsForData() throws Exception {
        Backend.app();
        CatePersonageLoveFragment love = new CatePersonageLoveFragment();
        ListView loves = host(love);
        // A fixed wait so that any load the fragment starts on its own would have landed before
        // the empty count is checked.
        Backend.settle(500);
        assertEquals(0, loves.getAdapter().getCount());
        // Page 1 with page size 10; the backend returns three experts for it, hence the count
        // awaited next.
        love.helper.loadPage(1, 10);
        Backend.waitFor(() -> loves.getAdapter().getCount() == 3);
        assertNotNull(loves.getAdapter().getView(0, null, loves).findViewById(R.id.sa_iv_1));

        ListView products = host(new CatePersonageProductFragment());
        Backend.settle(300);
        assertEquals(0, products.getAdapter().getCount());
    }

    @Test
    public void theListDialogCopiesItsTextAndCloses() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ListAlertDialog dialog = new ListAlertDialog(activity, R.style.MenuDialogStyle, "Sunrise at Jinshanling");
        dialog.show();
        ListView options = dialog.findViewById(R.id.lv_list);
        assertEquals(1, options.getAdapter().getCount());
        TextView copy = (TextView) options.getAdapter().getView(0, null, options);
        assertEquals(activity.getString(R.string.list_alert_copy), copy.getText().toString());
        // Clicking the only row must both dismiss the dialog and place the constructor's text on
        // the primary clip.
        options.performItemClick(copy, 0, 0);
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Sunrise at Jinshanling", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
