package com.gartalix.gona.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.ui.base.listener.ClickListener;

/**
 * Centred icon, title, description and an optional action button, shown for empty or failed
 * content.
 */
public class NetWorkErrorView extends LinearLayout implements View.OnClickListener {

	private final ImageView iconView;
	private final TextView titleView;
	private final TextView contentView;
	private final Button actionButton;
	private ClickListener listener;

	public NetWorkErrorView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		iconView = new ImageView(context);
		titleView = new TextView(context);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setTextSize(16);
		contentView = new TextView(context);
		contentView.setTextColor(Color.GRAY);
		contentView.setGravity(Gravity.CENTER);
		actionButton = new Button(context);
		actionButton.setOnClickListener(this);
		// Most screens give no button text, so a tap anywhere on the view is their retry.
		setOnClickListener(this);
		addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(actionButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Shows the view with the given texts; empty texts and a missing button text hide their rows.
	 */
	public void setErrorInfo(int iconRes, String title, String content, String buttonText, ClickListener listener) {
		this.listener = listener;
		iconView.setImageResource(iconRes);
		setText(titleView, title);
		setText(contentView, content);
		setText(actionButton, buttonText);
		setVisibility(View.VISIBLE);
	}

	private static void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
