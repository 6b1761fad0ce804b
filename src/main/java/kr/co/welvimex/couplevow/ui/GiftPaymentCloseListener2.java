/*
 * Click handler that closes GiftPaymentActivity2 directly with finish(), bypassing its back-press
 * handling.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class GiftPaymentCloseListener2 implements View.OnClickListener
{
    final GiftPaymentActivity2 activity;

    GiftPaymentCloseListener2(GiftPaymentActivity2 activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
}
