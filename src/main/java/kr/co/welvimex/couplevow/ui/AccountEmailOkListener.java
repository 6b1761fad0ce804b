/*
 * Dialog click listener bound to an AccountActivity; its onClick body is empty, so a press runs no
 * code of its own.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AccountEmailOkListener implements DialogInterface.OnClickListener
{
    final AccountActivity activity;

    AccountEmailOkListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
