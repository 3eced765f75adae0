/*
 * Handles the Alipay result message that AlipayRunnable posts. It parses the raw result string and
 * shows a toast. On a success or pending status it stores that status in the activity and closes
 * the screen. Any other status is stored as 7000 and the screen stays open, so the user can pick
 * another try.
 */
package com.gartalix.gona.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartalix.gona.R;
import com.gartalix.gona.pay.alipay.PayResultParser;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what 1 is handled, the value AlipayRunnable sends. Any other message is ignored
            // here.
            case 1: {
                PayResultParser result = new PayResultParser((String) msg.obj);
                String resultStatus = result.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, activity.getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                    activity.resultStatus = "9000";
                    activity.finishWithResult();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, activity.getString(R.string.pay_ing), Toast.LENGTH_SHORT).show();
                        activity.resultStatus = "8000";
                        activity.finishWithResult();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(activity, activity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                        // Failure records 7000 without finishing. The caller receives it only when
                        // the screen is later closed by back or by a layout tap.
                        activity.resultStatus = "7000";
                    }
                }

                break;
            }
            default:
                break;
        }
    }
}
