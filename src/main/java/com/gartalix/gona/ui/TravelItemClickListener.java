/*
 * Handles a tap on a search result in GoTravelActivity. It hides the result list and shows the
 * history and hot sections again, then writes the chosen label into the search box. It then
 * records the choice with addHistory.
 */
package com.gartalix.gona.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.ui.base.util.ToastUtil;

class TravelItemClickListener implements AdapterView.OnItemClickListener {

    final GoTravelActivity activity;

    TravelItemClickListener(GoTravelActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.resultList.setVisibility(View.GONE);
		activity.historyContainer.setVisibility(View.VISIBLE);
		activity.hotContainer.setVisibility(View.VISIBLE);

		// The tapped item comes from the activity's resultAdapter, not from the AdapterView
		// argument.
		ExtraInfo info = activity.resultAdapter.getItem(position);
		activity.searchBox.setText(info.getLabel());//替换当前的名字
        // Any exception from addHistory is caught and shown as a toast; the search box has already
        // been updated by then.
        try {
            activity.addHistory(info.getTag(), info.getRemark(), info.getLabel());

        } catch (Exception e) {
            ToastUtil.show(activity, "保存出现异常");
        }
	}

}
