/*
 * Drives PayActivity the way an order screen opens it, for a gift order made through OrdersTest,
 * against Backend. Without WeChat only Alipay is listed, and an unpaid answer keeps the screen
 * open until Back. With a com.tencent.mm package installed and IWXAPI flagged installed, WeChat is
 * the second way, and each WXPayEntryActivity answer is checked before the screen finishes. After
 * each test the WeChat flag is cleared and the session ended.
 */
package com.gartalix.gona.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.tab.homepage.order.OrdersTest;
import com.gartalix.gona.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: Alipay, or WeChat when installed, its answer checked with the server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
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
        IWXAPI.setInstalledForTests(false);
        Backend.endSession();
    }

    /** The pay screen as an order screen opens it (request 18), for the order's total. */
    static ActivityController<PayActivity> pay(long orderId) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NavigationHelper.openPay(caller, orderId, "19800", 18);
        // openPay only records the start, and the helper builds PayActivity from that recorded
        // intent, with amount "19800" and request 18.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PayActivity.class, asked).setup();
    }

    static void weChatAnswers(int errCode) {
        // Building WXPayEntryActivity with an errCode extra delivers that answer to the open pay
        // screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", errCode)).setup();
    }

    @Test
    public void alipayIsTheOnlyWayWithoutWeChatAndAnUnpaidAnswerKeepsTheScreenOpenTillBack() throws Exception {
        Application app = Backend.app();
        Backend.login();
        ActivityController<PayActivity> c = pay(OrdersTest.gift());
        PayActivity pay = c.get();
        ListView ways = pay.findViewById(R.id.payway_listview);
        assertEquals(1, ways.getAdapter().getCount());
        assertEquals(app.getString(R.string.pay_byzfb),
                ((TextView) ways.getAdapter().getView(0, null, ways).findViewById(R.id.payway_texttitle)).getText().toString());
        // For the "19800" passed to openPay, the screen shows "198".
        assertEquals("198", ((TextView) pay.findViewById(R.id.payprice_tv)).getText().toString());

        pay.findViewById(R.id.order_config_btn).performClick();
        // The Alipay answer here is not a payment, so the pay_failed toast appears and the screen
        // stays open.
        Backend.waitFor(() -> app.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
        // Back then finishes with RESULT_OK and data "7000".
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("7000", shadowOf(pay).getResultIntent().getStringExtra("data"));
        c.destroy();
    }

    @Test
    public void weChatWhenInstalledPaysAndItsAnswerIsCheckedWithTheServerUpToThreeTimes() throws Exception {
        Application app = Backend.app();
        Backend.login();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Both the installed package and the IWXAPI flag are set before the pay screen is built,
        // which then lists two ways.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        IWXAPI.setInstalledForTests(true);
        long id = OrdersTest.gift();
        ActivityController<PayActivity> c = pay(id);
        PayActivity pay = c.get();
        ListView ways = pay.findViewById(R.id.payway_listview);
        assertEquals(2, ways.getAdapter().getCount());
        ways.getAdapter().getView(1, null, ways).findViewById(R.id.pay_item_layout).performClick();
        assertEquals(1, pay.payWayIndex);
        pay.findViewById(R.id.order_config_btn).performClick();
        Backend.settle(500);
        // No toast yet, because the WeChat answer only arrives through weChatAnswers.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // An answer of -2 shows pay_failed and keeps the screen; an answer of 0 then finishes it
        // with data "8000".
        weChatAnswers(-2);
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        weChatAnswers(0);
        Backend.waitFor(pay::isFinishing);
        assertEquals("8000", shadowOf(pay).getResultIntent().getStringExtra("data"));
        c.destroy();

        // Once Backend marks the order paid, a fresh pay screen answered with 0 finishes with
        // RESULT_OK, data "9000" and the pay_success toast.
        Backend.server.setPaid(String.valueOf(id));
        ActivityController<PayActivity> again = pay(id);
        weChatAnswers(0);
        Backend.waitFor(again.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again.get()).getResultCode());
        assertEquals("9000", shadowOf(again.get()).getResultIntent().getStringExtra("data"));
        assertEquals(app.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        again.destroy();
    }
}
