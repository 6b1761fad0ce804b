/*
 * Lets the user change either the account password or the registered email, choosing the panel
 * from the "mode" intent extra. onCreate shows one panel and routes both action buttons to one
 * ModifyClickListener. It also registers a ModifyResponseHandler with the RequestManager
 * singleton, and onDestroy removes that same instance. Dialog id 200 is the progress dialog built
 * in onCreateDialog. showAlert builds info alerts for ids 100 to 160, and each OK button gets its
 * own listener class that receives this activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;

public class ModifyActivity extends Activity {
	private RelativeLayout rlAccount01;
	private RelativeLayout rlAccount02;
	private TextView tvAccount01;

	private AlertDialog.Builder alertBuilder = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Built during field initialization, before onCreate runs. The same instance serves both the
	 * password button and the email button.
	 */
	View.OnClickListener clickListener = new ModifyClickListener(this);

	/**
	 * Package-private and null until onCreate finds them, so other classes in this package can
	 * read them only after onCreate.
	 */
	EditText edtAccount01 = null;
	EditText edtAccount02 = null;
	EditText edtAccount03 = null;
	EditText edtEmail = null;

	Message2 userData = null;

	/**
	 * Kept in a field so that the instance added in onCreate is the one removed in onDestroy.
	 */
	private ApiCallback networkListener = new ModifyResponseHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.modify_ui);

		tvAccount01 = (TextView) findViewById(R.id.tv_account01);
		rlAccount01 = (RelativeLayout) findViewById(R.id.rl_account01);
		rlAccount02 = (RelativeLayout) findViewById(R.id.rl_account02);

		// "pass" shows the password panel, and any other non-null value shows the email panel.
		// With no extra, both panels keep their layout visibility and the heading keeps its layout
		// text.
		String mode = getIntent().getStringExtra("mode");
		if (mode != null) {
			if (mode.equals("pass")) {
				rlAccount01.setVisibility(View.VISIBLE);
				rlAccount02.setVisibility(View.GONE);

				tvAccount01.setText(R.string.settings_modify_pass);
			} else {
				rlAccount01.setVisibility(View.GONE);
				rlAccount02.setVisibility(View.VISIBLE);

				tvAccount01.setText(R.string.settings_modify_email);

				String email = Preferences.getEmail(this);
				TextView tvEmail = (TextView) findViewById(R.id.tv_email);
				// Preferences.getEmail must return non-null here. An empty string selects the
				// not-registered message; otherwise the stored address is appended after the label
				// with one space.
				if (email.length() > 0) {
					tvEmail.setText(getResources().getString(R.string.register_email) + " " + email);
				} else {
					tvEmail.setText(getResources().getString(R.string.not_register_email));
				}
			}
		}
		
		// Both buttons are wired whatever the mode, including the button inside the hidden panel.
		findViewById(R.id.btn_account01).setOnClickListener(clickListener);
		findViewById(R.id.btn_email).setOnClickListener(clickListener);
		
		edtAccount01 = (EditText) findViewById(R.id.edt_account01);
		// All three password fields use the text-plus-password input type, so typed characters are
		// masked.
		edtAccount01.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edtAccount02 = (EditText) findViewById(R.id.edt_account02);
		edtAccount02.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edtAccount03 = (EditText) findViewById(R.id.edt_account03);
		edtAccount03.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edtEmail = (EditText) findViewById(R.id.edt_email);
		
		RequestManager.getInstance().addListener(networkListener);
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
		// Removes the listener registered in onCreate, before super.onDestroy runs.
		RequestManager.getInstance().removeListener(networkListener);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 200 produces a dialog; every other id returns null. The progress dialog can be
		// cancelled with the back key but not by touching outside it.
		Dialog dialog = null;
		// progress dialog
		if (id == 200) { 
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
		}
		return dialog;
	}

	/*
	 * Shows an info alert for the given dialog id
	 */
	final void showAlert(int id) {
		if (this != null) {	
			// Each call builds a new builder and replaces the one in the field.
			alertBuilder = new AlertDialog.Builder(this);
			
			// Each id from 100 to 160 sets the info title, its own message resource and its own OK
			// listener. An id outside these seven still reaches show(), with no title, message or
			// button set.
			if (id == 100) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_invalid_id);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyInvalidIdOkListener(this));
			} else if (id == 110) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_invalid_pass);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyInvalidPassOkListener(this));
			} else if (id == 120) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_not_same_pass);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyPassMismatchOkListener(this));
			} else if (id == 130) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_id_already_exist);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyIdExistsOkListener(this));
			} else if (id == 140) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_invalid_email);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyInvalidEmailOkListener(this));
			} else if (id == 150) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.error_unknown);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyErrorOkListener(this));
			} else if (id == 160) {
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_account_modify);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ModifyExitDialogListener(this));
			}

			alertBuilder.show();
		}
	}
}
