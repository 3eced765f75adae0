// Stand-in for the Umeng analytics SDK's global switch called as com.umeng.a.a_2.a(boolean): off at
// application start, on in the main activity. Nothing is recorded, so it has nothing to switch.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
    }
}
