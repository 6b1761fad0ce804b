/*
 * Key listener for the filter input that hides the soft keyboard when Enter is pressed.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
	
	final SMSFilterActivity activity;

	EnterKeyListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		
		// The key code alone is checked, so both the press and the release of Enter reach this
		// branch.
		case KeyEvent.KEYCODE_ENTER:
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.filterInput.getWindowToken(), 0);
			// Returning true consumes Enter so the field never receives it; other keys return
			// false and proceed normally.
			return true;
		default:
			break;
		}
		
		return false;
	}

}
