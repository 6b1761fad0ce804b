package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses the row id, not the position, as the index into countryCodes, so the two must coincide for
 * this adapter.
 */
class CoupleNumberItemSelectedListener1 implements AdapterView.OnItemSelectedListener {
    final CoupleNumberActivity activity;

    CoupleNumberItemSelectedListener1(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // secondNumber is the country code applied to the partner's number on save.
        activity.secondNumber = activity.countryCodes.get((int)l).toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
