/*
 * Shows a divider-less list backed by PersonageProductAdapter, using the same layout as the other
 * personage tab; its rows come from messages with code 4097, whose obj list replaces whatever the
 * adapter held.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.PersonageProductAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.PagedListHelper;

import java.util.List;

public class CatePersonageProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PersonageProductAdapter adapter;
    PagedListHelper helper;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.catepersonage_child_fragment, container, false);
        ListView listView = (ListView) fragmentView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        helper = new PagedListHelper(getActivity(), loadingHelper);
        adapter = new PersonageProductAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Row clicks reach onItemClick below, which takes no action.
        listView.setOnItemClickListener(this);
        return fragmentView;

    }

    @Override
    public void onMessageReceived(Message message) {
        switch (message.what) {
            case 4097:
                // Each message with this code swaps in a whole new list rather than appending, so
                // a later page has to arrive already merged with the earlier rows.
                adapter.setItems((List) message.obj);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
