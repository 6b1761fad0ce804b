/*
 * Hides the suggestion list whenever a view other than cityEdit or nameEdit gains focus; losing
 * focus changes nothing.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class BDZoneFocusListener implements View.OnFocusChangeListener{

	final BDZoneAddActivity activity;

	BDZoneFocusListener(BDZoneAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!v.equals(activity.cityEdit) && !v.equals(activity.nameEdit)) {
			if (hasFocus) {
				activity.setSuggestionsVisible(false);
			}
		}
	}

}
