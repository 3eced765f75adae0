/*
 * Screen for editing one short text value: a name, a nickname or a declaration, chosen by an int
 * mode. start() launches it for a result with the title, mode and initial value as extras, and
 * onCreate reads them back. initViews then sets the mode's length cap and hint, prefills the
 * field, and enables the finish button only while text is present. Tapping finish runs the
 * validator for the mode, which toasts on failure; on success the text and mode return as
 * RESULT_OK extras.
 */
package com.gartalix.gona.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.tools.FormValidator;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

public class MyTextActivity extends BaseActivity implements View.OnClickListener {

    public static final int NAME_MAX_LENGTH = 10;
    public static final int DECLARATION_MAX_LENGTH = 30;
    public static final int MAX_TEXT_LENGTH = 100;
    private static final int DEFAULT_MAX_LENGTH = 20;
    private static final int MIN_LENGTH = 2;

    @ViewInject(R.id.sm_titile_bar_left_icon)
    private ImageView leftIcon;

    @ViewInject(R.id.sm_title_bar_btn_right)
    private Button rightButton;

    @ViewInject(R.id.sm_title_bar_content)
    private TextView titleText;

    @ViewInject(R.id.post_comment_edittext)
    EditText commentEdit;

    @ViewInject(R.id.tv_max_size)
    TextView maxSizeText;

    @ViewInject(R.id.tv_need_text)
    private TextView needText;

    @ViewInject(R.id.img_clear)
    ImageView clearIcon;

    /**
     * Set by setupInputLimits: 10 for name or nickname, 30 for declaration. It stays 0 for any
     * other mode, so the LengthFilter then accepts no characters.
     */
    int maxInputLength;

    /**
     * Read from the SELECT_TYPE extra, -1 when absent. 327713, 327712 and 327714 pick name,
     * nickname and declaration handling.
     */
    private int editMode;

    private String contentTitle;

    private String initialValue;

    private TextView placeholderText;

    private TextView counterLabel;

