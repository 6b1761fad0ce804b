/*
 * Spinner listener that keeps ZoneListActivity's itemCode in step with the chosen goods.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

class ZoneListSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ZoneListActivity activity;

    ZoneListSpinnerListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, indexes goodsIds, so ids must match positions there;
        // onNothingSelected keeps the last code.
        activity.itemCode = activity.goodsIds.get((int) id).toString();
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
