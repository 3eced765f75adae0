package com.gartalix.gona.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageLoaderHelper;

/**
 * Row holder of BaseListAdapter: inflates the row once, caches its child views by id and offers
 * chainable setters for them.
 */
public class ViewHolder {

	/** Corner radius that draws a square image as a circle. */
	private static final int ROUND = 180;

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * Reuses the holder kept in convertView, or inflates a new row.
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public View getConvertView() {
		return convertView;
	}

	public int getPosition() {
		return position;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public ViewHolder setEnabled(int viewId, boolean enabled) {
		getView(viewId).setEnabled(enabled);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder setLeftDrawable(int viewId, int resId) {
		((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		return this;
	}

	/**
	 * Loads url scaled to width x height; defaultResId shows while loading and on failure.
	 */
	public ViewHolder setImage(int viewId, String url, int width, int height, int defaultResId) {
		ImageLoaderHelper.displayImage((ImageView) getView(viewId), url, defaultResId, defaultResId, defaultResId,
				ImageScaleType.EXACTLY, width, height, -1);
		return this;
	}

	/**
	 * Like setImage, drawn as a circle.
	 */
	public ViewHolder setRoundImageUrl(int viewId, String url, int width, int height, int defaultResId) {
		ImageLoaderHelper.displayImage((ImageView) getView(viewId), url, defaultResId, defaultResId, defaultResId,
				ImageScaleType.EXACTLY, width, height, ROUND);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
