/*
 * Handles a tap on one row of a scenic filter popup. It shows the chosen name in the matching
 * header text and marks the row through selectFilterItem. It closes the popup and stores the row's
 * id as the new theme or area filter. It then resets paging and requests page 1 with both stored
 * filter ids, showing a progress dialog while the request runs.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.R;

class CategoryItemClickListener implements View.OnClickListener  {

    final ScenicActivity.FilterItemAdapter adapter;
    final int position;


    CategoryItemClickListener(ScenicActivity.FilterItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // listType 0 is the theme list, which sets selectedSortId. listType 1 is the area list,
        // which sets selectedAreaId. Any other value skips the selection and only reloads with the
        // ids already stored.
        if (adapter.listType == 0) {
            // When the row is the placeholder entry, the header gets the placeholder string from
            // resources rather than the row's own name.
            if(adapter.themeItems.get(position).getItem().name.equals(adapter.activity.getResources().getString(R.string.scenic_zhuti))){
                adapter.activity.themeText.setText(adapter.activity.getResources().getString(R.string.scenic_zhuti));
            }
            else{
                adapter.activity.themeText.setText(adapter.themeItems.get(position).getItem().name.toString());
            }
            ScenicActivity.selectFilterItem(adapter.activity, position, adapter.listType);
            adapter.activity.themePopup.dismiss();
            adapter.activity.selectedSortId = adapter.themeItems.get(position).getItem().id;

        } else if (adapter.listType == 1) {
            if(adapter.areaItems.get(position).getItem().name.equals(adapter.activity.getResources().getString(R.string.scenic_quyu))){
                adapter.activity.sortText.setText(adapter.activity.getResources().getString(R.string.scenic_quyu));
            }
            else {
                adapter.activity.sortText.setText(adapter.areaItems.get(position).getItem().name.toString());
            }
            ScenicActivity.selectFilterItem(adapter.activity, position, adapter.listType);
            adapter.activity.addressPopup.dismiss();
            adapter.activity.selectedAreaId = adapter.areaItems.get(position).getItem().id;
        }
        // loadType 3 marks a reload caused by a filter change, unlike the 0 set by
        // ScenicReloadListener. refreshing and a cleared hasMore make the reply replace the list
        // from page 1.
        adapter.activity.page = 1;
        adapter.activity.loadType = 3;
        adapter.activity.refreshing = true;
        adapter.activity.hasMore = false;
        ScenicActivity.requestScenicPage(adapter.activity, adapter.activity.selectedAreaId, adapter.activity.selectedSortId, adapter.activity.page);
        adapter.activity.showProgressDialog(adapter.activity.getResources().getString(R.string.scenic_loading_notice));
    }

}
