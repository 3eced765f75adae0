/*
 * Finishes a panel toggle once its height animation ends, by setting the arrow icon and hiding the
 * panel after a collapse.
 */
package com.gartalix.gona.ui.travel;

import android.animation.Animator;
import android.view.View;

import com.gartalix.gona.R;

class ExpandAnimatorListener implements Animator.AnimatorListener{
    final ExpandToggleClickListener toggle;
    final boolean expanded;

    ExpandAnimatorListener(ExpandToggleClickListener toggle, boolean expanded) {
        this.toggle = toggle;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // expanded is the state read before the click: true means the panel just grew from zero,
        // false means it shrank to zero.
        if (expanded) {
            toggle.arrowView.setImageResource(R.mipmap.travel_note_down);
        } else {
            toggle.arrowView.setImageResource(R.mipmap.travel_note_up);
            // Setting the view to GONE after shrinking keeps the collapsed panel from taking any
            // layout space.
            toggle.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
