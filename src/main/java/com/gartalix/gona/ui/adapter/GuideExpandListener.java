/*
 * Toggles a guide row's description between six lines and unlimited lines on each click, then
 * requests layout so the row is measured again at its new height.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

class GuideExpandListener implements View.OnClickListener {
    final GuideStrongAdapter adapter;
    final GuideStrongAdapter.GuideViewHolder holder;

    GuideExpandListener(GuideStrongAdapter adapter, GuideStrongAdapter.GuideViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The expanded flag lives on the adapter, so every row's listener reads and flips the same
        // value.
        if(adapter.expanded){
            adapter.expanded = false;
            holder.describeView.setMaxLines(6);
        }
        else{
            adapter.expanded = true;
            holder.describeView.setMaxLines(Integer.MAX_VALUE);
        }
        holder.describeView.requestLayout();

    }
}
