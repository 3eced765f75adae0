// Stand-in for the Alipay SDK's PayTask: no payment is made; pay() answers in Alipay's result format
// that the user cancelled (status 6001) unless a test has set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    /** For tests only: the status the next pay() answers, e.g. "9000" for paid. */
    public static void setResultStatusForTests(String status) {
        resultStatus = status;
    }
}
