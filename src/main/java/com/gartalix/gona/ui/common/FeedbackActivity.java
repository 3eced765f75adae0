/*
 * Lets the user type feedback and an optional phone number or email, then submits both through
 * FeedbackSubmitter. Each edit to the content field updates a character counter, and the send
 * button is enabled only while the trimmed content is non-empty. Sending shows a progress dialog.
 * FeedbackCallback later posts a success or failure code, and onMessageReceived turns it into a
 * toast, closing the screen only on success.
 */
package com.gartalix.gona.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.tools.FormValidator;

/**
 * 意见反馈
 */
@ContentView(R.layout.ac_feedback)
public class FeedbackActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	@ViewInject(R.id.add_feed_content)
	private EditText contentEdit;
	@ViewInject(R.id.add_feed_info)
	private EditText infoEdit;
	/**
	 * Shows the content length as typed; for example, it reads "3/300字" after three characters are
	 * typed.
	 */
	@ViewInject(R.id.add_feed_num_change)
	private TextView numChangeText;

    @ViewInject(R.id.sm_titile_bar_left_icon)
	private ImageView backIcon;

    @ViewInject(R.id.sm_title_bar_content)
	private TextView titleView;

    @ViewInject(R.id.sm_title_bar_btn_right)
	private Button sendButton;

	private FeedbackSubmitter submitter;//发送服务器提交意见反馈

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // The progress dialog is dismissed for every incoming message, before the code is checked.
        dismissProgressDialog();

        switch (msg.what) {
            // Success code that FeedbackCallback sends through the submitter; 327705 below is its
            // failure code.
            case 327704:
                ToastUtil.show(FeedbackActivity.this, getString(R.string.feedback_finish));//发送成功
                finish();
                break;

            case 327705:
                // On failure the screen stays open, so the entered text can be sent again.
                ToastUtil.show(FeedbackActivity.this, getString(R.string.toast_feedback_failed));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before injection; this screen's title text, back icon and send button are the
		// layout's own views, injected below.
		hasTitleBar = false;
		
		ViewUtils.inject(this);

        // Built with loadingHelper, the handler that receives the submitter's result messages.
        submitter = new FeedbackSubmitter(this, loadingHelper);

		titleView.setText(getString(R.string.label_settings_feedback));
		initTitleButtons();
		// Sets the initial enabled state from the content field's current text, before the watcher
		// is attached.
		updateSendButton();
		contentEdit.addTextChangedListener(this);
	}

    private void initTitleButtons() {
        sendButton.setText(getString(R.string.btn_send));
        backIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }//end method

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sm_titile_bar_left_icon:
                finish();//关闭
                break;

            case R.id.sm_title_bar_btn_right:
                sendFeedback();
                break;
        }//end switch
    }//end method

    private void sendFeedback() {
        String content = contentEdit.getText().toString().trim();
        String info = infoEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(info)) {
            if (info.length() < 6 || info.length() > 40) {
                ToastUtil.show(context, getString(R.string.phone_email_error));
                return;
            }

            if(!ToastUtil.isPhoneNumber(info) && !FormValidator.isEmail(info)){
                ToastUtil.show(context, getString(R.string.phone_email_error));
                return;
            }
        }//end if

        // Both values are sent trimmed.
        showProgressDialog(getString(R.string.loading_text));
        submitter.submitFeedback(content, info);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed text, so leading and trailing spaces count toward the number shown.
        numChangeText.setText(s.length() + "/300字");
        updateSendButton();
    }

    private void updateSendButton() {
        // Checks the trimmed text, so whitespace-only content leaves the button disabled.
        if (!StringUtils.isEmpty(contentEdit.getText().toString().trim()))
            IdTypes.enableButton(this, sendButton);
        else
            IdTypes.disableButton(this, sendButton);
    }
}
