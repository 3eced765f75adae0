/*
 * Binds each contact to a row of the person list. The ID type code is turned into a name through
 * IdTypes, and fresh edit and delete listeners are made for the item passed in; these reach the
 * list activity through the adapter's activity field.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class PersonListAdapter extends BaseListAdapter<ContactInfo> {
    final PersonListActivity activity;

    PersonListAdapter(PersonListActivity activity, Context context, int layoutRes, List<ContactInfo> data) {
        super(context, layoutRes, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder vh, ContactInfo item) {
        // Prefixing idNumber with an empty string turns it into text whatever its type.
        vh.setText(R.id.tv_id_type_label, IdTypes.getIdTypeName(activity,  item.idTypeCode))
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_id, "" + item.idNumber);
        vh.setOnClickListener(R.id.iv_edit, new PersonEditClickListener(this, item));
        vh.setOnClickListener(R.id.cell_visitor_list_delete, new PersonDeleteClickListener(this, item));
    }
}
