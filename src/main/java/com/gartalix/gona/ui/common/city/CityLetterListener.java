package com.gartalix.gona.ui.common.city;

import android.text.TextUtils;

import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.city.model.CityInfo;
import com.gartalix.gona.ui.common.city.view.QuickIndexBar;

/**
 * Scrolls the city list to the first city whose spell starts with the touched index letter.
 */
class CityLetterListener implements QuickIndexBar.OnLetterUpdateListener {

    final CitySelectActivity activity;

    CityLetterListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterUpdate(String letter) {
        ToastUtil.show(activity, letter);
        // Rows are searched as the adapter shows them, so a filtered list is searched as filtered.
        for (int i = 0; i < activity.cityAdapter.getCount(); i++) {
            // Every spell must be non-empty here, or charAt(0) throws. getItem counts the header.
            String firstLetter = String.valueOf(((CityInfo) activity.cityAdapter.getItem(i + 1)).getSpell().charAt(0));
            // If no city starts with the letter, the list stays where it is.
            if (TextUtils.equals(letter, firstLetter)) {
                // 选中city, 首次出现的位置
                activity.cityListView.setSelection(i + activity.cityListView.getHeaderViewsCount());
                break;
            }
        }
    }
}
