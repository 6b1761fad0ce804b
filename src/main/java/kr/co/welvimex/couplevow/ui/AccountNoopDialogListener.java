/*
 * Dialog button handler for AccountActivity whose click takes no action; the stored activity is
 * never used.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AccountNoopDialogListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountNoopDialogListener(AccountActivity accountactivity) {
        this.activity = accountactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
