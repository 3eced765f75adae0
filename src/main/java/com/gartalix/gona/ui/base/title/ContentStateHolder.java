/*
 * Declares the content states used to pick an error or empty view.
 */
package com.gartalix.gona.ui.base.title;

public interface ContentStateHolder {

	static enum ContentState {
		EMPTYVIEW, EMPTYVIEWSEARCH, ERRORNET, ERRORRES, NETUNAVAILABLE,ERRORTOP
	}

}
