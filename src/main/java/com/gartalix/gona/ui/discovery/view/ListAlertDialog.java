/*
 * Dialog that lists ListAlertAdapter rows and closes on a touch outside it. The constructor's
 * context and text are kept in package-visible fields, and item clicks go to a
 * ListAlertItemClickListener built with this dialog. copyToClipboard puts a string on the system
 * clipboard through the text-only ClipboardManager, using whichever context is passed in.
 */
package com.gartalix.gona.ui.discovery.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.ListAlertAdapter;

public class ListAlertDialog extends Dialog {
    Context context;
    String text;

    private ListView listView;
    private ListAlertAdapter adapter;

    public ListAlertDialog(Context context, int theme, String text) {
        super(context, theme);
        this.context = context;
        this.text = text;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_alert_layout);
        // The list is built in onCreate, after setContentView, because findViewById needs the
        // content view to be in place.
        initList();
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new ListAlertAdapter(context);
        listView.setAdapter(adapter);

        setItemListener();
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new ListAlertItemClickListener(this));
    }

    final void copyToClipboard(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(str);
    }

}
