/*
 * Shows the given labels in a ListView inside a plain dialog; tapping row n dismisses the dialog
 * first and then passes n to the callback, so anything the callback opens is not covered by this
 * dialog.
 */
package com.ralderio.nb.camera;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists options (e.g. "save image"); a tap closes the dialog and reports the option's index.
 */
public class SaveOptionDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SaveOptionCallback {
        /**
         * option is the zero-based row, matching the index into the options array.
         */
        void onSaveOptionSelected(int option);
    }

    private final SaveOptionCallback callback;

    public SaveOptionDialog(Context context, String[] options, SaveOptionCallback callback) {
        super(context);
        this.callback = callback;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        callback.onSaveOptionSelected(position);
    }
}
