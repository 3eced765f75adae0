/*
 * Sets a TextView's text, writing an empty string when the given text is null or empty.
 */
package com.gartalix.gona.ui.hotel.api;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    public static void setTextOrEmpty(TextView tv, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }
}
