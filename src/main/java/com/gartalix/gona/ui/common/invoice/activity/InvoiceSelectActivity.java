/*
 * Lists the InvoiceInfo records stored through DbManager, under a clickable header that opens the
 * add screen. The rows are reloaded in onResume, so an add or edit shows up on return without any
 * result handling. A row tap either returns that invoice to the caller or opens it for editing,
 * depending on whether a calling activity exists.
 */
package com.gartalix.gona.ui.common.invoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.entity.invoice.InvoiceInfo;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.List;

/**
 * The invoice titles kept on the device. Opened for a result (request code >= 0), a tapped title is
 * handed back under "data" with RESULT_OK; opened from the settings, a tap edits it. The header
 * adds one; the list is re-read on every resume.
 */
public class InvoiceSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView hintView;
    private BaseListAdapter<InvoiceInfo> adapter;

    /**
     * With a negative requestCode Android treats this as a plain start, so taps will edit rather
     * than pick.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InvoiceSelectActivity.class), requestCode);
    }

    /**
     * The result is delivered to the fragment's onActivityResult.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), InvoiceSelectActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invoice_select);
        setTitleText(getString(R.string.title_invoice_select));
        listView = (ListView) findViewById(R.id.lv_content);
        // The header is inflated without a parent, and its hint text is set in onResume.
        View header = getLayoutInflater().inflate(R.layout.item_visitor_list_header, null);
        hintView = (TextView) header.findViewById(R.id.tv_visitor_add_hint);
        header.setOnClickListener(this);
        listView.addHeaderView(header);
        adapter = new BaseListAdapter<InvoiceInfo>(this, R.layout.item_invoice) {
            @Override
            protected void convert(ViewHolder holder, InvoiceInfo item) {
                holder.setText(R.id.tv_invoice_title, item.title);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume picks up invoices saved while this screen was hidden.
        List<InvoiceInfo> invoices = DbManager.getInstance(getApplicationContext()).findAll(InvoiceInfo.class);
        adapter.setItems(invoices);
        // Null is treated like an empty list here, and then the hint asks the user to add an
        // invoice.
        hintView.setText(invoices == null || invoices.isEmpty() ? R.string.label_hint_no_invoice_pls_add
                : R.string.title_add_invoice);
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openAddInvoice(this, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header, so subtracting the header count gives the adapter
        // index.
        position -= listView.getHeaderViewsCount();
        // A header tap reported here maps to -1 and is ignored; the header's own click listener
        // handles adding.
        if (position < 0) {
            return;
        }
        InvoiceInfo invoice = adapter.getItem(position);
        // getCallingActivity is null unless this screen was started for a result.
        if (getCallingActivity() == null) {
            NavigationHelper.openAddInvoice(this, invoice);
            return;
        }
        // The picked invoice goes back, serialized, under "data".
        setResult(RESULT_OK, new Intent().putExtra("data", invoice));
        finish();
    }
}
