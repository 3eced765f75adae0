package com.gartalix.gona.ui.common.address.adapter;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.common.address.adapter.listener.AddressActionCallback;

/**
 * One address per row: receiver, phone, full address and the default mark; the edit icon and the
 * delete button (uncovered by swiping the row) go to the action listener. Rows look the same in
 * both list modes (type); picking is the list's item click.
 */
public class AddressListAdapter extends BaseListAdapter<AddressInfo> {
    private AddressActionCallback actionListener;

    public AddressListAdapter(Context context, int type) {
        super(context, R.layout.item_address_list);
    }

    public void setOnActionListener(AddressActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(ViewHolder holder, AddressInfo item) {
        StringBuilder address = new StringBuilder(StringUtils.nullToEmpty(item.provinceName));
        // A city named like its province (Beijing, Shanghai...) is shown once.
        if (item.cityName != null && !item.cityName.equals(item.provinceName)) {
            address.append(' ').append(item.cityName);
        }
        address.append(' ').append(StringUtils.nullToEmpty(item.districtName)).append(' ')
                .append(StringUtils.nullToEmpty(item.detailAddress));
        holder.setText(R.id.tv_name, item.receiverName).setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_address, address.toString().trim())
                .setVisible(R.id.tv_default, "1".equals(item.defaultFlag));
        RowActionListener listener = new RowActionListener(item);
        holder.setOnClickListener(R.id.iv_edit, listener);
        holder.setOnClickListener(R.id.tv_delete, listener);
    }

    class RowActionListener implements View.OnClickListener {
        final AddressInfo item;

        RowActionListener(AddressInfo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            if (v.getId() == R.id.iv_edit) {
                actionListener.onEditAddress(item);
            } else {
                actionListener.onDeleteAddress(item);
            }
        }
    }
}
