/*
 * Stores the tapped slot in pendingItem, then sends an app-version request built from the stored
 * join_id while progress dialog 200 shows. The request is kept in pendingRequest. If sending
 * throws, the dialog is removed and alert 194 appears.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.prefs.Prefs;

/** A row of the call-log list: asks the partner's app version first, then the purchase follows. */
class CallLogBuyItemClickListener implements AdapterView.OnItemClickListener {

	final CallLogBuyActivity activity;

	CallLogBuyItemClickListener(CallLogBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pendingItem = activity.items.get(position);
		// When the preference is missing, the request is built from an empty join_id.
		activity.pendingRequest = ReqApp.getAppVersion(Prefs.getString("join_id", ""));
		activity.showDialog(200);
		try {
			RequestManager.getInstance().sendRequest(activity.pendingRequest);
		} catch (ErrorException e) {
			activity.removeDialog(200);
			activity.showAlert(194);
		}
	}
}
