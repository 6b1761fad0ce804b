package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets myIso, the country code applied to the user's own number on save. The row id indexes
 * countryCodes.
 */
class CoupleNumberMyCountryListener implements AdapterView.OnItemSelectedListener {
	final CoupleNumberActivity activity;

    CoupleNumberMyCountryListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        activity.myIso = activity.countryCodes.get((int)id).toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
