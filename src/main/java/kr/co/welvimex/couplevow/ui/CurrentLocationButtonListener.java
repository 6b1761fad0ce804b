package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;

/**
 * Help, refresh and filter buttons of the current-location screen.
 */
class CurrentLocationButtonListener implements View.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationButtonListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.currentloc_btn_help) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("webview_which", 1015);
			activity.startActivityForResult(intent, 310);
		} else if (v.getId() == R.id.currentloc_btn_refresh) {
			// With the unlimited-refresh item, or 200 points or more, the location is asked at once;
			// otherwise the unlimited-refresh purchase (dialog 250) is offered.
			int points = 0;
			try {
				points = RequestManager.getInstance().getPoints();
			} catch (ErrorException e) {
				e.printStackTrace();
			}
			if (Preferences.isRefreshUnlimitItemBuy(activity) || points >= 200)
				activity.showAlertDialog(291);
			else
				activity.showAlertDialog(250);
		} else if (v.getId() == R.id.currentloc_btn_filter) {
			activity.showAlertDialog(270);
		}
	}
}
