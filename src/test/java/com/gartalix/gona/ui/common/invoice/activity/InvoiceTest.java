/*
 * Robolectric tests for the invoice title list, opened from the settings screen or for a result.
 * started builds the list activity from the intent the app last started. save takes the add or
 * edit form from Backend.next(), saves a title, and pauses and resumes the list so its rows show
 * the change. Row 0 is always the add row, and saved titles follow it.
 */
package com.gartalix.gona.ui.common.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.entity.invoice.InvoiceInfo;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.AppSettingsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The invoice titles from the settings (add, edit) and picked by a screen that asks for one. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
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

    private static ActivityController<InvoiceSelectActivity> started(Application app) {
        // getNextStartedActivity consumes the intent, so each call takes the screen that the
        // latest click started. setup runs create, start and resume.
        return Robolectric.buildActivity(InvoiceSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Saves title in the form the list opened last, then shows the list again. */
    private static void save(ActivityController<InvoiceSelectActivity> list, String title) throws Exception {
        AddOrUpdateInvoiceActivity form = Backend.next();
        ((EditText) form.findViewById(R.id.et_invoice_title)).setText(title);
        form.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertTrue(form.isFinishing());
        // The list only shows the new title after a resume, so assertions on the rows must come
        // after this cycle.
        list.pause().resume();
    }

    @Test
    public void settingsAddAndEditInvoiceTitles() throws Exception {
        Application app = Backend.app();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.settings_common_invoices).performClick();
        ActivityController<InvoiceSelectActivity> controller = started(app);
        ListView list = controller.get().findViewById(R.id.lv_content);
        // With no titles, the list holds only the add row, which shows the empty hint.
        assertEquals(1, list.getCount());
        assertEquals(app.getString(R.string.label_hint_no_invoice_pls_add), text(list, 0, R.id.tv_visitor_add_hint));

        list.getAdapter().getView(0, null, list).performClick();
        AddOrUpdateInvoiceActivity empty = Backend.next();
        // Saving an empty title shows a toast and keeps the form open.
        empty.findViewById(R.id.sm_title_bar_btn_right).performClick();
        assertEquals(app.getString(R.string.invoice_title_null), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        list.getAdapter().getView(0, null, list).performClick();
        save(controller, "Gartalix Travel Ltd");
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
        assertEquals("Gartalix Travel Ltd", text(list, 1, R.id.tv_invoice_title));
        // Once a title exists, row 0 switches from the empty hint to the add label.
        assertEquals(app.getString(R.string.title_add_invoice), text(list, 0, R.id.tv_visitor_add_hint));

        // Without a caller waiting for a result, tapping a title opens it for editing instead of
        // closing the list.
        list.performItemClick(null, 1, 0);
        assertFalse(controller.get().isFinishing());
        save(controller, "Gartalix Travel Co");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Editing replaces the title in place, so the count stays at 2.
        assertEquals(2, list.getCount());
        assertEquals("Gartalix Travel Co", text(list, 1, R.id.tv_invoice_title));
    }

    @Test
    public void openedForAResultATappedTitleIsHandedBack() throws Exception {
        Application app = Backend.app();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the list with request code 7.
        NavigationHelper.openInvoiceSelect(caller, 7);
        ActivityController<InvoiceSelectActivity> controller = started(app);
        InvoiceSelectActivity screen = controller.get();
        // A built activity has no calling activity unless it is set, and the list only hands a
        // tapped title back when it has one.
        shadowOf(screen).setCallingActivity(new ComponentName(caller, Activity.class));
        ListView list = screen.findViewById(R.id.lv_content);
        list.getAdapter().getView(0, null, list).performClick();
        save(controller, "Gartalix Travel Ltd");
        list.performItemClick(null, 1, 0);
        // The picked title comes back as an InvoiceInfo under "data", with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Gartalix Travel Ltd",
                ((InvoiceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("data")).title);
    }
}
