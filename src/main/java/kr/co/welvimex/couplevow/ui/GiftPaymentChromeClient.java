/*
 * WebChromeClient for GiftPaymentActivity that mirrors page-load progress into the activity and
 * turns JavaScript alert and confirm calls into native AlertDialogs. Progress below 99 keeps the
 * progress bar visible and dialog 200 shown; at 99 or more both are removed. Confirm dialogs route
 * OK, Cancel and back-out to separate listeners that all settle the same JsResult.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GiftPaymentChromeClient extends WebChromeClient
{
    final GiftPaymentActivity activity;

    GiftPaymentChromeClient(GiftPaymentActivity activity)
    {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress)
    {
        // Activity.setProgress expects 0 to 10000, so page progress 0 to 100 is scaled by 100, for
        // example 45 becomes 4500.
        this.activity.setProgress(progress * 100);

        // The threshold is 99, not 100, so a page reporting 99 already counts as loaded.
        if (progress >= 99)
        {
            this.activity.removeDialog(200);
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.showDialog(200);
        }

        this.activity.progressBar.setProgress(progress);
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new GiftPaymentAlertOkListener(this, result));
        builder.create().show();
        // The JsResult is confirmed right away, so the script resumes without waiting for the
        // button press.
        result.confirm();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new GiftPaymentConfirmOkListener(this, result)).setNegativeButton(android.R.string.cancel, new GiftPaymentConfirmCancelListener(this, result)).create();
        dialog.setOnCancelListener(new GiftPaymentDialogCancelListener(this, result));
        dialog.show();
        // Returning true tells the WebView this client has taken over the confirm dialog.
        return true;
    }
}
