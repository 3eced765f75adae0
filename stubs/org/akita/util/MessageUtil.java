// Stand-in for akita's MessageUtil.
package org.akita.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
