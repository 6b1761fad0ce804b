/*
 * Click handler that closes GiftPaymentActivity directly with finish(), bypassing its back-press
 * handling.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class GiftPaymentCloseListener implements View.OnClickListener
{
    final GiftPaymentActivity activity;

    GiftPaymentCloseListener(GiftPaymentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
}
