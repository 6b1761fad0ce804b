/*
 * Cancel-button handler for the JavaScript confirm dialog built by GiftPaymentChromeClient; it
 * cancels the captured JsResult, so the page's confirm() call returns false.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiftPaymentConfirmCancelListener implements DialogInterface.OnClickListener
{
    private final JsResult result;
    final GiftPaymentChromeClient chromeClient;

    GiftPaymentConfirmCancelListener(GiftPaymentChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        result.cancel();
    }
}
