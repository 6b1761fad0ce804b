/*
 * Keeps activity.selectedItem in step with the selection. The row id is used as an index into
 * activity.itemCodes, and that entry's string form is stored. Clearing the selection changes
 * nothing.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryCategorySelectListener implements AdapterView.OnItemSelectedListener{
	final HistoryLocationViewActivity activity;
 
    HistoryCategorySelectListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	
 	public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
		activity.selectedItem = activity.itemCodes.get((int)id).toString();
	}
	public void onNothingSelected(AdapterView parent) {}
}
