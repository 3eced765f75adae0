package com.gartalix.gona.ui.common.person.adapter;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * Contact rows of the old contact list: a tap on the row picks the person (onCheck), the edit icon
 * and the delete button go to onEdit and onDelete. Works on the list it was built with.
 */
public class PersonActionCallbacks extends BaseListAdapter<ContactInfo> {

    public interface PersonActionListener {
        void onEdit(ContactInfo info);

        void onDelete(ContactInfo info);

        void onCheck(ContactInfo info);
    }

    private PersonActionListener actionListener;

    public PersonActionCallbacks(Context context, List<ContactInfo> persons) {
        super(context, R.layout.item_visitor_list, persons);
    }

    public void setActionListener(PersonActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The list the adapter already holds is only redrawn; another list replaces it. */
    public void setPersons(List<ContactInfo> persons) {
        if (persons == getItems()) {
            notifyDataSetChanged();
        } else {
            setItems(persons);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final ContactInfo item) {
        holder.setText(R.id.tv_id_type_label, IdTypes.getIdTypeName(context, item.idTypeCode))
                .setText(R.id.tv_name, item.name).setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_id, item.idNumber).setVisible(R.id.iv_check, false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                if (v.getId() == R.id.iv_edit) {
                    actionListener.onEdit(item);
                } else if (v.getId() == R.id.cell_visitor_list_delete) {
                    actionListener.onDelete(item);
                } else {
                    actionListener.onCheck(item);
                }
            }
        };
        holder.getConvertView().setOnClickListener(listener);
        holder.setOnClickListener(R.id.iv_edit, listener);
        holder.setOnClickListener(R.id.cell_visitor_list_delete, listener);
    }
}
