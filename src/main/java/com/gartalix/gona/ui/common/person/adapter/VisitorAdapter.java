/*
 * Binds the ContactInfo rows of the visitor list and keeps the selection in the items themselves.
 * Each row's check image follows the item's checked flag; setSelected turns flags on for matching
 * ids, and getSelected collects the flagged items. Edit and delete taps on a row go to the
 * callback with that row's item.
 */
package com.gartalix.gona.ui.common.person.adapter;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One visitor per row, as the contact list shows them; in select mode (VisitorListActivity.typeSelect)
 * each row also shows its check mark. The selection is the visitors' checked flags.
 */
public class VisitorAdapter extends BaseListAdapter<ContactInfo> {

    public interface VisitorAdapterCallback {
        void onEdit(ContactInfo visitor);

        void onDelete(ContactInfo visitor);
    }

    /**
     * Fixed at construction, so changing mode needs a new adapter.
     */
    private final boolean selectMode;
    private VisitorAdapterCallback callback;

    public VisitorAdapter(Context context, int type) {
        super(context, R.layout.item_visitor_list);
        selectMode = type == VisitorListActivity.typeSelect;
    }

    public void setCallback(VisitorAdapterCallback callback) {
        this.callback = callback;
    }

    /** Checks the visitors whose id is among the given ones; null changes nothing. */
    public void setSelected(List<ContactInfo> selected) {
        // Flags are only ever set here, never cleared, so items checked earlier stay checked.
        if (selected == null) {
            return;
        }
        for (ContactInfo item : getItems()) {
            for (ContactInfo chosen : selected) {
                // Matching by id lets separate ContactInfo objects for the same person find their
                // row. Example: with rows of ids 1, 2 and 3 and a selected list holding id 3, only
                // the third row is checked.
                if (chosen.id == item.id) {
                    item.checked = true;
                }
            }
        }
        // One redraw after all flags are set.
        notifyDataSetChanged();
    }

    public List<ContactInfo> getSelected() {
        // Returns a new list in row order, which is empty rather than null when nothing is
        // checked.
        List<ContactInfo> selected = new ArrayList<ContactInfo>();
        for (ContactInfo item : getItems()) {
            if (item.checked) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    protected void convert(ViewHolder holder, final ContactInfo item) {
        holder.setText(R.id.tv_id_type_label, IdTypes.getIdTypeName(context, item.idTypeCode))
                .setText(R.id.tv_name, item.name).setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_id, item.idNumber).setVisible(R.id.iv_check, selectMode)
                .setImageResource(R.id.iv_check, item.checked ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
        // Made on each bind so that a recycled row's buttons act on the item the row now shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                // Any view other than the edit icon, which here means the delete cell, counts as a
                // delete.
                if (v.getId() == R.id.iv_edit) {
                    callback.onEdit(item);
                } else {
                    callback.onDelete(item);
                }
            }
        };
        // Only the two buttons get the listener; the row itself is not wired here.
        holder.setOnClickListener(R.id.iv_edit, listener);
        holder.setOnClickListener(R.id.cell_visitor_list_delete, listener);
    }
}
