/*
 * Handles a tap on an ability row's check icon: it flips that item's flag in the adapter's
 * selectedMap and redraws the icon through the holder captured at bind time.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.ability.AbilityItem;

class AbilityCheckClickListener implements View.OnClickListener {

	final AbilityItem item;
	final AbilityAdapter.AbilityViewHolder holder;
	final AbilityAdapter adapter;
	AbilityCheckClickListener(AbilityAdapter adapter, AbilityItem item, AbilityAdapter.AbilityViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		// Unboxes the stored flag, so it depends on bindItemView having put an entry for this id
		// before attaching the listener.
		adapter.selectedMap.put(item.id, !adapter.selectedMap.get(item.id));
		
		if (adapter.selectedMap.get(item.id)) {
			holder.checkView.setImageResource(R.drawable.ic_checked);
		} else {
			holder.checkView.setImageResource(R.drawable.ic_uncheck);
		}
	}
	
	
}
