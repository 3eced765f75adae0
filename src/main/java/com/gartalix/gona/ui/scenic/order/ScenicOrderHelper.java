/*
 * Static helpers for the scenic order flow: one opens ScenicOrderActivity for an id, and the other
 * sets a TextView's text, turning null or empty input into an empty string.
 */
package com.gartalix.gona.ui.scenic.order;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartalix.gona.ui.scenic.ScenicOrderActivity;

public class ScenicOrderHelper {
    public static void openOrderPage(Activity activity, long scenicId) {

        ScenicOrderActivity.start(activity, scenicId);
    }

    public static void setTextOrEmpty(TextView textView, CharSequence value) {

        // TextUtils.isEmpty is true for null and for zero length, so setText is never given null
        // from here.
        if (TextUtils.isEmpty(value)) {
            textView.setText("");
        } else {
            textView.setText(value);
        }
    }
}
