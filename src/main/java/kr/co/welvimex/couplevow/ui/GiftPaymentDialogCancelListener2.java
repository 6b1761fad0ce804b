/*
 * Cancel handler for the GiftPaymentChromeClient2 confirm dialog that runs when it is dismissed by
 * back or an outside touch, cancelling the JsResult so confirm() returns false.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiftPaymentDialogCancelListener2 implements DialogInterface.OnCancelListener
{
    private final JsResult result;
    final GiftPaymentChromeClient2 chromeClient;

    GiftPaymentDialogCancelListener2(GiftPaymentChromeClient2 chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onCancel(DialogInterface dialog)
    {
        this.result.cancel();
    }
}
