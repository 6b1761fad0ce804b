/*
 * Progress dialog for HistoryLocationViewActivity whose back key first calls the activity's
 * requestUsingItems and then runs the dialog's default back handling.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class HistoryLocationProgressDialog extends ProgressDialog
{
    final HistoryLocationViewActivity activity;

    HistoryLocationProgressDialog(HistoryLocationViewActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    public void onBackPressed()
    {
        this.activity.requestUsingItems();
        super.onBackPressed();
    }
}
