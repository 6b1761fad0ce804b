/*
 * Handles the two payment screen buttons by view id. btn_payment01 returns RESULT_OK and closes
 * the screen. btn_payment02 opens WebViewActivity with webview_which 1023 for result code 310. Any
 * other id does nothing.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;

class PaymentButtonClickListener implements View.OnClickListener {
	final PaymentActivity activity;
	
	PaymentButtonClickListener(PaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_payment01) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (v.getId() == R.id.btn_payment02) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("webview_which", 1023);
			activity.startActivityForResult(intent, 310);
		}
	}

}
