package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets number, the country code applied to the user's own number on save. The row id indexes
 * countryCodes.
 */
class CoupleNumberItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
	final CoupleNumberActivity activity;

    CoupleNumberItemSelectedListener2(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        activity.number = activity.countryCodes.get((int)l).toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
