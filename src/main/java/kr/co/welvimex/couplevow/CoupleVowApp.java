package kr.co.welvimex.couplevow;

import android.app.Application;

import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.prefs.Prefs;
import kr.co.welvimex.util.AppLogger;
import kr.co.welvimex.util.BugReportManager;
import kr.co.welvimex.util.CrashHandler;

/**
 * Runs what every other part needs first: the logger, the settings store, the crash log and the
 * debug-report check (which uploads a finished recording).
 */
public class CoupleVowApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.init(getPackageName(), AppPaths.debugLogging);
        Prefs.init(this);
        CrashHandler.install();
        // A report due now goes up under the stored number, as the help page's report call sends it.
        BugReportManager.getInstance(this).setUserName(DBManager.getInstance(this).getMyCallNumber());
        BugReportManager.getInstance(this).startIntervalCheck(false);
    }
}
