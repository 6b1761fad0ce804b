/*
 * When btn_zonelist02 is clicked, opens WebViewActivity with webview_which 1018 for request code
 * 330. Clicks on any other view are ignored.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;

class CallLogWebViewClickListener implements View.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogWebViewClickListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_zonelist02) {
			Intent mIntent = new Intent(activity, WebViewActivity.class);
			mIntent.putExtra("webview_which", 1018);
			activity.startActivityForResult(mIntent, 330);
		}
	}

}
