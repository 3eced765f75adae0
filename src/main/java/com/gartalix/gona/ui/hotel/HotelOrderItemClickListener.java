/*
 * Opens HotelOrderActivity for the tapped row of the second hotel select screen, passing that
 * row's SouvenirInfo id as the "id" extra.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.json.model.product.SouvenirInfo;

class HotelOrderItemClickListener implements AdapterView.OnItemClickListener {
    final HotelSelectHomeSecondActivity activity;

    HotelOrderItemClickListener(HotelSelectHomeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, HotelOrderActivity.class);
        // The cast relies on resultAdapter being a HotelSelectSecondAdapter, whose rows are
        // SouvenirInfo.
        intent.putExtra("id", ((SouvenirInfo) activity.resultAdapter.getItem(position)).id);
        activity.startActivity(intent);
    }
}
