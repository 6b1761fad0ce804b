/*
 * OK-button handler for the JavaScript confirm dialog built by GiftPaymentChromeClient2; it
 * confirms the captured JsResult, so the page's confirm() call returns true.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiftPaymentConfirmOkListener2 implements DialogInterface.OnClickListener
{
    private final JsResult result;
    final GiftPaymentChromeClient2 chromeClient;

    GiftPaymentConfirmOkListener2(GiftPaymentChromeClient2 chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.result.confirm();
    }
}
