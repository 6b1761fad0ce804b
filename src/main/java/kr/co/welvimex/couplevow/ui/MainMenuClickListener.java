/*
 * Opens one screen per main-menu button with a plain startActivity, so no result comes back to
 * MainActivity. MainActivity attaches a single instance to every id in MENU_IDS; a view whose id
 * matches no branch leaves the intent null and nothing starts.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.service.DataService;

/** Main screen menu: each entry opens the screen of the same name. */
class MainMenuClickListener implements View.OnClickListener {

	/**
	 * Each id here has its own branch in onClick; an id added here without a branch gives a button
	 * that does nothing.
	 */
	static final int[] MENU_IDS = { R.id.main_btn_location, R.id.main_btn_history, R.id.main_btn_zone,
			R.id.main_btn_smsfilter, R.id.main_btn_calllog, R.id.main_btn_board, R.id.main_btn_settings,
			R.id.main_btn_linkstate, R.id.main_btn_point };

	final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		if (id == R.id.main_btn_location) {
			intent = new Intent(activity, CurrentLocationViewActivity.class);
		} else if (id == R.id.main_btn_history) {
			intent = new Intent(activity, HistoryLocationViewActivity.class);
		} else if (id == R.id.main_btn_zone) {
			intent = new Intent(activity, ZoneListActivity.class);
		} else if (id == R.id.main_btn_smsfilter) {
			intent = new Intent(activity, SMSFilterActivity.class);
		} else if (id == R.id.main_btn_calllog) {
			intent = new Intent(activity, CallLogBuyActivity.class);
		} else if (id == R.id.main_btn_board) {
			intent = new Intent(activity, BoardActivity.class);
		} else if (id == R.id.main_btn_settings) {
			intent = new Intent(activity, SettingsActivity.class);
		} else if (id == R.id.main_btn_linkstate) {
			intent = new Intent(activity, LinkStateActivity.class);
			try {
				// The link-state screen receives the state read from DataService; when that call
				// throws ErrorException, 1006 is passed in its place.
				intent.putExtra("checksettings_which", DataService.get().getLinkState());
			} catch (ErrorException e) {
				intent.putExtra("checksettings_which", 1006);
			}
		} else if (id == R.id.main_btn_point) {
			intent = new Intent(activity, PointChargeActivity.class);
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
