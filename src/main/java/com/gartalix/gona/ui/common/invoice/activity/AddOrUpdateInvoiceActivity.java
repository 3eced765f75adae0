/*
 * Edits one invoice title. onCreate uses the "data" extra to decide between making a new
 * InvoiceInfo and changing the given one, and fills the field when editing. The title button's
 * onClick checks the text, stores the invoice through DbManager and ends the screen. start() opens
 * the screen without asking for a result.
 */
package com.gartalix.gona.ui.common.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartalix.gona.R;
import com.gartalix.gona.data.entity.invoice.InvoiceInfo;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

/**
 * Adds an invoice title (no "data" extra) or edits the one passed under "data"; the title button
 * saves it on the device and closes with RESULT_OK. An empty title is refused.
 */
public class AddOrUpdateInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleEdit;
    private InvoiceInfo invoice;

    public static void start(Context context, InvoiceInfo invoiceInfo) {
        Intent intent = new Intent(context, AddOrUpdateInvoiceActivity.class);
        intent.putExtra("data", invoiceInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_update_invoice);
        // A null extra means add mode, and the title and toast texts follow from it.
        invoice = (InvoiceInfo) getIntent().getSerializableExtra("data");
        setTitleText(getString(invoice == null ? R.string.title_add_invoice : R.string.title_update_invoice));
        setTitleButton(getString(R.string.label_btn_finish), this, R.color.main);
        titleEdit = (EditText) findViewById(R.id.et_invoice_title);
        if (invoice != null) {
            titleEdit.setText(invoice.title);
        }
    }

    @Override
    public void onClick(View v) {
        // Surrounding blanks are trimmed before both the check and the save.
        String title = titleEdit.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(this, getString(R.string.invoice_title_null));
            return;
        }
        // Read before invoice is replaced, because afterwards invoice is never null and the toast
        // could not tell add from edit.
        boolean adding = invoice == null;
        if (adding) {
            invoice = new InvoiceInfo();
        }
        invoice.title = title;
        // An edit changes the object read from the extra, and that object is what gets saved.
        DbManager.getInstance(getApplicationContext()).saveObject(invoice);
        ToastUtil.show(this, getString(adding ? R.string.add_finish : R.string.edit_finish));
        // No data goes back; InvoiceSelectActivity re-reads the stored list on resume instead.
        setResult(RESULT_OK);
        finish();
    }
}
