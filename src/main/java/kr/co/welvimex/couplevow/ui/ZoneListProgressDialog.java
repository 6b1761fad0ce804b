/*
 * Progress dialog for ZoneListActivity that asks the activity for the used items when the back key
 * closes it.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class ZoneListProgressDialog extends ProgressDialog {

    final ZoneListActivity activity;

    ZoneListProgressDialog(ZoneListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onBackPressed() {
        // requestUsingItems runs first, then super.onBackPressed cancels the dialog as usual.
        activity.requestUsingItems();
        super.onBackPressed();
    }
}
