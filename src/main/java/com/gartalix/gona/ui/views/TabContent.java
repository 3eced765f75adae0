package com.gartalix.gona.ui.views;

/**
 * A panel shown in ExpandTabView's popup, told when the popup opens and closes.
 */
public interface TabContent {
	void onPopupShown();

	void onPopupDismissed();
}
