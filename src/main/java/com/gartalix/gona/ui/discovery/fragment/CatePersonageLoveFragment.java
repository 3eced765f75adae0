/*
 * Shows a divider-less list backed by PersonageLoveAdapter and asks PagedListHelper for its first
 * page as soon as the view is built. The rows are replaced whenever a message with code 4099
 * arrives carrying a list in its obj.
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
import com.gartalix.gona.ui.adapter.PersonageLoveAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.PagedListHelper;

import java.util.List;

public class CatePersonageLoveFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    PersonageLoveAdapter adapter;
    PagedListHelper helper;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.catepersonage_child_fragment, container, false);
        ListView listView = (ListView) fragmentView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The helper shares the base fragment's loadingHelper and is created before loadPage is
        // called below, so the first request starts while the view is still being built.
        helper = new PagedListHelper(getActivity(), loadingHelper);
        adapter = new PersonageLoveAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        helper.loadPage(0, 0);
        return fragmentView;
    }

    @Override
    public void onMessageReceived(Message message) {
        switch (message.what) {
            case 4099:
                // setItems replaces the whole row set rather than appending, so each message with
                // this code shows only its own list.
                adapter.setItems((List) message.obj);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
