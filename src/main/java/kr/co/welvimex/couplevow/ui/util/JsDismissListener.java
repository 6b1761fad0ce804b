/*
 * Marks the page's JsResult as cancelled when the JavaScript dialog is cancelled without pressing
 * a button.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDismissListener implements DialogInterface.OnCancelListener {
    final JsDialogRunnable runnable;
    private final JsResult result;

    JsDismissListener(JsDialogRunnable runnable, JsResult result) {
        this.runnable = runnable;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
