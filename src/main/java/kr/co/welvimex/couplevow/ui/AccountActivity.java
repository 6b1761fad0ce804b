/*
 * Presents a sign-up form with four text fields and one button, and keeps an ApiCallback
 * registered with RequestManager while the activity exists. The id field is limited by an
 * AccountIdInputFilter and, like the email field, shows its characters unmasked, while the two
 * password fields are masked. Network progress uses managed dialog 200 from onCreateDialog, and
 * showAlert builds a fresh one-shot alert for ids 100 to 140. The callback is added in onCreate
 * and removed in onDestroy, so those two calls must stay paired.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;

public class AccountActivity extends Activity {
  private AlertDialog.Builder alertBuilder = null;
  private ProgressDialog progressDialog = null;

  EditText idInput = null;
  EditText passwordInput = null;
  EditText passwordConfirmInput = null;
  EditText emailInput = null;
  
  /**
   * Built during field initialisation with this activity passed in, so it already exists when
   * onCreate attaches it to the button.
   */
  View.OnClickListener clickListener = new AccountButtonListener(this);
  
  /**
   * Kept in a field so that the same instance given to addCallback in onCreate is the one passed
   * to removeCallback in onDestroy.
   */
  private ApiCallback eventListener = new AccountResultHandler(this);

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.account_ui);
    
    this.findViewById(R.id.btn_account01).setOnClickListener(this.clickListener);
    idInput = (EditText) findViewById(R.id.edt_account01);
    idInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    // inputFilter is a field initialiser, so it is already set when onCreate runs even though it
    // is declared at the end of the class.
    InputFilter[] FilterArray = new InputFilter[1];
    FilterArray[0] = inputFilter;
    // setFilters replaces any filters the layout gave this field with this single filter.
    idInput.setFilters(FilterArray);
    passwordInput = (EditText) findViewById(R.id.edt_account02);
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordConfirmInput = (EditText) findViewById(R.id.edt_account03);
    passwordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    emailInput = (EditText) findViewById(R.id.edt_account04);
    emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    
    // Registration lasts until onDestroy; no other lifecycle method touches it.
    RequestManager.getInstance().addCallback(eventListener);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Undoes the addCallback from onCreate using the same listener instance, before the activity
    // is torn down.
    RequestManager.getInstance().removeCallback(eventListener);
    super.onDestroy();
  }
  
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog res = null;

    // Only id 200 is built here; any other id returns null, so no dialog is produced for it.
    if (id == 200) {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
      this.progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
      this.progressDialog.setIndeterminate(true);
      // The back key can dismiss the progress dialog, but a touch outside it cannot.
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      res = this.progressDialog;
    }

    return res;
  }
  
  final void showAlert(int id) {
    if (this == null) {
      return;
    }

    // A new builder on every call, so the title, message and button of an earlier alert never
    // carry over.
    this.alertBuilder = new AlertDialog.Builder(this);

    // Ids 100 to 130 all use AccountNoopDialogListener for OK; only 140 (the email message) uses
    // AccountEmailOkListener.
    if (id == 100) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_invalid_id);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AccountNoopDialogListener(this));
    }
    else if (id == 110) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_invalid_pass);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AccountNoopDialogListener(this));
    }
    else if (id == 120) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_not_same_pass);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AccountNoopDialogListener(this));
    }
    else if (id == 130) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_id_already_exist);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AccountNoopDialogListener(this));
    }
    else if (id == 140) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_invalid_email);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AccountEmailOkListener(this));
    }

    // For an id other than 100 to 140 the builder has no title, message or button set, yet it is
    // still shown.
    this.alertBuilder.show();
  }
  
  /**
  *
  * input filter object for id.
  */
  public InputFilter inputFilter = new AccountIdInputFilter(this);
}