    private TextWatcher inputWatcher = new CharCountWatcher(this);

    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hasTitleBar = false;
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(10);
        setContentView(R.layout.ac_my_text);
        // Fills the @ViewInject fields, so it has to run after setContentView and before any of
        // those fields is used.
        ViewUtils.inject(this);
        this.editMode = getIntent().getIntExtra(AppPrefs.SELECT_TYPE, -1);
        this.contentTitle = getIntent().getStringExtra(AppPrefs.TITLE);
        this.initialValue = getIntent().getStringExtra(AppPrefs.SELECT_VALUE);
        if (this.contentTitle != null) {
            this.titleText.setText(this.contentTitle);
        }
        this.rightButton.setText(getString(R.string.label_btn_finish));
        initViews();
    }

    private void initViews() {
        this.leftIcon.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);
        // The text is prefilled first, so updateFinishButton enables or disables the finish button
        // from the prefilled text.
        initInputText();
        updateFinishButton();
    }

    /**
     * Package-visible so code outside this class, in the same package, can refresh the button
     * state.
     */
    final void updateFinishButton() {
        if (StringUtils.isEmpty(this.commentEdit.getText().toString())) {
            IdTypes.disableButton(this, this.rightButton);
        } else {
            IdTypes.enableButton(this, this.rightButton);
        }
    }

    public static void start(Activity activity, String title, int type, String value) {
        Intent intent = new Intent(activity, MyTextActivity.class);
        intent.putExtra(AppPrefs.TITLE, title);
        intent.putExtra(AppPrefs.SELECT_TYPE, type);
        intent.putExtra(AppPrefs.SELECT_VALUE, value);
        // The caller's onActivityResult receives 8193 as the request code.
        activity.startActivityForResult(intent, 8193);
    }

    private void initInputText() {
        // Runs first so the counter shows the mode's cap and the LengthFilter is in place before
        // the prefill. The filter also applies to setText, so a longer initial value is cut to the
        // cap.
        setupInputLimits();
        if (StringUtils.isEmpty(this.initialValue)) {
            this.maxSizeText.setText("0/" + this.maxInputLength);
            this.commentEdit.setText("");
            this.clearIcon.setVisibility(View.INVISIBLE);
        } else {
            this.maxSizeText.setText(this.initialValue.length() + "/" + this.maxInputLength);
            this.commentEdit.setText(this.initialValue);
        }
        // Attached after the prefill, so setting the initial text does not reach the watcher.
        this.commentEdit.addTextChangedListener(this.inputWatcher);
        // Puts the cursor after the last character so typing appends.
        this.commentEdit.setSelection(this.commentEdit.length());
    }

    private void submitResult() {
        String text = this.commentEdit.getText().toString();
        // Needs canSubmit and non-empty text.
        if (this.canSubmit && !TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra(AppPrefs.SELECT_VALUE, text);
            intent.putExtra(AppPrefs.SELECT_TYPE, this.editMode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setupInputLimits() {
        // The modes are checked as exact codes; any other value leaves both the hint and the cap
        // unchanged.
        if (this.editMode == 327713) {
            this.maxInputLength = NAME_MAX_LENGTH;
            this.commentEdit.setHint(getString(R.string.name_limit));
        } else if (this.editMode == 327712) {
            this.maxInputLength = NAME_MAX_LENGTH;
            this.commentEdit.setHint(getString(R.string.nick_limit));
        } else if (this.editMode == 327714) {
            this.maxInputLength = DECLARATION_MAX_LENGTH;
            this.commentEdit.setHint(getString(R.string.declaration_limit));
        }
        this.commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxInputLength)});
    }

    private int countWeightedLength(CharSequence charSequence) {
        int count = 0;
        for (int index = 0; index < charSequence.length(); index++) {
            int ch = charSequence.charAt(index);
            // ASCII characters count once, all others twice
            if (ch <= 0 || ch >= 127) {
                count += 2;
            } else {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sm_titile_bar_left_icon:
                finish();
                return;
            case R.id.sm_title_bar_btn_right:
                confirmInput();
                return;
            case R.id.img_clear:
                // Clearing goes through setText, so the attached watcher sees the change.
                this.commentEdit.setText("");
                return;
            default:
                return;
        }
    }

    private void confirmInput() {
        String text = this.commentEdit.getText().toString();
        // Each mode check comes first and short-circuits, so only the matching validator runs and
        // shows its toast. An unknown mode makes the tap do nothing.
        if (this.editMode == 327713 && isValidName(text)) {
            submitResult();
        }
        if (this.editMode == 327712 && isValidNickname(text)) {
            submitResult();
        }
        if (this.editMode == 327714 && isValidDeclaration(text)) {
            submitResult();
        }
    }

    private boolean isValidDeclaration(String str) {
        boolean isValid;
        // Counts UTF-16 chars and accepts 2 to 30 inclusive: 1 char fails, 30 passes.
        if (str.length() < 2 || str.length() > 30) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid) {
            return isValid;
        }
        ToastUtil.show(this, getString(R.string.declaration_limit));
        return isValid;
    }

    private boolean isValidNickname(String str) {
        boolean isValid;
        // A text under 2 chars fails without calling FormValidator.isNickname. The only upper
        // bound is the input filter's cap of 10.
        if (str.length() < 2 || !FormValidator.isNickname(str)) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid) {
            return isValid;
        }
        ToastUtil.show(this, getString(R.string.nick_limit));
        return isValid;
    }

    private boolean isValidName(String str) {
        boolean isValid = false;
        // Too short and failing the FormValidator checks both show the same name_error_limit
        // toast. Passing needs a valid name with no special characters.
        if (str.length() < 2) {
            ToastUtil.show(this, getString(R.string.name_error_limit));
        } else if (FormValidator.isValidName(str) && !FormValidator.containsSpecialChars(str)) {
            isValid = true;
        } else {
            ToastUtil.show(this, getString(R.string.name_error_limit));
        }
        return isValid;
    }
}
