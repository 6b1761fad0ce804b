/*
 * Steers the payment WebView. Each navigation is intercepted and handed to outside apps or the
 * store based on its scheme, and page start and finish drive loading dialogs 222 and 223. When the
 * pay page starts or the result page finishes, a credential key request and then a point request
 * are sent for the stored call number. After each page finishes, the page HTML is passed to
 * showHTML of the JavaScript interface named demo. Load errors swap in a local error page.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedList;

import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

public class PaymentWebViewClient extends WebViewClient {
	final PaymentActivity activity;

	public PaymentWebViewClient(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String[] urlParts = url.split(":");
		
		if (activity.ready) AppLogger.verboseTrace("dev", "shouldOverrideUrlLoading:" + url);
		if (urlParts[0].equals("ispmobile")) {
			// When isPackageInstalled returns 0, the WebView is reset and the store page for that
			// package opens; otherwise the URL itself goes to the system and the WebView is
			// blanked with empty HTML.
			if (activity.isPackageInstalled("kvp.jjy.MispAndroid320") == 0) {
				activity.initWebView();
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=kvp.jjy.MispAndroid320")); 
                activity.startActivityForResult(intent, 320);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivityForResult(intent, 330);
				activity.webView.loadData("","text/html", "utf-8");
			}
		} else if (urlParts[0].equals("market")) {
			activity.initWebView();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivityForResult(intent, 320);
		} else if (urlParts[0].equals("vguardcheck") || urlParts[0].equals("vguardstart")) {
			if( activity.isPackageInstalled("kr.co.shiftworks.vguardweb") == 0 ) {
				activity.initWebView();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"));
				activity.startActivityForResult(intent, 320);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivityForResult(intent, 320);
			}
		} else if (urlParts[0].equals("ahnlabv3mobile")) {
			// In this branch a 0 result opens a web download page instead of a store link.
			if( activity.isPackageInstalled("com.android.ahnlabv3mobileplus") == 0 ) {
				activity.initWebView();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://m.ahnlab.com/kr/site/download/download.do")); 
                activity.startActivityForResult(intent, 320);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivityForResult(intent, 320);
			}
		} else if (url.contains("payinfo.php")) {
			
		} else {
			// Any other URL, including plain http ones, leaves the app through ACTION_VIEW with
			// request code 320.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivityForResult(intent, 320);
		}

		// Returning true for every URL means the WebView never follows a page link on its own.
		return true;
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.ready) AppLogger.verboseTrace("dev", "onPageStarted:" + url);
		// Entering the pay page sends ReqCredentialKey and then ReqGetPoint; an ErrorException
		// skips any remaining request and is only printed.
		if (url.equals("https://payment.example/couplepay/couple/pay.php")) {
			LinkedList<Message2> arMessages = new LinkedList<Message2>();
			DBManager dbManager = DBManager.getInstance(activity.getApplicationContext());
			String callnumber = dbManager.getMyCallNumber();
			arMessages.add(new ReqCredentialKey(callnumber));
			arMessages.add(new ReqGetPoint());
			try {
				for (Message2 message : arMessages) {
					RequestManager.getInstance().request(message);
				}
			} catch (ErrorException e) {
				e.printStackTrace();
			}
		}
		
		activity.progressBar.setVisibility(View.VISIBLE);
		// The result page gets dialog 223 and any other page gets dialog 222.
		if (url.equals("http://push004.payment.example/couplepay/couple/couple_result.php")) {
			activity.showDialog(223);
		} else {
			activity.showDialog(222);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.ready) AppLogger.verboseTrace("dev", "onPageFinished:" + url);
		// Finishing the result page repeats the credential key and point requests and then removes
		// dialog 223.
		if (url.equals("http://push004.payment.example/couplepay/couple/couple_result.php")) {
			LinkedList<Message2> arMessages = new LinkedList<Message2>();
			DBManager dbManager = DBManager.getInstance(activity.getApplicationContext());
			String callnumber = dbManager.getMyCallNumber();
			arMessages.add(new ReqCredentialKey(callnumber));
			arMessages.add(new ReqGetPoint());
			
			try {
				for (Message2 message : arMessages) {
					RequestManager.getInstance().request(message);
				}
			} catch (ErrorException e) {
				e.printStackTrace();
			}
			activity.removeDialog(223);
		}
		
		// The page's inner HTML, wrapped in head tags, is handed to showHTML of the interface
		// registered as demo.
		activity.webView.loadUrl("javascript:window.demo.showHTML('<head>'+"
                + "document.getElementsByTagName('html')\t\t" + "[0].innerHTML+'</head>');");
        activity.progressBar.setVisibility(View.INVISIBLE);
        // Dialog 222 is removed on every finish, including the result page, which showed 223
        // instead.
        activity.removeDialog(222);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The failing URL is logged as a warning only when AppPaths.useExternalStorage is set; the
		// trace below logs the code and description in every case.
		if(AppPaths.useExternalStorage) AppLogger.warn("dev", "page fail : "+failingUrl);
		view.loadUrl("file:///android_asset/www/err.html");
		activity.removeDialog(222);
		AppLogger.verboseTrace("ui", "onReceivedError errorCode = " + String.valueOf(errorCode) + ", "
			+" description = " + description + ", failingUrl = " + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
