/*
 * Handles hardware keys for the zone screen's text fields: Back in cityEdit or nameEdit hides the
 * suggestions, and Enter in searchKeyEdit hides the soft keyboard.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BDZoneKeyListener implements View.OnKeyListener{

	final BDZoneAddActivity activity;

	BDZoneKeyListener(BDZoneAddActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v.equals(activity.cityEdit) || v.equals(activity.nameEdit)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				activity.setSuggestionsVisible(false);
				// Returning true consumes Back here, so it hides the list instead of reaching the
				// activity.
				return true;
			}
		}
		if (v.equals(activity.searchKeyEdit)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER :
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.searchKeyEdit.getWindowToken(), 0);
				return true;
			}
		}
		// Every other key in these views, and every key in any other view, falls through to
		// default handling.
		return false;
	}

}
