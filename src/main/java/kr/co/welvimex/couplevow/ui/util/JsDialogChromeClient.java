/*
 * Replaces WebView's built-in JavaScript alert and confirm dialogs. Each call is logged, then
 * JsDialogRunnable builds a native OK/Cancel dialog on the activity's UI thread and resolves the
 * page's JsResult from the user's choice.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kr.co.welvimex.util.AppLogger;

class JsDialogChromeClient extends WebChromeClient {
    final SimpleWebViewActivity activity;

    JsDialogChromeClient(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| onJsAlert: " + url + " " + message + " " + result);
        showJsDialog(view, "Alert", message, result);
        // Returning true tells WebView that the app shows the dialog itself. The page stays
        // blocked until one of the listeners confirms or cancels the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| onJsConfirm: " + url + " " + message + " " + result);
        showJsDialog(view, "Confirm", message, result);
        return true;
    }

    private void showJsDialog(final WebView view, final String title, final String message, final JsResult result) {
        // runOnUiThread runs the runnable at once when already on the UI thread; from any other
        // thread it posts it there.
        activity.runOnUiThread(new JsDialogRunnable(this, view, title, message, result));
    }
}
