/*
 * Keeps navigation inside the SimpleWebViewActivity's WebView and reports page progress back to
 * it. Every link is loaded in the same view. The first page that finishes is stored as the
 * activity's firstUrl, and each finished load hides the activity's progress dialog. Load errors
 * are only logged, and SSL errors go to the default WebViewClient handling.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.welvimex.util.AppLogger;

class PageClient extends WebViewClient {
    final SimpleWebViewActivity activity;

    PageClient(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| shouldOverrideUrlLoading: " + url);
        // Loading the URL here and returning true keeps links in this WebView instead of passing
        // them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| onPageFinished: " + url);

        // Remember the first finished page; back from it closes the activity
        if (activity.firstUrl == null) {
            AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| Found first_url as: " + url);
            activity.firstUrl = url;
        }

        // This runs on every finished load, including later navigations. hideProgressDialog does
        // nothing when no dialog is showing.
        activity.hideProgressDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| onPageStarted: " + url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| onReceivedError: " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
