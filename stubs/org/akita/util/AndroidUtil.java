// Stand-in for akita's AndroidUtil: soft keyboard control through InputMethodManager.
package org.akita.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtil {
    // hide: true hides the keyboard from the focused view, false shows it for that view.
    public static void hideIME(Activity activity, boolean hide) {
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        else imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }
}
