package com.gartalix.gona.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gartalix.gona.helper.dialog.IdTypeSelectCallback;

/** Single-choice list dialog (one class for the ChoiceDialogHelper and OptionPicker names). */
public class ChoiceDialogHelper {

    /** selected -1 checks no row; a tap closes the dialog and reports the row to callback. */
    public static void showSingleChoiceDialog(Activity activity, String title, String[] items,
            DialogInterface.OnCancelListener cancelListener, final IdTypeSelectCallback callback, int selected) {
        new AlertDialog.Builder(activity).setTitle(title).setOnCancelListener(cancelListener)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onSelected(which);
                    }
                }).show();
    }
}
