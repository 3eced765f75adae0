/*
 * Starts a new search when the keyboard's search action fires on the search field. It hides the
 * keyboard, stores the field text as the activity's keyword, resets paging and loads page 1 with
 * loadMode 0, so the reply replaces the list.
 */
package com.gartalix.gona.ui.scenic;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.gartalix.gona.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ScenicSearchActivity activity;

    SearchEditorActionListener(ScenicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         // Only the search action is consumed. Returning false for any other action leaves it to
         // the default handling.
         if(actionId == EditorInfo.IME_ACTION_SEARCH) {
        	 activity.hideSoftKeyboard();
        	 activity.keyword = activity.searchEdit.getText().toString();
        	 
        	 
					// An empty field shows a toast instead of loading, and the action still counts
					// as handled.
					if (!TextUtils.isEmpty(activity.keyword)) {
						activity.refreshing = true;
						activity.loadMode = 0;
						activity.page = 1;
						activity.hasMore = false;
						activity.loadPage(activity.keyword, activity.page);
					} else {
						Toast.makeText(activity, activity.getString(R.string.label_toast_null_keyword), Toast.LENGTH_SHORT).show();
					}

			        return true;
			    }
        return false;
    }
		
}
