/*
 * Script bridge for SimpleWebViewActivity: page script can log its HTML, switch on the activity's
 * report menu, and drive bug-report logging by counting, creating or deleting log files and
 * uploading a report labeled with the user's call number. As with any @JavascriptInterface method,
 * these run on a WebView background thread, not the main thread.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;
import kr.co.welvimex.util.BugReportManager;
import kr.co.welvimex.util.DoNotOptimizeThis;
import kr.co.welvimex.util.LogFiles;

/*package*/ class MyJavascriptInterface implements DoNotOptimizeThis {
    final SimpleWebViewActivity   activity;

    /*package*/ MyJavascriptInterface(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showHTML(String html) {
        // Only the length and at most the first 200 characters reach the log, fewer when the page
        // is shorter.
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| showHTML: " +
                html.length() + " " +
                html.substring(0, Math.min(html.length(), 200)));
    }

    @JavascriptInterface
    public void enableReportMenu() {
        AppLogger.verboseTrace(SimpleWebViewActivity.TAG, "||| enableReportMenu");
        activity.reportMenuEnabled = true;
    }

    @JavascriptInterface
    public String reportSize() {
        // The count goes back to script as text, so 3 log files arrive as "3".
        int size = LogFiles.countLogFiles();
        AppLogger.debug(SimpleWebViewActivity.TAG, "||| reportSize(): " + size);
        return String.valueOf(size);   //  return number of log files
    }

    @JavascriptInterface
    public void reportEnable() {
        AppLogger.debug(SimpleWebViewActivity.TAG, "||| reportEnable()");
        LogFiles.createDir();
    }

    @JavascriptInterface
    public void reportDisable() {
        AppLogger.debug(SimpleWebViewActivity.TAG, "||| reportDisable()");
        LogFiles.deleteAllAndExit();
    }

    @JavascriptInterface
    public void reportSend() {
        // Any exception from the lookup or the upload is logged and swallowed, so the script call
        // returns normally either way.
        try {
            Context ctx = activity.getApplicationContext();
            BugReportManager manager = BugReportManager.getInstance(ctx);
            String myCallNumber = DBManager.getInstance(ctx).getMyCallNumber();
            // The report is labeled with the stored own call number, the value
            // UniqueIdResponseListener writes through setMyCallNumber.
            manager.setUserName(myCallNumber);
            manager.uploadReport();
        } catch (Exception e) {
            AppLogger.error(SimpleWebViewActivity.TAG, "||| uploadReport failed: " + e);
        }
    }

}
