/*
 * On the first finger it copies the image's current matrix and switches to MATRIX scaling, so the
 * gesture starts from what is shown. Each move rebuilds the matrix from a snapshot taken when the
 * gesture began, rather than adding to it. A second finger switches the view to zoom around the
 * midpoint of the two fingers.
 */
package com.gartalix.gona.ui.base.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that the user can drag with one finger and zoom with two.
 */
public class MyPinchZoomImageView extends ImageView {

	/** What the current gesture does; the viewer is opened in NONE. */
	public enum ZoomMode {
		NONE, DRAG, ZOOM
	}

	private final Matrix matrix = new Matrix();
	/**
	 * Snapshot taken at each gesture start; every move is applied afresh to this.
	 */
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private ZoomMode mode = ZoomMode.NONE;
	private float startDistance;

	public MyPinchZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (getScaleType() != ScaleType.MATRIX) {
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = ZoomMode.DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Fingers closer than 10px start no zoom, which keeps the later scale ratio away from
			// a near-zero divisor.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZoomMode.ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZoomMode.DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZoomMode.ZOOM && event.getPointerCount() > 1) {
				// For example, fingers that start 200px apart and are now 300px apart give a scale
				// of 1.5 around mid.
				float scale = distance(event) / startDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the gesture, so moves are ignored until a new finger goes
			// down.
			mode = ZoomMode.NONE;
			break;
		}
		return true;
	}
}
