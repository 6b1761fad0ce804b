package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.util.AppLogger;

/**
 * Hands non-web URL schemes from the page to other apps, and opens a store listing when a checked
 * package is reported as absent.
 */
class GiftPaymentWebClient2 extends WebViewClient
{
    final GiftPaymentActivity2 activity;

    GiftPaymentWebClient2(GiftPaymentActivity2 paramGiftPaymentActivity2)
    {
        activity = paramGiftPaymentActivity2;
    }

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        // Trace output is written only when AppPaths.useExternalStorage is true.
        if (AppPaths.useExternalStorage == true)
            AppLogger.verboseTrace("mun", "onPageFinished : " + url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        if (AppPaths.useExternalStorage == true)
            AppLogger.verboseTrace("mun", "onPageStarted : " + url);
    }

    /**
     * Always returns true, so the WebView itself never loads a URL that arrives here, http and
     * https included. Those two get no handling in this method.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (AppPaths.useExternalStorage == true)
            AppLogger.error("mun", "shouldOverrideUrlLoading : " + url);

        try
        {
            // The scheme is the text before the first colon. A URL without a colon yields the
            // whole string and falls through to the last branch.
            String str = url.split(":")[0];
            Intent localIntent;

            if (str.equals("ispmobile"))
            {
                // A result of 0 opens the store listing instead of the scheme URL.
                if (activity.isPackageInstalled("kvp.jjy.MispAndroid320") == 0)
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));
                    activity.startActivity(localIntent);
                }
                else
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(localIntent);
                    // After the scheme URL is handed off, the WebView shows the bundled err2 page.
                    activity.webView.loadUrl("file:///android_asset/www/err2.html");
                }

            }
            else if (str.equals("market"))
            {
                localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(localIntent);
            }
            else if ((str.equals("vguardcheck")) || (str.equals("vguardstart")))
            {
                if (activity.isPackageInstalled("kr.co.shiftworks.vguardweb") == 0)
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"));
                    activity.startActivity(localIntent);
                }
                else
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(localIntent);
                }
            }
            else if (str.equals("ahnlabv3mobile"))
            {
                if (activity.isPackageInstalled("com.android.ahnlabv3mobileplus") == 0)
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://m.ahnlab.com/kr/site/download/download.do"));
                    activity.startActivity(localIntent);
                }
                else
                {
                    localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(localIntent);
                }

            }
            else if ((!str.equals("http")) && (!str.equals("https")))
            {
                localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                localIntent.setComponent(null);
                localIntent.setSelector(null);
                activity.startActivity(localIntent);
            }
        }
        catch (Exception localException)
        {
            if (AppPaths.useExternalStorage == true)
                AppLogger.error("mun", url);

            if (AppPaths.useExternalStorage == true)
                AppLogger.error("mun", localException.toString());
        }

        return true;
    }

    /**
     * Any load error replaces the page with the bundled err page and removes dialog 200.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if (AppPaths.useExternalStorage == true)
            AppLogger.error("mun", "fffffffffffff : " + failingUrl);

        activity.webView.loadUrl("file:///android_asset/www/err.html");
        activity.removeDialog(200);

        AppLogger.verboseTrace("ui", "onReceivedError errorCode = " + errorCode + ",  description = " + description + ", failingUrl = " + failingUrl);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
