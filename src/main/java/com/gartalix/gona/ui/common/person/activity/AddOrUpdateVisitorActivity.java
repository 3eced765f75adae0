/*
 * Shows a form for one visitor's name, id type, id number and phone, and passes it to
 * PersonPresenter to add a new contact or update the one given in the "data" extra. With no extra
 * the title reads as adding a visitor; with one, fillForm loads its fields and the update title is
 * shown. Text watchers keep the finish button enabled only while all three inputs are non-empty,
 * and the id type dialog sets the label and the id number's length filter. submit checks the name,
 * the id number with its type validator and the phone before calling the presenter.
 * onMessageReceived closes the progress dialog and, on success, returns RESULT_OK.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.IdTypes;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.tools.FormValidator;
import com.gartalix.gona.tools.IdTypeDialog;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.person.PersonPresenter;

@ContentView(R.layout.ac_add_update_visitor)
public class AddOrUpdateVisitorActivity extends BaseActivity implements TextWatcher,View.OnClickListener {
   @ViewInject(R.id.sm_titile_bar_left_icon)
   private ImageView leftIcon;
   @ViewInject(R.id.sm_title_bar_btn_right)
   private Button rightButton;
   @ViewInject(R.id.sm_title_bar_content)
   private TextView titleView;
   @ViewInject(R.id.et_name)
   private EditText nameEdit;
   @ViewInject(R.id.ll_id_type_value)
   private LinearLayout idTypeLayout;

   @ViewInject(R.id.tv_id_type)
   TextView idTypeText;
   @ViewInject(R.id.et_id_value)
   private EditText idNumberEdit;
   @ViewInject(R.id.et_phone_value)
   private EditText phoneEdit;
   @ViewInject(R.id.rl_select_id_type)
   private RelativeLayout selectIdTypeLayout;
    /**
     * Stays 0 until onCreate picks addMode or editMode; submit treats any value other than addMode
     * as an update.
     */
    private int mode = 0;
    private int addMode = 1;
    private int editMode = 2;
    /**
     * Position passed to the id type dialog as its preselection. It starts at 1 while the shown
     * label starts at entry 0, and it is never reset here.
     */
    int defaultIdType = 1;
    /**
     * Length limits used by setIdNumberFilter: 18 for position 0, 9 for positions 1 and 3, and 20
     * for position 2.
     */
    private int shortCodeLength =9;
    private int passportLength = 20;
    private int idCardLength =18;
    private int maxNameLength = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        // Injected fields are null until this runs, so it must come before initListeners.
        ViewUtils.inject(this);
        presenter=new PersonPresenter(this,loadingHelper);
        // Reads the key written by startForResult; a null result means add mode.
        person=(ContactInfo)getIntent().getSerializableExtra("data");
        // Attaches the watchers before fillForm writes text, so the loaded fields immediately
        // enable the finish button.
        initListeners();
        if(person==null){
            titleView.setText(getString(R.string.label_add_visitor));
            mode=addMode;
            // Position 0 matches the first id type label set by initListeners.
            setIdNumberFilter(0);
        }else{
            titleView.setText(getString(R.string.title_add_or_update_contact));
            mode=editMode;
            fillForm();
        }
    }
    private PersonPresenter presenter;
    private ContactInfo person;
    /**
     * Passes the visitor to edit, or null to add one; the caller gets RESULT_OK only after the
     * presenter reports success.
     */
    public static void startForResult(Activity activity,int requestCode,ContactInfo person){
        Intent intent=new Intent(activity, AddOrUpdateVisitorActivity.class);
        intent.putExtra("data",person);
        activity.startActivityForResult(intent, requestCode);
    }

    // fills the form with the visitor being edited
    private void fillForm() {
        String name=person.name;
        String idType=person.idTypeCode;
        String phone=person.phone;
        String idNumber=person.idNumber;
        // Empty fields are skipped and keep the blank inputs and the first id type label from
        // initListeners.
        if(!StringUtils.isEmpty(name)){
            nameEdit.setText(name);
        }
        if(!StringUtils.isEmpty(idType)){
            // This label is what submit later matches against id_type and converts back to a code.
            String currentType= IdTypes.getIdTypeName(this,idType);
            idTypeText.setText(currentType);
            // The one-based code becomes an array position, for example "1" gives position 0 with
            // an 18-character limit. This comes before the id number is filled because
            // setIdNumberFilter clears that field. A non-integer code throws
            // NumberFormatException.
            setIdNumberFilter(Integer.parseInt(idType)-1);
        }
        if(!StringUtils.isEmpty(idNumber)){
            idNumberEdit.setText(idNumber);
        }
        if(!StringUtils.isEmpty(phone)){
            phoneEdit.setText(phone);
        }
    }

    private void initListeners() {
        rightButton.setText(getString(R.string.label_btn_finish));
        rightButton.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        // Sets the first id_type label and checks the button while all inputs are still empty, so
        // the form opens with the finish button disabled.
        idTypeText.setText(getResources().getStringArray(R.array.id_type)[0]);
        selectIdTypeLayout.setOnClickListener(this);
        updateSubmitState();
        nameEdit.addTextChangedListener(this);
        idNumberEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }
    // the finish button is only enabled when name, phone and id number are all filled in
    private void updateSubmitState() {
         // Works on untrimmed text, so spaces alone count as filled; submit trims only the phone.
         if(StringUtils.isEmpty(nameEdit.getText().toString())||StringUtils.isEmpty(phoneEdit.getText().toString())||StringUtils.isEmpty(idNumberEdit.getText().toString())){
            IdTypes.disableButton(AddOrUpdateVisitorActivity.this,rightButton);
         }else{
            IdTypes.enableButton(AddOrUpdateVisitorActivity.this, rightButton);
         }
    }


    @Override
    public void onClick(View v) {
        // The back arrow finishes without saving, the title-bar button submits, and the id type
        // row opens the dialog.
        switch (v.getId()){
            case R.id.sm_titile_bar_left_icon:
                finish();
                break;
            case R.id.sm_title_bar_btn_right:
                submit();
                break;
            case R.id.rl_select_id_type:
                showIdTypeDialog();
            default:
                break;
        }
    }

    private void showLeaveDialog(){
        Dialog dialog = DialogUtils.createMessageDialog(this, null, getString(R.string.leave_message),
                getString(R.string.label_btn_ok), getString(R.string.label_btn_cancel),
                new VisitorFinishClickListener(this), null);
        dialog.show();
    }
    private void showIdTypeDialog(){
        // Offers the id_type entries with defaultIdType as the preselected position.
        IdTypeDialog.showIdTypeSelectDialog(this, getString(R.string.dialog_select_idtype), getResources().getStringArray(R.array.id_type), null,  new VisitorIdTypeListener(this), defaultIdType);
    }
    // clears the id number and limits its length by the id type position
    void setIdNumberFilter(int position){
        // Every case empties the field before installing its length filter and the
        // special-character filter, so a number typed for one type never remains under another
        // type's limit. Positions other than 0 to 3 leave the field alone.
        switch (position){
            case 0:
                idNumberEdit.setText("");
                idNumberEdit.setFilters(new InputFilter[]{StringUtils.maxLengthFilter(idCardLength), StringUtils.createSpecialCharFilter()});
                break;
            case 1:
                idNumberEdit.setText("");
                idNumberEdit.setFilters(new InputFilter[]{StringUtils.maxLengthFilter(shortCodeLength), StringUtils.createSpecialCharFilter()});
                break;
            case 2:
                idNumberEdit.setText("");
                idNumberEdit.setFilters(new InputFilter[]{StringUtils.maxLengthFilter(passportLength), StringUtils.createSpecialCharFilter()});
                break;
            case 3:
                idNumberEdit.setText("");
                idNumberEdit.setFilters(new InputFilter[]{StringUtils.maxLengthFilter(shortCodeLength), StringUtils.createSpecialCharFilter()});
                break;
        }
    }
    /**
     * Stops at the first failed check with a toast, in this order: name, id number, phone. Nothing
     * on the ContactInfo is written until every check passes.
     */
    private void submit(){

        String name = nameEdit.getText().toString();
        String idType = idTypeText.getText().toString();
        String idTypeNum=idNumberEdit.getText().toString();
        String phone = phoneEdit.getText().toString().trim();
        // Computed from the shown label before validation, but only stored once all the checks
        // pass.
        String idTypeCode = IdTypes.getIdTypeCode(this,idType);
        if(!FormValidator.isValidName(name)||FormValidator.containsSpecialChars(name)){
            ToastUtil.show(this,getString(R.string.name_error_limit));
            return;
        }
        // The id number is checked only by the validator that matches the label; a label that is
        // not one of id_type entries 0 to 2 is checked with isHkCardValid.
        if(idType.equals(getResources().getStringArray(R.array.id_type)[0])){
            if(!FormValidator.isIdCardValid(idTypeNum)){
                ToastUtil.show(this,getString(R.string.identity_error));
                return;
            }
        }else if(idType.equals(getResources().getStringArray(R.array.id_type)[1])){
            if(!FormValidator.isPassportValid(idTypeNum)){
                ToastUtil.show(this,getString(R.string.passport_error));
                return;
            }
        }else if(idType.equals(getResources().getStringArray(R.array.id_type)[2])){
            if(!FormValidator.isSoldierCardValid(idTypeNum)){
                ToastUtil.show(this,getString(R.string.soldierCard_error));
                return;
            }
        }else{
            if(!FormValidator.isHkCardValid(idTypeNum)){
                ToastUtil.show(this,getString(R.string.hkcard_error));
                return;
            }
        }

        if(!ToastUtil.isPhoneNumber(phone)){
            ToastUtil.show(this,getString(R.string.phone_error));
            return;
        }
        // A null person means add mode; in edit mode the object from the extra is updated in place
        // and sent.
        if(person==null){
            person = new ContactInfo();
        }
        person.name=name;
        person.idNumber=idTypeNum;
        person.phone=phone;
        person.idTypeCode=idTypeCode;
        // The owner is always the current user from AppPrefs, whatever the incoming contact held.
        person.userId = AppPrefs.getUserId(this);
        if(mode==addMode){
            // This progress dialog stays open until onMessageReceived handles the presenter's
            // reply.
            showProgressDialog(getString(R.string.dialog_add_ing));
            presenter.addPerson(person);
        }else{
            showProgressDialog(getString(R.string.dialog_edit_ing));
            presenter.updatePerson(person);
        }

    }

    @Override
    public void onMessageReceived(Message msg) {
        // Runs for every message, so the progress dialog never outlives the reply.
        dismissProgressDialog();
        switch (msg.what){
               // The success codes set RESULT_OK and finish; the error codes show a toast and
               // leave the form filled for another try.
               case 327688:
                   ToastUtil.show(this,this.getString(R.string.edit_finish));
                   setResult(Activity.RESULT_OK);
                   this.finish();
                   break;
               case 327689:
                   ToastUtil.show(this,this.getString(R.string.edit_error));
                   break;
               case 327684:
                   ToastUtil.show(this,this.getString(R.string.add_finish));
                   setResult(Activity.RESULT_OK);
                   this.finish();
                   break;
               case 327685:
                   ToastUtil.show(this,this.getString(R.string.add_error));
                   break;
               default:
                   break;
           }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both paths end without any effect; the button state is updated in afterTextChanged.
        if(s.toString().equals(" ")){
            return;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the three watched fields, so editing any one of them re-checks all three.
        updateSubmitState();
    }
}
