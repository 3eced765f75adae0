/*
 * Five-star rating widget that paints its stars by swapping each star's background between a
 * hollow and a filled drawable shared by all instances. When touches are enabled through
 * setRatingListener, a touch on a star stores a rating from 1 to 5 in progress. It then repaints
 * through setProgress, which also informs the listener. Calling setProgress directly repaints and
 * notifies without changing progress.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartalix.gona.R;

public class CustomerRatingBarGo extends LinearLayout implements View.OnTouchListener {

	/**
	 * These are static, so every instance shares one pair, loaded by the first constructor;
	 * releaseDrawables clears them for all instances.
	 */
	private static Drawable starEmpty;
	private static Drawable starFilled;

	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;

	/**
	 * Holds the last touched rating. It starts at 4, but nothing paints that value until
	 * setProgress runs or a star is touched.
	 */
	private int progress = 4;

	private OnRatingChangedListener listener = null;
	private View target;
	/**
	 * Stays false until setRatingListener passes true, so touches are ignored by default.
	 */
	private boolean clickable;

	public CustomerRatingBarGo(Context context, AttributeSet attrs) {
		super(context, attrs);
		String infServiceName = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(infServiceName);
		// The layout must define rating_one to rating_five, or the setOnTouchListener calls below
		// fail on null.
		li.inflate(R.layout.style_rating_bar, this);
		
		star1 = (ImageView) findViewById(R.id.rating_one);
		star2 = (ImageView) findViewById(R.id.rating_two);
		star3 = (ImageView) findViewById(R.id.rating_three);
		star4 = (ImageView) findViewById(R.id.rating_four);
		star5 = (ImageView) findViewById(R.id.rating_five);
		loadDrawables();
		star1.setOnTouchListener(this);
		star2.setOnTouchListener(this);
		star3.setOnTouchListener(this);
		star4.setOnTouchListener(this);
		star5.setOnTouchListener(this);
	}
	
	/**
	 * Both target and listener must be non-null for any rating callback to fire. target is passed
	 * back to the listener, so one listener can serve several bars.
	 */
	public void setRatingListener(View target, OnRatingChangedListener listener, boolean clickable) {
		this.target = target;
		this.listener = listener;
		this.clickable = clickable;
	}

	public void sizeStar(ImageView star, int cX, int cY) {
		// Applies a fixed size of 28 by 26, in raw pixels, because LinearLayout.LayoutParams takes
		// pixel values.
		LayoutParams params = new LayoutParams(28, 26);
		star.setLayoutParams(params);
	}

	/**
	 * After this call, setProgress paints null backgrounds until another instance's constructor
	 * reloads the drawables.
	 */
	public void releaseDrawables() {
		if (starEmpty != null) {
			starEmpty = null;
		}
		if (starFilled != null) {
			starFilled = null;
		}
	}

	private void loadDrawables() {
		if (starEmpty == null) {
			starEmpty = this.getResources().getDrawable(R.drawable.icons_star_hollow);
		}
		if (starFilled == null) {
			starFilled = this.getResources().getDrawable(R.drawable.icon_star);
		}
	}

	/**
	 * Returns the last touched star, or 4 if none was touched; calls to setProgress do not change
	 * this value.
	 */
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Star n and every star before it get the filled drawable, and the rest get the hollow
		// one. For example, 3 fills stars 1 to 3 and empties 4 and 5. Values outside 1 to 5
		// repaint nothing and notify nobody.
		switch (progress) {
		case 1:
			star1.setBackgroundDrawable(starFilled);
			star2.setBackgroundDrawable(starEmpty);
			star3.setBackgroundDrawable(starEmpty);
			star4.setBackgroundDrawable(starEmpty);
			star5.setBackgroundDrawable(starEmpty);
			if (listener != null && target != null)
				listener.onRatingChanged(target, 1);
			break;
		case 2:
			star1.setBackgroundDrawable(starFilled);
			star2.setBackgroundDrawable(starFilled);
			star3.setBackgroundDrawable(starEmpty);
			star4.setBackgroundDrawable(starEmpty);
			star5.setBackgroundDrawable(starEmpty);
			if (listener != null && target != null)
				listener.onRatingChanged(target, 2);
			break;
		case 3:
			star1.setBackgroundDrawable(starFilled);
			star2.setBackgroundDrawable(starFilled);
			star3.setBackgroundDrawable(starFilled);
			star4.setBackgroundDrawable(starEmpty);
			star5.setBackgroundDrawable(starEmpty);
			if (listener != null && target != null)
				listener.onRatingChanged(target, 3);
			break;
		case 4:
			star1.setBackgroundDrawable(starFilled);
			star2.setBackgroundDrawable(starFilled);
			star3.setBackgroundDrawable(starFilled);
			star4.setBackgroundDrawable(starFilled);
			star5.setBackgroundDrawable(starEmpty);
			if (listener != null && target != null)
				listener.onRatingChanged(target, 4);
			break;
		case 5:
			star1.setBackgroundDrawable(starFilled);
			star2.setBackgroundDrawable(starFilled);
			star3.setBackgroundDrawable(starFilled);
			star4.setBackgroundDrawable(starFilled);
			star5.setBackgroundDrawable(starFilled);
			if (listener != null && target != null)
				listener.onRatingChanged(target, 5);
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// No action check is made, so the down, move and up events on a star each rerun this
		// branch.
		if(clickable) {
			int id = view.getId();
			switch (id) {
			case R.id.rating_one:
				progress = 1;
				setProgress(progress);
				if (listener != null && target != null)
					listener.onRatingChanged(target, progress);
				break;
			case R.id.rating_two:
				progress = 2;
				setProgress(progress);
				if (listener != null && target != null)
					listener.onRatingChanged(target, progress);
				break;
			case R.id.rating_three:
				progress = 3;
				setProgress(progress);
				if (listener != null && target != null)
					listener.onRatingChanged(target, progress);
				break;
			case R.id.rating_four:
				progress = 4;
				setProgress(progress);
				if (listener != null && target != null)
					listener.onRatingChanged(target, progress);
				break;
			case R.id.rating_five:
				progress = 5;
				setProgress(progress);
				if (listener != null && target != null)
					listener.onRatingChanged(target, progress);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the star's own touch and click handling
		// still runs.
		return false;
	}
	
	/**
	 * Receives the target view given to setRatingListener and a rating from 1 to 5.
	 */
	public interface OnRatingChangedListener {
		void onRatingChanged(View target, int rating);
	}
}
