/*
 * List adapter over UserInfo rows that has no binding logic of its own. Whenever the base adapter
 * calls convert with a ViewHolder and its item, both are passed unchanged to the presenter's
 * bindMember.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.content.Context;

import com.gartalix.gona.data.UserInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ApprasieListAdapter extends BaseListAdapter<UserInfo> {

    final LiveDetailApprasie presenter;

    ApprasieListAdapter(LiveDetailApprasie presenter, Context context, int layoutResId, List<UserInfo> data) {
        super(context, layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserInfo itemData) {
        presenter.bindMember(viewHolder, itemData);
    }
}
