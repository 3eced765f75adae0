/*
 * A one-shot pre-draw check on the product description. It runs once the text has been laid out
 * and its line count is known, and decides whether to collapse it.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;
import android.view.ViewTreeObserver;

class ProductDescriptionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    
    final ProductDetailActivity activity;

    ProductDescriptionPreDrawListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.ViewTreeObserver.OnPreDrawListener#onPreDraw()
     */
    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the check runs only once. Otherwise the next pass would
        // see the collapsed four lines and hide the expand hint again.
        activity.expandableText.getViewTreeObserver().removeOnPreDrawListener(this);
        final int lineCount = activity.expandableText.getLineCount();
        // Collapse to four lines and show the expand hint unless the text already fits
        if ((lineCount <= 0) || (lineCount > 4)) {
            activity.expandNotifyText.setVisibility(View.VISIBLE);
            activity.expandableText.setMaxLines(4);
        } else {
            activity.expandNotifyText.setVisibility(View.GONE);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
