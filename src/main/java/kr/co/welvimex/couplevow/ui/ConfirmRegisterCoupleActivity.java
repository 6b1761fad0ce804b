/*
 * Waiting screen after a couple registration request: it shows the master id, a spinning progress
 * image, and buttons to send an SMS or cancel, each handled by a listener built with this
 * activity. When DBManager reports contract 2, onCreate sets RESULT_OK and finishes, yet the rest
 * of onCreate still runs because finish only schedules the close. A callback is registered with
 * RequestManager in onCreate and removed in onDestroy. sendSms works with progress dialog 210 and
 * alert 110.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.db.DBManager;

public class ConfirmRegisterCoupleActivity extends Activity {
	
	private Button sendSmsButton;
	private Button cancelButton;
	
	Context context;
	
	private AlertDialog.Builder alertBuilder = null;
	
	private ProgressDialog progressDialog = null;
	
	Message2 registerData = null;

	private ApiCallback stateListener = new ConfirmRegisterCallback(this);

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.confirmregistercouple_ui);
        
        context = this;
        
        DBManager dbManager = DBManager.getInstance(this);
        
		int contract = dbManager.getContract();
		
		@SuppressWarnings("unused")
		String me = dbManager.getMyCallNumber();
		@SuppressWarnings("unused")
		String other = dbManager.getMasterCallNumber();
		
		if (contract == 2)
		{
			setResult(RESULT_OK);
			finish();
		}
		
		TextView textView = (TextView)findViewById(R.id.tv_myid);
		
		// The view is shown only when the id is non-blank after trimming, and it gets the
		// untrimmed text. A blank id leaves the layout's visibility as it is.
		if (!"".equals(Preferences.getMasterId(context).trim()))
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(Preferences.getMasterId(context));
		}
		
		textView = (TextView)findViewById(R.id.tv_confirmregistercouple01);
		// The trimmed id fills the format string, so " abc " appears as "abc".
		textView.setText(String.format(getResources().getString(R.string.format_confirmregistercouple_doc), Preferences.getMasterId(context).trim()));
		
        sendSmsButton = (Button)findViewById(R.id.btn_sendsms);
        sendSmsButton.setOnClickListener(new ConfirmRegisterSmsButtonListener(this));
        
        cancelButton = (Button)findViewById(R.id.btn_registercancel);
        cancelButton.setOnClickListener(new ConfirmRegisterCancelButtonListener(this));
        
        // Rotates 0 to 350 degrees about the view's centre over 1500 ms, linear and endless, about
        // 233 degrees per second.
        RotateAnimation animation = new RotateAnimation(0, 350, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1500);
        
        ImageView imageview = (ImageView)findViewById(R.id.iv_progress);
        imageview.startAnimation(animation);

        RequestManager.getInstance().registerCallback(stateListener);
    }
	
	/**
	 * Both PendingIntents use request code 0 and no flags. Each call registers another
	 * SmsSendResultReceiver for the SMS_SENT broadcast.
	 */
	final void sendSms(String phoneNumber, String authorizeNum) {
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), 0);
        PendingIntent receivedIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), 0);
        
        registerReceiver(new SmsSendResultReceiver(this), new IntentFilter("SMS_SENT"));
        
        try {
			SmsManager smsManager = SmsManager.getDefault();
			// The full text is the localized install request, " : " and the code. sendTextMessage
			// throws IllegalArgumentException on an empty number or text, which lands in the catch
			// and triggers the bare-code retry.
			smsManager.sendTextMessage(phoneNumber, null,
					getResources().getString(R.string.sms_installrequest) + " : " +authorizeNum, sentIntent,
					receivedIntent);
		} catch (Exception e) {
			// retry with the bare code only
			try {
				// A failure here closes dialog 210 and shows alert 110.
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendTextMessage(phoneNumber, null,
						authorizeNum, sentIntent,
						receivedIntent);
			} catch (Exception e2) {
				removeDialog(210);
				showAlertDialog(110);
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds two progress dialogs: 200 with a send-information title, and 210 with only the
		// sending-SMS message. Both cancel on back but not on an outside touch, and any other id
		// returns null. removeDialog(210) in sendSms drops the cached 210 so a later showDialog
		// rebuilds it.
		Dialog dialog = null;
		
		switch (id)
    	{
    	case 200:
	    	progressDialog = new ProgressDialog(this);
	    	progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
	    	progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
	    	progressDialog.setIndeterminate(true);
	    	progressDialog.setCancelable(true);
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	
	    	dialog = progressDialog;
    		break;
    	case 210:
	    	progressDialog = new ProgressDialog(this);
	    	progressDialog.setMessage(getText(R.string.dialogprogress_sendsms));
	    	progressDialog.setIndeterminate(true);
	    	progressDialog.setCancelable(true);
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	
	    	dialog = progressDialog;
    		break;
    	}
		
		return dialog;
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
		RequestManager.getInstance().unregisterCallback(stateListener);
		
		super.onDestroy();
	}
	
	/**
	 * Null until dialog 120 is built; each build replaces it with the EditText from a newly
	 * inflated dialog_sendsms layout.
	 */
	public EditText smsCodeInput;
    
    /**
     * Builds a new alert on each call. 100 asks to confirm cancelling, with OK and Cancel. 110
     * reports a common failure. 120 adds the code entry layout with OK and Cancel. Any other id
     * shows an empty dialog.
     */
    final void showAlertDialog(int dialogId)
	{
		if (this != null)
		{
			alertBuilder = new AlertDialog.Builder(this);

			if (dialogId == 100)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_confirmcouplecancel);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ConfirmRegisterWithdrawListener(this));
				alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ConfirmRegisterNoopListener(this));
			}
			else if (dialogId == 110)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_commonfail);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ConfirmRegisterNoopListener(this));
			}
			else if (dialogId == 120)
            {
            	LayoutInflater inflater = getLayoutInflater();
            	View layout = inflater.inflate(R.layout.dialog_sendsms, null);
            	
            	smsCodeInput = (EditText)layout.findViewById(R.id.edt_semndsms01);
            	
            	alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.couplenumber_doc);
            	alertBuilder.setView(layout);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ConfirmRegisterSmsListener(this));
				alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ConfirmRegisterNoopListener(this));
            }
	
			alertBuilder.show();
		}
	}
}
