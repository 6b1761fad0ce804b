/*
 * Click handler that sends a view click in GiftPaymentActivity through the activity's own
 * back-press handling.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class GiftPaymentBackListener implements View.OnClickListener
{
    final GiftPaymentActivity activity;

    GiftPaymentBackListener(GiftPaymentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.onBackPressed();
    }
}
