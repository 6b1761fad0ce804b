/*
 * Lets the user invite a contact by SMS or e-mail and shows the user's own id. onCreate collects
 * the phone contacts other than the device's own number into two lists kept at matching indexes,
 * one of display strings and one of InviteInfo entries, then shows the loading dialog and sends a
 * master-id request for the device's unique id through the RequestManager singleton, whose reply
 * goes to Invite3ResponseHandler. onDestroy removes that handler. sendInviteSms texts
 * recipientPhone an invitation carrying the stored master id and a download link, retries without
 * its bracketed header if the first send throws, and shows a failure toast if the retry throws
 * too.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.InviteInfo;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.ui.util.InviteCallback;

public class Invite3Activity extends Activity {

	/**
	 * Display strings, index-aligned with inviteInfos.
	 */
	ArrayList<String> displayNames;
	ArrayList<InviteInfo> inviteInfos;
	TextView myIdView;
	Context context;

	int dialogId = 200;
	private ProgressDialog loadingDialog = null;
	Message2 request = null;
	/**
	 * Recipient fields start empty; sendInviteSms sends to recipientPhone as it stands.
	 */
	String recipientEmail = "";
	String recipientPhone = "";

	View.OnClickListener clickListener = new Invite3ClickListener(this);
	/**
	 * Listeners are built with this activity when the instance is created, before onCreate runs.
	 */
	InviteCallback selectionListener = new Invite3ShareListener(this);
	private ApiCallback coupleListener = new Invite3ResponseHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite3_ui);
		context = this;
		RequestManager.getInstance().addListener(coupleListener);

		myIdView = (TextView) findViewById(R.id.tv_myid);

		((LinearLayout) findViewById(R.id.lay_invite_yesno)).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_invite_sms).setOnClickListener(clickListener);
		findViewById(R.id.btn_invite_email).setOnClickListener(clickListener);

		displayNames = new ArrayList<String>();
		inviteInfos = new ArrayList<InviteInfo>();
		// Must be non-null because myPhone.equals is called for each contact; a contact whose
		// phone is null is still kept, since equals(null) is false.
		String myPhone = AppUtils.getLocalPhoneNumber(this);
		// collect every contact except the own number
		for (HashMap<String, String> phone : AppUtils.getPhoneContacts(this)) {
			String contactPhone = phone.get("phone");
			if (!myPhone.equals(contactPhone)) {
				InviteInfo info = new InviteInfo();
				info.setSubject(phone.get("name"));
				info.setContent(contactPhone);
				// For a contact named Ann with phone 0101234 the entry reads "<Ann>0101234".
				displayNames.add("<" + info.getSubject() + ">" + info.getContent());
				inviteInfos.add(info);
			}
		}

		// Same flow as the other invite screen: the dialog stays up unless building or sending the
		// request throws ErrorException.
		showDialog(dialogId);
		// Cleared while the master-id request is pending.
		myIdView.setText("");
		String userId = AppUtils.getUniqueId(this);
		try {
			ReqApp reqAsync = ReqApp.getMasterId(userId);
			RequestManager.getInstance().sendRequest(reqAsync);
			request = reqAsync;
		} catch (ErrorException err) {
			removeDialog(dialogId);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		if (id == dialogId) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			dialog = loadingDialog;
		} else {
			dialog = null;
		}
		return dialog;
	}
	@Override
	protected void onDestroy() {
		RequestManager.getInstance().removeListener(coupleListener);
		super.onDestroy();
	}

	public void goToCoupleId() {
		Intent intent = new Intent(this, CoupleIdActivity.class);
		// CoupleIdActivity's result (a couple-request list) goes on to this screen's caller.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish();
	}

	public void sendInviteSms() {
		String invitaion = "";
		// Text is the invite label, a colon, the master id from Preferences, a space and the
		// download link.
		invitaion += context.getString(R.string.invite3_java_text03) + ":" + Preferences.getMasterId(context)
				+ " " + "http://www.service.example/down";

		// Both PendingIntents broadcast a bare action, SMS_SENT or SMS_DELIVERED, with request
		// code 0 and no flags; SmsManager fires them when the message is sent and when it is
		// delivered.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(
				"SMS_SENT"), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(
				"SMS_DELIVERED"), 0);
		try {
			// First try prefixes the install-request label in brackets, as "[label]" followed by
			// the invitation.
			SmsManager.getDefault().sendTextMessage(recipientPhone, null,
					"[" + getResources().getString(R.string.sms_installrequest) + "]" + invitaion,
					sentPI, deliveredPI);
		} catch(Exception ex) {
			// retry without the bracketed header
			try {
				SmsManager.getDefault().sendTextMessage(recipientPhone, null, invitaion, sentPI, deliveredPI);
			} catch(Exception ex2) {
				// With an empty recipientPhone, sendTextMessage throws IllegalArgumentException on
				// both tries, so the empty default ends in this toast.
				Toast.makeText(context, context.getString(R.string.dialogalert_commonfail), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
