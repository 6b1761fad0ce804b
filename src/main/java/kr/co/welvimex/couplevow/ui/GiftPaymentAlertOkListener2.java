/*
 * OK-button handler for the JavaScript alert dialog built by GiftPaymentChromeClient2; pressing it
 * confirms the JsResult that was captured when the alert was shown.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiftPaymentAlertOkListener2 implements DialogInterface.OnClickListener
{
    private final JsResult result;
    final GiftPaymentChromeClient2 chromeClient;

    GiftPaymentAlertOkListener2(GiftPaymentChromeClient2 chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.result.confirm();
    }
}
