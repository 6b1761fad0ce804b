/*
 * Keeps the activity's joinIso in step with the partner-country spinner selection.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

class CoupleNumberJoinCountryListener implements AdapterView.OnItemSelectedListener {
    final CoupleNumberActivity activity;

    CoupleNumberJoinCountryListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Indexes countryCodes by the row id cast to int, not by position, so the adapter's ids must
     * line up with countryCodes indexes.
     */
    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        // joinIso is the country code applied to the partner's number on save.
        activity.joinIso = activity.countryCodes.get((int)id).toString();
    }

    /**
     * With nothing selected, joinIso keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
