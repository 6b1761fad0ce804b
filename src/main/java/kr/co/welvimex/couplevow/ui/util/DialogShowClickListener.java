/*
 * Shows a prebuilt AlertDialog each time the attached view is clicked; InviteDialog attaches it to
 * its phonebook button so a tap opens the contact picker list.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.app.AlertDialog;
import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
    final InviteDialog dialog;
    private final AlertDialog alertDialog;

    DialogShowClickListener(InviteDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.show();
    }
}
