/*
 * Dialog showing an animated spinner with an optional message from the loading_dialog layout. All
 * three constructors pass through initView, which inflates the layout, keeps the message view and
 * starts the spinner once. setMessage then fills in text after construction.
 */
package com.gartalix.gona.ui.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private TextView messageView;

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.loading_dialog, null);
        setContentView(dialogView);
        messageView = (TextView) dialogView.findViewById(R.id.tv_msg);

        // The iv_waiting background must be an AnimationDrawable, or this cast throws. The
        // animation starts at construction, not when the dialog is shown.
        ImageView imageView = (ImageView) dialogView
                .findViewById(R.id.iv_waiting);
        // 获取ImageView上的动画背景
        AnimationDrawable spinner = (AnimationDrawable) imageView
                .getBackground();
        // 开始动画
        spinner.start();
    }

    public void setMessage(String message) {
        // Null or empty text changes nothing, so an earlier message stays visible.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);

        }
    }
}
