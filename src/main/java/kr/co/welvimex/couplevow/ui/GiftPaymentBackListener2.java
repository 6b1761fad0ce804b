/*
 * Click handler that sends a view click in GiftPaymentActivity2 through that activity's own
 * back-press handling.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class GiftPaymentBackListener2 implements View.OnClickListener
{
    final GiftPaymentActivity2 activity;

    GiftPaymentBackListener2(GiftPaymentActivity2 activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.onBackPressed();
    }
}
