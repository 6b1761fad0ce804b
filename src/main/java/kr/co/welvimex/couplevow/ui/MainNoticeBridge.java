package kr.co.welvimex.couplevow.ui;

import android.webkit.JavascriptInterface;
import kr.co.welvimex.util.AppLogger;

/** The "HTMLOUT" object of the notice page: MainWebViewClient hands it the loaded page. */
class MainNoticeBridge {

	@JavascriptInterface
	public void showHTML(String html) {
		AppLogger.debug("MainActivity", "notice page: " + html.length() + " chars");
	}
}
