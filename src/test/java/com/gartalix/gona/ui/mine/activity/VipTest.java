/*
 * Tests buying membership from the Mine tab. VipOpenActivity loads plans and privileges, a chosen
 * plan's confirm starts PayActivity for a result, and PayTask's test result status decides whether
 * payment fails or succeeds. The test marks the order paid on the server, hands the pay result
 * back by hand, and then checks the VIP centre that opens. After the test the result status is set
 * back to "6001" so a success status does not carry into other tests.
 */
package com.gartalix.gona.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The member centre from the Mine tab: plans, paying one, the VIP centre. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class.
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        PayTask.setResultStatusForTests("6001");
        // The status is reset before the session ends, so a failed test still leaves "6001"
        // behind.
        Backend.endSession();
    }

    /** The main screen after the guide, on its Mine tab. */
    static GonaActivity mineTab(Application app) {
        // Marks the first start as done so the main screen built next does not treat this as a
        // first start; UserInfoUpdateTest reuses this helper.
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        main.findViewById(R.id.rl_tab_personal_center).performClick();
        // Runs the work the tab click posted before callers look up the Mine tab's views.
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    @Test
    public void aNonMemberChoosesAPlanPaysItAndLandsInTheVipCentre() throws Exception {
        Application app = Backend.app();
        Backend.login();
        mineTab(app).findViewById(R.id.item_member_center).performClick();
        VipOpenActivity open = Backend.next();
        ListView plans = open.findViewById(R.id.listview);
        ListView privileges = open.findViewById(R.id.lv_privilege);
        // Plans load asynchronously; once three are shown, the three privileges are checked
        // without a wait.
        Backend.waitFor(() -> plans.getAdapter().getCount() == 3);
        assertEquals(3, privileges.getAdapter().getCount());
        TextView plan = plans.getAdapter().getView(1, null, plans).findViewById(R.id.tv_title);
        assertEquals("Three months", plan.getText().toString());

        // Row 1 is the "Three months" plan checked above.
        plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1);
        // Drains the earlier records, so the next one read is the pay screen.
        while (shadowOf(open).getNextStartedActivityForResult() != null) {
            // the screens opened before this one
        }
        open.findViewById(R.id.tv_confirm_bug).performClick();
        // peek waits without consuming the record, which is read just below.
        Backend.waitFor(() -> shadowOf(open).peekNextStartedActivityForResult() != null);
        IntentForResult asked = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(18, asked.requestCode);
        // The order id travels in the "bizOrderId" extra; 0 is returned if it is missing.
        long orderId = asked.intent.getLongExtra("bizOrderId", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, asked.intent).setup().get();
        // The pay screen shows the price of the chosen plan.
        assertEquals("49", ((TextView) pay.findViewById(R.id.payprice_tv)).getText().toString());

        pay.findViewById(R.id.order_config_btn).performClick();
        Backend.waitFor(() -> app.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Under the reset status "6001" the payment is refused with pay_failed and the pay screen
        // stays open.
        assertFalse(pay.isFinishing());

        PayTask.setResultStatusForTests("9000");
        Thread.sleep(600); // the pay button drops taps within 500 ms of the last
        pay.findViewById(R.id.order_config_btn).performClick();
        Backend.waitFor(pay::isFinishing);
        // The order is marked paid before the result is delivered; isVip is then asserted right
        // after delivery, with no wait.
        Backend.server.setPaid(String.valueOf(orderId));
        shadowOf(open).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertTrue(AppPrefs.isVip(app));
        assertTrue(open.isFinishing());

        VipCenterActivity centre = Backend.next();
        TextView type = centre.findViewById(R.id.tv_vip_type);
        // The centre fills its texts asynchronously, so the member type is awaited first.
        Backend.waitFor(() -> type.getText().length() > 0);
        assertEquals("Quarterly member", type.getText().toString());
        assertEquals("VIP10001", ((TextView) centre.findViewById(R.id.tv_vip_id)).getText().toString());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        // The expected end is today plus three months in the screen's date pattern, followed by
        // the expire string.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(end.getTime()) + app.getString(R.string.expire),
                ((TextView) centre.findViewById(R.id.tv_vip_end_time)).getText().toString());
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.viewpager)).getAdapter().getCount());
        ListView records = ((PullToRefreshListView) centre.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        // Counts only the record rows, leaving out list headers and footers: the single purchase
        // just made.
        assertEquals(1, records.getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
    }
}
