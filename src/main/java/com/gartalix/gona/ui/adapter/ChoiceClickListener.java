/*
 * Handles a tap on a ChoiceAdapter row: the Integer tag set by getView gives the position, select
 * records and redraws it, and the adapter's listener hears of it if one is set.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {

    final ChoiceAdapter owner ;

    ChoiceClickListener(ChoiceAdapter owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        owner .selectedIndex = (Integer) v.getTag();
        owner .select(owner .selectedIndex);
        if (owner .listener != null) {
            owner .listener.onItemClick(v, owner .selectedIndex);
        }
    }
}
