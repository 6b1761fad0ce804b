/*
 * OK-button handler for the JavaScript confirm dialog built by GiftPaymentChromeClient; it
 * confirms the captured JsResult, so the page's confirm() call returns true.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiftPaymentConfirmOkListener implements DialogInterface.OnClickListener
{
    private final JsResult result;
    final GiftPaymentChromeClient chromeClient;

    GiftPaymentConfirmOkListener(GiftPaymentChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        result.confirm();
    }
}
