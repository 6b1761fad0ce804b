/*
 * Shows the native dialog for a page alert or confirm, titled "Alert" or "Confirm", with OK and
 * Cancel buttons. OK confirms the shared JsResult, while Cancel or a back-key cancel cancels it.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

class JsDialogRunnable implements Runnable {
    final JsDialogChromeClient chromeClient;
    private final WebView view;
    private final String title;
    private final String message;
    private final JsResult result;

    JsDialogRunnable(JsDialogChromeClient chromeClient, WebView view, final String title, final String message, final JsResult result) {
        this.chromeClient = chromeClient;
        this.view = view;
        this.title = title;
        this.message = message;
        this.result = result;
    }

    @Override
    public void run() {
        // The dialog is built with the WebView's own context, which ties it to the window that
        // hosts the page.
        Context context = view.getContext();
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsCancelClickListener(this, result)).create();
        // Cancelling without a button, for example with the back key, calls onCancel rather than a
        // button listener. This listener still resolves the result in that case.
        dlg.setOnCancelListener(new JsDismissListener(this, result));
        dlg.show();
    }
}
