/*
 * WebViewClient for GiftPaymentActivity2 that logs page loads and intercepts every URL the page
 * tries to open. Each URL is dispatched on the text before its first colon: some app schemes
 * either open the matching app or, when isPackageInstalled returns 0, send the user to an install
 * page, and other non-web schemes go to any app that handles them. Any failure in that dispatch is
 * only logged. A load error swaps in a bundled error page and removes the loading dialog 200.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.util.AppLogger;

class GiftPaymentWebClient2 extends WebViewClient
{
    final GiftPaymentActivity2 activity;

    GiftPaymentWebClient2(GiftPaymentActivity2 activity)
    {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        // Trace logging here and below runs only while AppPaths.useExternalStorage is true.
        if (AppPaths.useExternalStorage == true)
            AppLogger.verboseTrace("mun", "onPageFinished : " + url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        if (AppPaths.useExternalStorage == true)
            AppLogger.verboseTrace("mun", "onPageStarted : " + url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (AppPaths.useExternalStorage == true)
            AppLogger.error("mun", "shouldOverrideUrlLoading : " + url);

        try
        {
            String scheme = url.split(":")[0];
            Intent intent;

            if (scheme.equals("ispmobile"))
            {
                // A result of 0 is treated as not installed, so the store listing for that package
                // opens instead of the original URL.
                if (activity.isPackageInstalled("kvp.jjy.MispAndroid320") == 0)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));
                    activity.startActivity(intent);
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                    // After the URL is handed to the installed app, the WebView switches to the
                    // bundled err2.html page.
                    activity.webView.loadUrl("file:///android_asset/www/err2.html");
                }

            }
            else if (scheme.equals("market"))
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
            else if ((scheme.equals("vguardcheck")) || (scheme.equals("vguardstart")))
            {
                // Both vguard schemes share one check against the same package.
                if (activity.isPackageInstalled("kr.co.shiftworks.vguardweb") == 0)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"));
                    activity.startActivity(intent);
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }
            }
            else if (scheme.equals("ahnlabv3mobile"))
            {
                if (activity.isPackageInstalled("com.android.ahnlabv3mobileplus") == 0)
                {
                    // When this package is missing, the user is sent to a web download page rather
                    // than a store listing.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.ahnlab.com/kr/site/download/download.do"));
                    activity.startActivity(intent);
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }

            }
            else if ((!scheme.equals("http")) && (!scheme.equals("https")))
            {
                // Any other non-web scheme becomes a browsable VIEW intent; component and selector
                // are cleared so normal intent resolution picks the handling app.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            // startActivity throws when no app can handle the intent; that and any parse failure
            // end up here and are only logged, and the method still returns true.
            if (AppPaths.useExternalStorage == true)
                AppLogger.error("mun", url);

            if (AppPaths.useExternalStorage == true)
                AppLogger.error("mun", e.toString());
        }

        // Returning true for every URL means the WebView loads none of them itself; only the
        // intents started above act on them.
        return true;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if (AppPaths.useExternalStorage == true)
            AppLogger.error("mun", "fffffffffffff : " + failingUrl);

        // err.html replaces the failed page, and removing dialog 200 closes the loading dialog
        // that GiftPaymentChromeClient2 shows while progress is below 99.
        activity.webView.loadUrl("file:///android_asset/www/err.html");
        activity.removeDialog(200);

        AppLogger.verboseTrace("ui", "onReceivedError errorCode = " + errorCode + ",  description = " + description + ", failingUrl = " + failingUrl);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
