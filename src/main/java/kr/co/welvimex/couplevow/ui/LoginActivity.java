/*
 * Login screen that, as soon as it is created, shows progress dialog 210 and sends a ReqApp
 * user-id request for this device's unique id through RequestManager. Button clicks, id input
 * filtering and service responses go to LoginClickListener, AccountIdInputFilter and
 * LoginServiceListener. Each of these is built with this activity, so they can share its fields
 * such as idField, uniqueId and foundEmail. showAlert turns a numeric id into one of several info
 * dialogs. Any child activity that returns RESULT_OK finishes this screen with RESULT_OK too.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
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
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

public class LoginActivity extends Activity {
    private AlertDialog.Builder alertBuilder = null;
    private ProgressDialog progressDialog = null;
    
    EditText idField = null;
    EditText passwordField = null;
    EditText findPassField = null;
    Message2 currentApp = null;
    
    static final int REQ_UNIQUEID = 100;
    static final int REQ_ACCOUNT = 110;

    /**
     * Inserted into alert 170 by String.format with the format_uniqueid string.
     */
    String uniqueId;
    String savedText;
    public String foundEmail;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.login_ui);

        findViewById(R.id.btn_login01).setOnClickListener(buttonListener);
        findViewById(R.id.btn_login02).setOnClickListener(buttonListener);
        findViewById(R.id.btn_login03).setOnClickListener(buttonListener);
        
        idField = (EditText)findViewById(R.id.edt_login01);
        // The visible-password variation keeps the typed id readable. setFilters with this
        // one-element array replaces any filters from the layout with idInputFilter alone.
        idField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        InputFilter [] FilterArray = new InputFilter[1];
        FilterArray[0] = idInputFilter;
        idField.setFilters(FilterArray);
        
        passwordField = (EditText)findViewById(R.id.edt_login02);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        // Paired with removeListener in onDestroy, so the listener is registered only while the
        // activity exists.
        RequestManager.getInstance().addListener(serviceListener);
        
        // Dialog 210 is shown before the request is sent. It is removed here only when
        // ErrorException is thrown; on success nothing in this method dismisses it.
        showDialog(210);
        String deviceId = AppUtils.getUniqueId(this);
        try {
			final ReqApp app = ReqApp.getUserId(deviceId);
			RequestManager.getInstance().request(app);
			// Assigned only when request() did not throw. On ErrorException currentApp stays as it
			// was, the error is logged and dialog 210 is removed.
			currentApp = app;
		} catch (ErrorException e) {
			removeDialog(210);
			AppLogger.error("ui", "Exception", e);
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** The kept (UniqueIdActivity) or new (AccountActivity) account ends the login step. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so RESULT_OK from any request code ends login. Any other
        // result leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
    	RequestManager.getInstance().removeListener(serviceListener);
    	super.onDestroy();
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so buttonListener
     * and idInputFilter already exist when onCreate attaches them.
     */
    View.OnClickListener buttonListener = new LoginClickListener(this);
    
    public InputFilter idInputFilter = new AccountIdInputFilter(this);
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
         
        // Ids 200 and 210 build identical cancelable progress dialogs. Each creation overwrites
        // progressDialog, so the field refers to whichever of them was created last.
        if (id == 200) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
            progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
             
            dialog = progressDialog;
        } else if (id == 210) {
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
    
    private ApiCallback serviceListener = new LoginServiceListener(this);
    
    /**
     * Makes a new builder on each call and shows it after the matching branch. Ids 100, 110, 120,
     * 140 and 160 differ only in their message and all use LoginNoopDialogListener.
     */
    final void showAlert(int id) {
		if (this != null) {
			alertBuilder = new AlertDialog.Builder(this);
		}
		
		if (id == 100) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_invalid_id);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 110) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_invalid_pass);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 120) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_login_fail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 130) {
			// A new view is inflated each time alert 130 opens, and findPassField is reassigned to
			// its text field, so the field always points at the dialog now being shown.
			View popupView = getLayoutInflater().inflate(R.layout.dialog_id, null);
			findPassField = (EditText)popupView.findViewById(R.id.et_findpass);
			
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_account_findpass);
			alertBuilder.setView(popupView);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new FindPassOkListener(this));
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new LoginNoopDialogListener(this));
		} else if (id == 140) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.error_unknown);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 150) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			// foundEmail is placed straight before the resource text, so a null foundEmail shows as
			// "null".
			alertBuilder.setMessage(foundEmail + getString(R.string.dialogalert_account_findpass_result));
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 160) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_account_notfound);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LoginNoopDialogListener(this));
		} else if (id == 170) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			String message = String.format(getString(R.string.format_uniqueid), uniqueId);  
			alertBuilder.setMessage(message);
			// Both buttons get listeners built with this activity, so their handlers can reach
			// uniqueId and the other activity state.
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new UniqueIdOkListener(this));
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new UniqueIdCancelListener(this));
		}
		
		alertBuilder.show();
	}
}
