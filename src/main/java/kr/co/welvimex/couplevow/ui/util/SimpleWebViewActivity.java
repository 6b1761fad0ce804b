/*
 * Full-screen WebView screen that shows either inline HTML or a URL loaded by GET or POST, chosen
 * from the launching intent's extras. onCreate enables JavaScript and sets up the "AppInterface"
 * bridge, PageClient for navigation and JsDialogChromeClient for alert and confirm. It then starts
 * the load and shows a progress dialog, which PageClient hides when a page finishes. PageClient
 * also records the first finished URL, and onBackPressed uses it to choose between finishing and
 * going back in history. The options menu offers a debug-report item only while reportMenuEnabled
 * is set.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kr.co.welvimex.couplevow.R;

import kr.co.welvimex.util.AppLogger;
import kr.co.welvimex.util.BugReportManager;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class SimpleWebViewActivity extends Activity {

    /**
     * This log tag is shared with PageClient and JsDialogChromeClient.
     */
    static final String TAG = "GenericWebViewActivity";

    private WebView webView = null;
    /**
     * Both clients get this activity when the fields are initialised, before onCreate. They call
     * back into it later to set firstUrl, hide the progress dialog and run dialogs on the UI
     * thread.
     */
    private WebViewClient webViewClient = new PageClient(this);
    private WebChromeClient webChromeClient = new JsDialogChromeClient(this);

    private String postData;
    private String url;
    /**
     * Package-private so PageClient can set it. It stays null until the first page finishes
     * loading.
     */
    String firstUrl;
    private ProgressDialog progressDialog;
    /** Set by the page (AppInterface.enableReportMenu): the options menu then offers the debug-report item. */
    volatile boolean reportMenuEnabled;

    /**
     * Starts the activity with inline content only and sets no webview_url extra, so onCreate
     * takes the loadData branch. A negative requestCode, for example -1, uses startActivity, while
     * 0 or more uses startActivityForResult.
     */
    public static void start(Activity fromActivity,
                             int requestCode,
                             String htmlData,
                             String mimeType) {
        Intent intent = new Intent(fromActivity, SimpleWebViewActivity.class);
        intent.putExtra("webview_data", htmlData);
        intent.putExtra("webview_mimetype", mimeType);
        if (requestCode < 0) {
            fromActivity.startActivity(intent);
        } else
            fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_ui);

        // create webview
        WebView localWebView = (WebView) findViewById(R.id.wv_webview01);
        // Makes the WebView take focus when touched; see TouchFocusListener.
        localWebView.setOnTouchListener(new TouchFocusListener(this));
        localWebView.setWebViewClient(webViewClient);
        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.setVerticalScrollbarOverlay(true);
        localWebView.setHorizontalScrollBarEnabled(false);
        localWebView.addJavascriptInterface(new MyJavascriptInterface(this), "AppInterface");
        localWebView.setWebChromeClient(webChromeClient);
        // When webview_url is absent the intent carries inline data. When it is present the page
        // is fetched from the network, by POST if webview_postdata is also present and by GET
        // otherwise.
        url = this.getIntent().getStringExtra("webview_url");

        // load content
        if (url == null) {
            // Clearing firstUrl lets PageClient record the first page of this load.
            firstUrl = null;
            String htmlData = getIntent().getStringExtra("webview_data");
            String mimeType = getIntent().getStringExtra("webview_mimetype");

            AppLogger.verboseTrace(TAG, "||| DATA: " + mimeType + " " + htmlData);
            localWebView.loadData(htmlData, mimeType, "UTF-8");
        } else {
            postData = getIntent().getStringExtra("webview_postdata");
            firstUrl = null;
            if (postData == null) {
                AppLogger.verboseTrace(TAG, "||| GET: " + url);
                localWebView.loadUrl(url);
            } else {
                AppLogger.verboseTrace(TAG, "||| POST: " + url);
                localWebView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
            }
        }
        // The field is set only after setup is complete, and onBackPressed reads it.
        webView = localWebView;

        // Shown after the load has started and hidden by PageClient.onPageFinished.
        showProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listed locales and the device's default locale string, for example ko_KR, are only
        // written to the verbose log.
        List<Locale> supportedLocale = Arrays.asList(
                Locale.CHINA,
                Locale.CHINESE,
                Locale.TRADITIONAL_CHINESE,
                Locale.TAIWAN,
                Locale.JAPAN,
                Locale.JAPANESE,
                Locale.KOREA,
                Locale.KOREAN);
        AppLogger.verboseTrace(TAG, "||| Supported Locales: " + String.valueOf(supportedLocale));

        String currentLocale = Locale.getDefault().toString();
        AppLogger.verboseTrace(TAG, "||| Current Locale: " + currentLocale);
    }

    @Override
    public void onBackPressed() {

        String urlNow = webView.getOriginalUrl();

        AppLogger.verboseTrace(TAG, "||| onBackPressed: urlNow=" + urlNow + " " + this.firstUrl);

        // On the first finished page, back closes the activity with RESULT_OK even when history
        // exists. If no page has finished yet, firstUrl is null and the history check decides.
        if (this.firstUrl != null && this.firstUrl.equals(urlNow)) {
            // finish without action
            this.setResult(RESULT_OK);
            finish();
            AppLogger.verboseTrace(TAG, "||| finish() from onBackPressed" +
                    ", back from first page");
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every call so the debug item is not added twice. Returning false
        // stops the menu from being shown.
        menu.clear();
        if (reportMenuEnabled) {
            BugReportManager.getInstance(this).addDebugMenuItem(this, menu);
        }
        return reportMenuEnabled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // BugReportManager gets the first chance to handle the item, and anything it does not
        // handle falls back to the default handling.
        return BugReportManager.getInstance(this).handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    private void showProgressDialog() {
        // A single dialog instance is created once and reused on later calls. The back key can
        // cancel it, but an outside touch cannot.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getText(R.string.dialogprogress_waiting));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Package-private and final so that PageClient can call it.
     */
    final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
