/*
 * Shows WebView load progress on the nice payment screen and turns page alerts into toasts.
 */
package kr.co.welvimex.couplevow.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class PaymentNiceWebChromeClient extends WebChromeClient {
	final PaymentNiceActivity activity;
	
	public PaymentNiceWebChromeClient(PaymentNiceActivity activity) {
		this.activity = activity;
	}
	
	public void onProgressChanged(WebView view, int progress) {
		// Progress of 0 to 100 is scaled by 100 to the window's 0 to 10000 range, so 50 gives
		// 5000.
		activity.setProgress(progress*100);
		activity.progressBar.setProgress(progress);	
	}
	
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		// Confirming and returning true lets the script continue without the WebView's own alert
		// dialog.
		result.confirm();
		return true;
	}

}
