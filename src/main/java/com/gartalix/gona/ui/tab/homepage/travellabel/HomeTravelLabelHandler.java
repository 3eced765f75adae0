/*
 * A HandlerDispatcher subclass that passes its context and handler to the superclass and exposes
 * two public request-code constants.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.ui.HandlerDispatcher;

public class HomeTravelLabelHandler extends HandlerDispatcher {
    public static final int REQUEST_CODE_ONE =0x1005;
    public static final int REQUEST_CODE_TWO=0x1006;
    private Context context;

    public HomeTravelLabelHandler(Context context, Handler handler) {
        super(context, handler);
    }
}
