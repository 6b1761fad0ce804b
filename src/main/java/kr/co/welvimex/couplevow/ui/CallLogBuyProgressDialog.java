/*
 * Progress dialog that asks the activity to requestUsingItems when Back is pressed, before the
 * default Back handling runs.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class CallLogBuyProgressDialog extends ProgressDialog{

	final CallLogBuyActivity activity;

	CallLogBuyProgressDialog(CallLogBuyActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onBackPressed(){
		activity.requestUsingItems();
		super.onBackPressed();
	}

}
