/*
 * Factories for the app's dialogs, plus a launcher for the share screen. createMessageDialog
 * builds a two-button dialog from the custom_msg_dlg layout, and createStyledMessageDialog builds
 * on it by restyling the two buttons. shareContent packs non-empty share fields into an intent for
 * SnsShareActivity. showBottomMenuDialog sizes a custom view to the full screen width and anchors
 * it to the bottom. Every factory returns its dialog without showing it, so the caller must call
 * show().
 */
package com.gartalix.gona.ui.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.SnsShareActivity;

public class DialogUtils {
    /* 创建自定义的进度条 */
    public static LoadingDialog createLoadingDialog(Context context,
                                             String message, boolean cancelable) {

        // setMessage ignores empty text, so a null or empty message leaves the message view as the
        // layout defines it.
        LoadingDialog customProgressDialog = new LoadingDialog(
                context, R.style.loading_dialog);
        customProgressDialog.setCancelable(cancelable);
        customProgressDialog.setMessage(message);

        return customProgressDialog;
    }

    /**
     * 创建自定义的消息对话框
     *
     * @param context
     * @param title   标题, 只设置内容不设置标题请将此参数设置为null
     * @param content 内容
     * @param ok      OK按钮的标题
     * @param cancel  取消按钮的标题
     * @return
     */
    public static Dialog createMessageDialog(Context context, String title,
                                             String content, String ok, String cancel,
                                             View.OnClickListener okListener, View.OnClickListener cancelListener) {

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.custom_msg_dlg, null);
        Dialog dialog = new Dialog(context, R.style.kangzai_dialog);
        dialog.setContentView(dialogView);
        // Back presses cannot close this dialog, so the buttons or an explicit dismiss are the
        // only way out.
        dialog.setCancelable(false);
        TextView contentTv = (TextView) dialogView
                .findViewById(R.id.msg_dlg_content);
        TextView cancelBtn = (TextView) dialogView
                .findViewById(R.id.msg_dialog_btn_cancel);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.msg_dialog_btn_ok);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.msg_dlg_title);

        // 设置标题
        if (title != null) {
            // Each text argument behaves the same way: null hides its view with GONE, and any
            // other value, even empty, is shown.
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // 设置内容
        if (content != null) {
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // 设置取消按钮的标题
        if (cancel != null) {
            cancelBtn.setText(cancel);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        if (ok != null) {
            okBtn.setText(ok);
        } else {
            okBtn.setVisibility(View.GONE);
        }

        // Without a supplied listener each button only dismisses. A supplied listener replaces
        // that behavior, so it must dismiss the dialog itself if needed.
        if (cancelListener == null) {
            cancelBtn.setOnClickListener(new DismissClickListener(dialog));
        } else {
            cancelBtn.setOnClickListener(cancelListener);
        }

        if (okListener == null) {
            okBtn.setOnClickListener(new SafeDismissClickListener(dialog));
        } else {
            okBtn.setOnClickListener(okListener);
        }


        return dialog;
    }


    /**
     * 创建自定义的消息对话框
     *
     * @param context
     * @param title   标题, 只设置内容不设置标题请将此参数设置为null
     * @param content 内容
     * @param ok      OK按钮的标题
     * @param cancel  取消按钮的标题
     * @return
     */
    public static Dialog createStyledMessageDialog(
            Context context,
            String title,
            String content,
            String ok,
            String cancel,
            View.OnClickListener okListener,
            View.OnClickListener cancelListener,
            int cancelStyle,
            int okStyle) {


        // All content and listener rules come from createMessageDialog; only the button text
        // appearance changes afterwards.
        Dialog dialog = createMessageDialog(context, title, content, ok, cancel, okListener, cancelListener);

        if (dialog != null) {
            TextView cancelBtn = (TextView) dialog
                    .findViewById(R.id.msg_dialog_btn_cancel);
            TextView okBtn = (TextView) dialog.findViewById(R.id.msg_dialog_btn_ok);

            // setTextAppearance applies the text attributes of the given style resource,
            // overriding those set in custom_msg_dlg.
            cancelBtn.setTextAppearance(context, cancelStyle);
            okBtn.setTextAppearance(context, okStyle);
        }

        return dialog;
    }

    /**
     * 分享内容，跳转到SnsShareActivity
     *
     * @param ctx        分享出发的Activity
     * @param title      分享内容的标题
     * @param content    分享的内容
     * @param webPage    分享的URL
     * @param imageUrl   分享的图片网络地址
     * @param imageLocal 本地图片地址
     * @param action     分享出去后的后续动作
     * @param thumb      分享链接缩略图
     * @param thumbUrl   未使用
     */
    public static void shareContent(
            final UMSocialService mSocialService,
            final Activity ctx,
            final String title,
            final String content,
            final String webPage,
            final String imageUrl,
            final String imageLocal,
            final String action,
            final Bitmap thumb, String thumbUrl) {

         // Only non-empty strings and a non-null thumbnail become extras, so SnsShareActivity must
         // treat every key as optional. The Bitmap travels as a Parcelable extra.
         Intent intent = new Intent(ctx, SnsShareActivity.class);
         if (!TextUtils.isEmpty(title)) {
            intent.putExtra("share_title", title);
         }
         if (!TextUtils.isEmpty(content)) {
            intent.putExtra("share_content", content);
         }
         if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("share_image_url", imageUrl);
         }
         if (!TextUtils.isEmpty(imageLocal)) {
            intent.putExtra("share_image_local", imageLocal);
         }
         if (!TextUtils.isEmpty(webPage)) {
            intent.putExtra("share_web_page", webPage);
         }
         if (!TextUtils.isEmpty(action)) {
            intent.putExtra("share_action", action);
         }
         if (thumb != null) {
            intent.putExtra("share_web_page_thumb", thumb);
         }
        ctx.startActivity(intent);
        if(ctx instanceof Activity){
            // overridePendingTransition takes effect only when called right after startActivity,
            // which is why it comes next.
            ctx.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    /**
     * 底部弹出，叠加显示的Dialog
     *
     * @param ctx
     * @param customView
     */
    public static Dialog showBottomMenuDialog(Activity ctx, View customView) {
        // Gravity BOTTOM plus a width equal to the screen width makes the dialog span the bottom
        // edge; MenuDialogAnimation supplies the enter and exit animations.
        Dialog dialog = new Dialog(ctx, R.style.MenuDialogStyle);

        dialog.setContentView(customView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int screenWidth = getScreenWidth(ctx);

        window.setGravity(Gravity.BOTTOM);
        wl.width = screenWidth;
        window.setAttributes(wl);

        window.setWindowAnimations(R.style.MenuDialogAnimation);
        return dialog;
    }

    public static int getScreenWidth(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        // Returns the default display's width in pixels, as reported by the activity's
        // WindowManager.
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
