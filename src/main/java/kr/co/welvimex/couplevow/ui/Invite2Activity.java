/*
 * Asks the server for the master id of the current device and lets the user answer a yes/no
 * prompt. onCreate registers Invite2ResponseHandler with the RequestManager singleton, shows the
 * loading dialog (id 200) and sends ReqApp.getMasterId for the device's unique id, so the reply
 * reaches the handler. onDestroy removes the handler again, so the singleton keeps no reference to
 * a closed screen. goToCoupleId replaces this screen with CoupleIdActivity and ends it with
 * RESULT_OK.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.app.ReqApp;

public class Invite2Activity extends Activity {

	EditText idEditText;
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the loading dialog only for
	 * this value.
	 */
	int dialogId = 200;
	private ProgressDialog loadingDialog = null;
	Context context;
	Message2 request = null;
	View.OnClickListener clickListener = new Invite2ClickListener(this);
	/**
	 * Same object is added in onCreate and removed in onDestroy; a different instance would not be
	 * removed.
	 */
	private ApiCallback coupleListener = new Invite2ResponseHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite2_ui);
		context = this;
		// Registered before the request below is sent, so the reply cannot arrive with no listener
		// in place.
		RequestManager.getInstance().addListener(coupleListener);

		idEditText = (EditText) findViewById(R.id.et_invite_id);

		((LinearLayout) findViewById(R.id.lay_invite_yesno)).setVisibility(View.VISIBLE);

		findViewById(R.id.btn_invite_yes).setOnClickListener(clickListener);
		findViewById(R.id.btn_invite_no).setOnClickListener(clickListener);

		// Shown before the request; if building or sending it throws ErrorException the dialog is
		// removed at once, otherwise it stays up here.
		showDialog(dialogId);
		String userId = AppUtils.getUniqueId(this);
		try {
			ReqApp reqAsync = ReqApp.getMasterId(userId);
			RequestManager.getInstance().sendRequest(reqAsync);
			// Holds the request only when sendRequest returned without throwing; it stays null on
			// failure.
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
			// The back key can dismiss the dialog, but touches outside it cannot.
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
		// Finishing right after the start takes this screen off the back stack, leaving
		// CoupleIdActivity in its place.
		finish();
	}

}
