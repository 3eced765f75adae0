package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.gartalix.gona.R;

/**
 * The options of ListAlertDialog, one text row each; row 0 copies the dialog's text.
 */
public class ListAlertAdapter extends ArrayAdapter<String> {

    public ListAlertAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, new String[]{context.getString(R.string.list_alert_copy)});
    }
}
