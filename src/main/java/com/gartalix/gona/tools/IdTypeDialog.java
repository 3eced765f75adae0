package com.gartalix.gona.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

/** Single-choice list dialog (ID type, gender...): a tap closes it and reports the position. */
public class IdTypeDialog {

    /**
     * checked is one-based (1 marks the first item; 0 or less marks none); the callback gets the
     * zero-based position. cancelListener (may be null) runs on the cancel button.
     */
    public static void showIdTypeSelectDialog(Context context, String title, String[] items,
            DialogInterface.OnClickListener cancelListener, final IdTypeSelectCallback callback, int checked) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checked - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onIdTypeSelected(which);
                    }
                })
                .setNegativeButton(R.string.label_btn_cancel, cancelListener).show();
    }
}
