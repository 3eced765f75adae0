/*
 * Delete button of one cell in SendImageGridAdapter, bound to the index that cell had when it was
 * drawn.
 */
package com.gartalix.gona.ui.discovery.adapter;

import android.view.View;

// Removes the image at the given position and notifies the listener
class ImageDeleteClickListener implements View.OnClickListener {
    final SendImageGridAdapter adapter;
    final int position;

    ImageDeleteClickListener(SendImageGridAdapter adapter , int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The index stays valid because the adapter rebuilds every cell and its listener on each
        // refresh.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onItemsChanged(adapter.items);
    }
}
