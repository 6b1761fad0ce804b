/*
 * Runs the authorization-code step, with a send button and a couple-request button wired in
 * onCreate and an ApiCallback registered with RequestManager until onDestroy. sendAuthCode makes a
 * six-digit code, stores it with DBManager.setMasterEmail and texts it by SMS to the number from
 * Preferences.getOriginMyId. The result of that send arrives as an "SMS_SENT" broadcast, handled
 * by a receiver registered on the first send. Managed dialogs 200, 210 and 220 are progress
 * dialogs, and showAlert builds alerts 100 to 130. onDestroy removes the callback and unregisters
 * the receiver only if it was registered.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.security.SecureRandom;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

public class AuthorizationCodeActivity extends Activity {
  private AlertDialog.Builder alertBuilder = null;
  private ProgressDialog progressDialog = null;
  
  private Button sendCodeButton;
  private Button coupleRequestButton;
  
  EditText authCodeInput = null;
  Message2 dataStore = null;
  /**
   * Stays null until the first sendAuthCode; onDestroy relies on that null to skip
   * unregisterReceiver, which throws for a receiver that was never registered.
   */
  private AuthorizationDismissReceiver smsSentReceiver = null;
  
  /**
   * Held in a field so that addCallback and removeCallback receive the same instance.
   */
  private ApiCallback eventListener = new AuthorizationCodeCallback(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.authorizationcode_ui);
    
    authCodeInput = (EditText) findViewById(R.id.edt_authorizationcode01);
    sendCodeButton = (Button) findViewById(R.id.btn_authcode);
    coupleRequestButton = (Button) findViewById(R.id.btn_couplerequest);
    sendCodeButton.setOnClickListener(new AuthorizationResendListener(this));
    coupleRequestButton.setOnClickListener(new AuthorizationConfirmListener(this));
    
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
    RequestManager.getInstance().removeCallback(eventListener);
    if (smsSentReceiver != null) unregisterReceiver(smsSentReceiver);
    super.onDestroy();
  }
  
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog res = null;

    // Dialogs 200 and 220 are configured identically; 210 has no title and a different message.
    // All three can be cancelled with back but not by an outside touch.
    if (id == 200) {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
      this.progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      res = this.progressDialog;
    }
    else if (id == 210) {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage(getText(R.string.dialogprogress_requestauthcode));
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      res = this.progressDialog;
    }
    else if (id == 220) {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
      this.progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      res = this.progressDialog;
    }
    
    return res;
  }
  
  final void sendAuthCode() {
    // six random digits, sent to the own number by SMS
    StringBuilder stringBuilder = new StringBuilder(6);
    // Each nextInt(10) gives one digit 0 to 9, so the code ranges from 000000 to 999999, and
    // leading zeros are kept because it is built as text, e.g. 0, 4, 7, 1, 9, 3 gives "047193".
    for (int i = 0; i < 6; i++) {
      stringBuilder.append(new SecureRandom().nextInt(10));
    }

    String authCode = stringBuilder.toString();
    String originMyId = Preferences.getOriginMyId(this.getApplicationContext());
    // Stored before the SMS is attempted, so the code is saved even when sending fails.
    DBManager.getInstance(this).setMasterEmail(authCode);

    // The "SMS_SENT" broadcast carries the send result. The receiver is registered once, before
    // the first sendTextMessage so that result is not missed, and unregistered in onDestroy.
    PendingIntent pendingIntent = PendingIntent
        .getBroadcast(this, 0, new Intent("SMS_SENT"), 0);

    // Registered only on the first call, before sendTextMessage, so later sends reuse the receiver
    // and onDestroy has only one registration to undo.
    if (smsSentReceiver == null)
    registerReceiver(smsSentReceiver = new AuthorizationDismissReceiver(this), new IntentFilter(
        "SMS_SENT"));

    // Any exception while building or sending the SMS is logged and swallowed; no alert is shown
    // and the stored code remains.
    try {
      SmsManager smsManager = SmsManager.getDefault();
      // The code is substituted into the format_couplevow_authcode string resource.
      String sendContent = this.getResources().getString(
        R.string.format_couplevow_authcode, authCode);
      // A null service-centre address uses the default centre, and the null delivery intent means
      // only the sent result is reported.
      smsManager
        .sendTextMessage(originMyId, null, sendContent, pendingIntent, null);
    }
    catch (Exception ex) {
      AppLogger.error("ui", "Exception", ex);
    }
  }

  final void showAlert(int id) {
    if (this == null) {
      return;
    }

    this.alertBuilder = new AlertDialog.Builder(this);

    // Only alert 100 offers two buttons; alerts 110, 120 and 130 each have a single OK button with
    // its own listener.
    if (id == 100) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_appservererror_youarealreadyjoined);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_breakvow,
          new AuthorizationUnjoinListener(this));
      this.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
          new AuthorizationCancelListener(this));
    }
    else if (id == 110) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_appservererror_joinerisalreadyjoined);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AuthorizationDismissListener(this));
    }
    else if (id == 120) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_authorizationcodeinvalid);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AuthorizationInvalidCodeOkListener(this));
    }
    else if (id == 130) {
      this.alertBuilder.setTitle(R.string.dialogalert_info);
      this.alertBuilder.setMessage(R.string.dialogalert_commonfail);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AuthorizationFailOkListener(this));
    }

    // An id outside 100 to 130 shows a dialog with no title, message or button.
    this.alertBuilder.show();
  }
}
