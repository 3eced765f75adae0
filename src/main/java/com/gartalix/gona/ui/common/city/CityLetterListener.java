package com.gartalix.gona.ui.common.city;

import android.text.TextUtils;

import com.gartalix.gona.ui.base.util.ToastUtil;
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
        for (int i = 0; i < activity.cities.size(); i++) {
            // Every spell must be non-empty here, or charAt(0) throws.
            String firstLetter = String.valueOf(activity.cities.get(i).getSpell().charAt(0));
            // If no city starts with the letter, the list stays where it is.
            if (TextUtils.equals(letter, firstLetter)) {
                // 选中city, 首次出现的位置
                activity.cityListView.setSelection(i + activity.cityListView.getHeaderViewsCount());
                break;
            }
        }
    }
}
