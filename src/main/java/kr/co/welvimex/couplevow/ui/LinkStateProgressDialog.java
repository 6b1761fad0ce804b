/*
 * Progress dialog whose back press also clears activity.checkedFlag, so LinkStateEventHandler
 * ignores later events from the abandoned reconnect.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class LinkStateProgressDialog extends ProgressDialog {
	final LinkStateActivity activity;

	LinkStateProgressDialog(LinkStateActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.checkedFlag = false;
	}
}
