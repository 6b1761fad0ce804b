package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Same effect as CoupleNumberJoinCountryListener: the row id indexes countryCodes and the code
 * goes to joinIso.
 */
class CoupleNumberKoreaCountryListener implements AdapterView.OnItemSelectedListener {
	final CoupleNumberActivity activity;

	CoupleNumberKoreaCountryListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        activity.joinIso = activity.countryCodes.get((int)id).toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
