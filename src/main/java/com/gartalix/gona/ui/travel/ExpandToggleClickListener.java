/*
 * Opens or collapses a panel view by animating its height over 300 ms, and stores the new state on
 * a TravelNote so it lasts when list rows are recycled. On each click it measures the panel's full
 * height, starts the animation in the direction given by the stored flag, attaches an
 * ExpandAnimatorListener to set the arrow and hide a collapsed panel, and then flips the flag.
 */
package com.gartalix.gona.ui.travel;

import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.gartalix.gona.json.model.TravelNote;

public class ExpandToggleClickListener implements View.OnClickListener {
    View view;
    ImageView arrowView;
    private TravelNote note;
    private TravelNote fallBack;

    public ExpandToggleClickListener(View view, ImageView arrowView, @Nullable TravelNote note, @Nullable TravelNote fallBackNote) {
        this.view = view;
        this.arrowView = arrowView;
        this.note = note;
        this.fallBack = fallBackNote;
    }

    @Override
    public void onClick(View v) {
        // Measures the content's natural height on each click, so the animation bounds follow the
        // current content.
        int height = TravelDetailViews.measureHeight(view);
        // note takes precedence over fallBack. The flag is read before it is flipped below, so a
        // true value leads to the panel opening.
        boolean isExpanded = note != null ? note.expanded : fallBack.expanded;

        ValueAnimator animator;
        if (isExpanded) {
            // The panel must be visible before it grows from a height of 0, because a collapse
            // leaves it GONE.
            view.setVisibility(View.VISIBLE);
            animator = TravelDetailViews.animateHeight(view, 0, height);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(300).start();
        } else {
            animator = TravelDetailViews.animateHeight(view, height, 0);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(300).start();
        }

        // The listener is given the pre-click flag, which is how it tells an opening from a
        // collapse.
        animator.addListener(new ExpandAnimatorListener(this, isExpanded));
        if (note != null) {
            note.expanded = !isExpanded;
        }
        // fallBack gets the same flipped value as note, so when both are given they stay in step.
        if (fallBack != null) {
            fallBack.expanded = !isExpanded ? true : false;
        }
    }
}
