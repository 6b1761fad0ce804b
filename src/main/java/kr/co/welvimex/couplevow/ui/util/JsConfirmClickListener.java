/*
 * Positive-button handler for the page's JavaScript dialog. Confirming the JsResult releases the
 * waiting page, and a confirm() call then returns true.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final JsDialogRunnable runnable;
    private final JsResult result;

    JsConfirmClickListener(JsDialogRunnable runnable, JsResult result) {
        this.runnable = runnable;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
