/*
 * Tests WebViewActivity as opened through three NavigationHelper entry points, each called from a
 * bare Activity that stands in as the caller. When the caller passes a title, that title stays
 * even after the page reports one of its own. Without a caller's title, the page's reported title
 * replaces it. With the flag set, the page still loads its URL, but no chrome client is set, so no
 * title update can reach the page. The web engine is a Robolectric shadow, so the tests call the
 * client callbacks themselves and push the history entries that a real engine would record.
 */
package com.gartalix.gona.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A web page with its caller's title or its own, links kept inside, plain mode. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private static final String URL = "https://www.example.com/notes.html";
    /**
     * One key-down event is reused for every back press and passed straight to onKeyDown.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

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

    /** A screen that opens pages, as the app's screens do. */
    private static Activity caller() {
        // A plain framework Activity that is built and set up so it can start the page;
        // Backend.next then returns the page it started.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String title(WebViewActivity page) {
        return ((TextView) page.findViewById(R.id.sm_title_bar_content)).getText().toString();
    }

    private static WebView web(WebViewActivity page) {
        return page.findViewById(R.id.wv_content);
    }

    @Test
    public void aPageShowsItsCallersTitleKeepsLinksInsideAndBackStepsBackThroughThem() throws Exception {
        Backend.app();
        // as a product's purchase notes open it
        NavigationHelper.openWebViewWithTitle(caller(), "Booking notes", URL);
        WebViewActivity page = Backend.next();
        WebView web = web(page);
        ShadowWebView engine = shadowOf(web);
        assertEquals("Booking notes", title(page));
        assertEquals(URL, engine.getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog at this point is the loading dialog shown while the first URL loads.
        assertTrue(loading.isShowing());
        // The shadow keeps no history on its own, so entries are pushed here to give goBack
        // something to step through.
        engine.pushEntryToHistory(URL);
        engine.getWebViewClient().onPageFinished(web, URL);
        Backend.settle(100);
        assertFalse(loading.isShowing());
        engine.getWebChromeClient().onReceivedTitle(web, "Notes page");
        assertEquals("Booking notes", title(page));

        String link = "https://www.example.com/refunds.html";
        // A true return means the page handled the link itself by loading it in the same view, and
        // getLastLoadedUrl then shows it.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, engine.getLastLoadedUrl());
        engine.pushEntryToHistory(link);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // With two history entries, the first back steps back inside the view and leaves the page
        // open; the second back has no step left and finishes the page.
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUntitledPageTakesThePagesTitleAndPlainModeLeavesTheTitleAlone() throws Exception {
        Backend.app();
        // as a banner opens its link
        NavigationHelper.openWebView(caller(), URL);
        WebViewActivity page = Backend.next();
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "Spring sale");
        assertEquals("Spring sale", title(page));

        // as the package order's terms link opens them
        NavigationHelper.openWebViewWithFlag(caller(), "重要条款", URL, true);
        WebViewActivity terms = Backend.next();
        assertEquals("重要条款", title(terms));
        assertEquals(URL, shadowOf(web(terms)).getLastLoadedUrl());
        // With no chrome client, onReceivedTitle can never reach this page, so the caller's title
        // stays.
        assertNull(shadowOf(web(terms)).getWebChromeClient());
    }
}
