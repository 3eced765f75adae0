/*
 * Wraps a single padded text view, white on a translucent background, in a dialog that schedules
 * its own dismissal each time it is shown.
 */
package com.gartalix.gona.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gartalix.gona.R;

/** A message dialog that closes itself once its show duration (ms) has passed. */
public class TimedDialog extends Dialog implements Runnable {
    private final TextView textView;
    private long showDuration;

    public TimedDialog(Context context) {
        super(context, R.style.loading_dialog);
        textView = new TextView(context);
        textView.setPadding(40, 30, 40, 30);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundColor(context.getResources().getColor(R.color.no_color_b0000000));
        setContentView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    @Override
    public void show() {
        super.show();
        // The delay counts from show(). Without a setShowDuration call it is 0, so the dialog
        // closes as soon as the posted runnable is reached.
        textView.postDelayed(this, showDuration);
    }

    @Override
    public void run() {
        // A dialog that other code has already closed is left alone.
        if (isShowing()) {
            dismiss();
        }
    }
}
