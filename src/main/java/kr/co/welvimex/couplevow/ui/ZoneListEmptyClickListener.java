/*
 * Dialog listener that ignores both button clicks and cancel, so the dialog closes and
 * ZoneListActivity's state is left as it was.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class ZoneListEmptyClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    final ZoneListActivity activity;

    ZoneListEmptyClickListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    /**
     * No action on a click.
     */
    public void onClick(DialogInterface dialog, int which) {

    }

    /** Nor on cancel. */
    public void onCancel(DialogInterface dialog) {
    }
}
