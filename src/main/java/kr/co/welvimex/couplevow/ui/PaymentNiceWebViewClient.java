/*
 * Steers the payment web view: shouldOverrideUrlLoading always returns true, so every navigation
 * is taken over and sent, by its scheme or text, to an external app, to the app store when that
 * app is absent, or back into this view. Page starts and finishes drive the progress bar and
 * progress dialogs 222 and 223. Both the start of the pay page and the finish of the result page
 * ask the server again for the credential key and points. Load errors swap in a bundled error
 * page.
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

public class PaymentNiceWebViewClient extends WebViewClient {
	
	final PaymentNiceActivity activity;
	
	public PaymentNiceWebViewClient(PaymentNiceActivity a) {
		activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// The part before the first colon, or the whole URL when it has none, picks the branch
		// below.
		String[] urlParts = url.split(":");
		
		if(activity.ready) {
			AppLogger.verboseTrace("dev", "shouldOverrideUrlLoading:" + url);
		} 

		if (urlParts[0].equals("ispmobile") ) {
		
			// ------------------------------------------------------------------------//
			// ISP가 설치  되어 있지 않을 때 설치하는 부분이며 market:// 은 ISP어플이  
			// 마켓에서 검색 됩니다.
			// ------------------------------------------------------------------------//
			
			// 설치되어 있는지 체크하고 
			if(activity.isPackageInstalled("kvp.jjy.MispAndroid320") == 0) {
				// A result of 0 resets the web view before the store opens; otherwise the original
				// URL launches the app under request code 330, the only branch using it, and the
				// page is blanked.
				activity.initWebView();

				// 없으면 구글 플레이 앱을 띄운다.
			    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));   
			    activity.startActivityForResult(intent, 320);
			} else {
				
				// ------------------------------------------------------------------------//
				// ISP앱 실행 부분, ISP 가 설치되어 있을 경우 ISP 앱을 실행하기 위한 부분입니다. 
				// ------------------------------------------------------------------------//                  
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
				activity.startActivityForResult(intent, 330);
				activity.webView.loadData("", "text/html", "utf-8");
			}
		} else if(urlParts[0].equals("market") == true) {/*마켓*/
			activity.initWebView();
			
		    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   
		    activity.startActivityForResult(intent, 320);
		} else if (urlParts[0].equals("vguardcheck") || urlParts[0].equals("vguardstart") ) { /*V Guard*/
			
			if(activity.isPackageInstalled("kr.co.shiftworks.vguardweb") == 0) {
				activity.initWebView();
				
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"));   
				activity.startActivityForResult(intent, 320);
			} else {
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   
				activity.startActivityForResult(intent, 320);
			}
		}else if (urlParts[0].equals("ahnlabv3mobile") ) {	/*안랩백신*/
			
			if( activity.isPackageInstalled("com.android.ahnlabv3mobileplus") == 0) {
				activity.initWebView();
				
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.ahnlab.com/kr/site/download/download.do"));   
				activity.startActivityForResult(intent, 320);
			} else { /*실행*/
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   
				activity.startActivityForResult(intent, 320);
			}
		} else if(url.contains("payinfo.php") ) {
			// payinfo.php 는 아무 처리도 하지 않음
		} else if((url != null) && (url.contains("vguard") || url.contains("droidxantivirus") ||
				url.contains("smshinhanansimclick://") || url.contains("v3mobile") || 
				url.endsWith(".apk") || url.contains("market://") || url.contains("ansimclick") ||
				url.startsWith("ispmobile") || url.contains("http://m.ahnlab.com/kr/site/download") )) {/*기타 백신 설치 경로*/
			  // Any URL with one of these markers opens with plain startActivity, so unlike the
			  // other branches no result returns to the activity.
			  final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		      activity.startActivity(intent);
				
		} else if(url.startsWith("nicepaysample://")){
			
			// The text after the prefix is taken as a full address; it is loaded here only when
			// its scheme is http or https, and anything else is dropped.
			String packageName = url.substring("nicepaysample://".length());
			String scheme = Uri.parse(packageName).getScheme();
			
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				view.clearView();
				view.loadUrl(packageName);
			}
		} else  {
			/*새창, 외부 애플리케이션 플레이시 사용*/
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   
      		// Every other URL, ordinary web pages included, leaves the web view and opens in
      		// whatever app handles it.
      		activity.startActivityForResult(intent, 320);
		}
		
		// Always true, so the web view never loads a clicked URL itself, even in branches that do
		// nothing, such as payinfo.php.
		return true;   
	}

  
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(activity.ready) {
			AppLogger.verboseTrace("dev", "onPageStarted:" + url);
		}
		// Exact string match; the key request goes first, and an ErrorException stops the loop, so
		// points are then not asked for either.
		if (url.equals("https://payment.example/couplepay/nicepay/pay.php")) {
			LinkedList<Message2> requests = new LinkedList<Message2>();
			String callNumber = DBManager.getInstance(activity.getApplicationContext()).getMyCallNumber();
			requests.add(new ReqCredentialKey(callNumber));
			requests.add(new ReqGetPoint());
			try {
				for(Message2 message : requests) {
					RequestManager.getInstance().sendRequest(message);
				}
			} catch (ErrorException e) {
				e.printStackTrace();
			}
		}
		
		activity.progressBar.setVisibility(View.VISIBLE);
		// The result page gets dialog 223, closed in onPageFinished; every other page gets 222.
		if (url.equals("http://push.service.example/couplepay/nicepay/DBResult.php")) {
			activity.showDialog(223);			
		} else {
			activity.showDialog(222);
		}
	}

	@Override		
	public void  onPageFinished(WebView view, String url) {
		if(activity.ready) {
			AppLogger.verboseTrace("dev", "onPageFinished:" + url);
		}		
		// The same two requests as at the pay page start, sent after the result page loads; dialog
		// 223 closes only here.
		if (url.equals("http://push.service.example/couplepay/nicepay/DBResult.php")) {
			LinkedList<Message2> requests = new LinkedList<Message2>();
			String callNumber = DBManager.getInstance(activity.getApplicationContext()).getMyCallNumber();
			requests.add(new ReqCredentialKey(callNumber));
			requests.add(new ReqGetPoint());
			try {
				for(Message2 message : requests) {
					RequestManager.getInstance().sendRequest(message);
				}
			} catch (ErrorException e) {
				e.printStackTrace();
			}

			activity.removeDialog(223);
		}		
		// Runs script in the loaded page that passes the inner markup of its html element to an
		// object named demo.
		activity.webView.loadUrl("javascript:window.demo.showHTML('<head>'+document.getElementsByTagName('html')\t\t"+
				  "[0].innerHTML+'</head>');");
		activity.progressBar.setVisibility(View.INVISIBLE);
		// 222 is removed on every finish, including the result page, which opened 223 instead.
		activity.removeDialog(222);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The failing URL is logged as an error only when external storage is in use; the trace
		// below logs it regardless of that flag.
		if (AppPaths.useExternalStorage) {
			AppLogger.error("dev", "page fail : " + failingUrl);
		}
		// A bundled error page replaces the failed one, and dialog 222 is closed.
		view.loadUrl("file:///android_asset/www/err.html");
		activity.removeDialog(222);
		AppLogger.verboseTrace("ui", "onReceivedError errorCode = " + errorCode + ",  description = " + description + ", failingUrl = " + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}   
	
}
