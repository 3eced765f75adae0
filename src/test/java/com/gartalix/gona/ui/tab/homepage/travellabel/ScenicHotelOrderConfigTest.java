/*
 * Walks one package order from a filled form to confirmation, payment and order detail, for the
 * logged-in test user. It reuses ScenicHotelSetOrderTest's helpers to open the form for item 3102,
 * fill it and submit. ScenicHotelOrderConfig is then built from the intent submit captured.
 * Payment builds PayActivity from the confirmation's request intent, marks the order paid on
 * Backend.server and fakes the callback through WXPayEntryActivity. PayActivity's result is then
 * handed back to the confirmation, which switches to its order-detail state.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.wxapi.WXPayEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Confirming a package order (notes and terms, 30 minutes to pay), paying it and seeing its detail. */
@RunWith(RobolectricTestRunner.class)
public class ScenicHotelOrderConfigTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsTheOrderAndItsTermsAndOncePaidInWeChatShowsTheOrderDetail() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ScenicHotelSetOrder form = ScenicHotelSetOrderTest.open(app, 3102, ScenicHotelSetOrderTest.departure(15));
        ScenicHotelSetOrderTest.fill(form, "test@example.com", 2);
        // Building the confirmation from submit's intent means it sees exactly the extras the form
        // sent.
        ScenicHotelOrderConfig screen = Robolectric.buildActivity(ScenicHotelOrderConfig.class,
                ScenicHotelSetOrderTest.submit(form, app)).setup().get();
        View page = screen.getWindow().getDecorView();
        assertEquals("Sanya 5 days: flights and hotel", ScenicHotelSetOrderTest.text(page, R.id.line_order_content_tv));
        assertEquals("Test User", ScenicHotelSetOrderTest.text(page, R.id.line_order_linkman_name_tv));
        assertEquals("test@example.com", ScenicHotelSetOrderTest.text(page, R.id.scenicorderconfig_email_tv));
        // Only contact 2 was picked as a tourist, so the first tourist row shows Li Na.
        assertEquals("Li Na", ScenicHotelSetOrderTest.text(((ViewGroup) screen.findViewById(R.id.hotelorderconfig_tour_layout)).getChildAt(0),
                R.id.order_addtourist_layout_name));
        // Child 1 of the line layout is the single-room supplement. With no counter taps on the
        // form it reads one unit at 1500, the room row's starting price in
        // ScenicHotelSetOrderTest.
        ViewGroup lines = screen.findViewById(R.id.scenichotel_order_config_layout);
        assertEquals("Sea view king room Single room supplement", ScenicHotelSetOrderTest.text(lines.getChildAt(1), R.id.title));
        assertEquals("1500 x 1", ScenicHotelSetOrderTest.text(lines.getChildAt(1), R.id.price_title));
        assertTrue(ScenicHotelSetOrderTest.text(page, R.id.scenicorderconfig_warn_tv).contains("30分钟"));

        // The terms link is a ClickableSpan inside the notice text, so it is fired by calling
        // onClick on the first span rather than by clicking a view.
        TextView terms = screen.findViewById(R.id.scenicorderconfig_notice_tv);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertTrue(web.getStringExtra("data").endsWith("tfs/agreement.html"));

        // Back before paying shows a dialog and leaves the screen open; the dialog is dismissed so
        // the test can go on to pay.
        screen.findViewById(R.id.hotelorder_back_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // A package is registered with the shadow package manager before paying. The 600 ms sleep
        // spaces the pay tap from earlier taps, as tapSubmit does.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Thread.sleep(600);
        screen.findViewById(R.id.order_config_btn).performClick();
        // The pay request uses code 18, and its intent carries the bizOrderId that is used below
        // to mark the order paid.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(18, request.requestCode);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        assertEquals(ScenicHotelSetOrderTest.text(page, R.id.line_order_bottom_price_tv), ScenicHotelSetOrderTest.text(pay.getWindow().getDecorView(), R.id.payprice_tv));
        ListView ways = pay.findViewById(R.id.payway_listview);
        // Row 1 of the pay-way list is chosen through its inner pay_item_layout. Backend.settle
        // lets the pay request run before the server state changes.
        ways.getAdapter().getView(1, null, ways).findViewById(R.id.pay_item_layout).performClick();
        Thread.sleep(600);
        pay.findViewById(R.id.order_config_btn).performClick();
        Backend.settle(500);
        // The order is marked paid on the server before WXPayEntryActivity is launched with
        // errCode 0, which ends PayActivity with data 9000.
        Backend.server.setPaid(String.valueOf(request.intent.getLongExtra("bizOrderId", 0)));
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtra("errCode", 0)).setup();
        Backend.waitFor(pay::isFinishing);
        assertEquals("9000", shadowOf(pay).getResultIntent().getStringExtra("data"));

        // Feeding PayActivity's result back turns the screen into the order detail: the title
        // changes, the bottom bar is gone, and back now finishes the screen without a dialog.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertEquals(screen.getString(R.string.label_title_order_detail), ScenicHotelSetOrderTest.text(page, R.id.scenichoteldetails_title));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        screen.findViewById(R.id.hotelorder_back_layout).performClick();
        assertTrue(screen.isFinishing());
    }
}
