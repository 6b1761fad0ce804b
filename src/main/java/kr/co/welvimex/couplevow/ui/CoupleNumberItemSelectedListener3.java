package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Same effect as CoupleNumberItemSelectedListener1: the row id indexes countryCodes and the code
 * goes to secondNumber.
 */
class CoupleNumberItemSelectedListener3 implements AdapterView.OnItemSelectedListener {
	final CoupleNumberActivity activity;

	CoupleNumberItemSelectedListener3(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        activity.secondNumber = activity.countryCodes.get((int)l).toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
