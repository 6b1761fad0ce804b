/*
 * Shows a page in a WebView whose URL and POST body come from the launching Intent's "url" and
 * "post" extras, with a WebViewClient and chrome client attached. reloadUrl later reloads that
 * same URL with a plain GET. isPackageInstalled reports whether a given package is on the device
 * as 1 or 0. The password prompt uses passwordChecked in the same way as the first gift screen:
 * onResume asks when the flag is true and a four-character password is stored, and a RESULT_OK
 * from request 300 clears the flag.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Config;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.util.AppLogger;

import org.apache.http.util.EncodingUtils;

public class GiftPaymentActivity2 extends Activity {
	ProgressBar progressBar;
	Button debugButton;
	Button backButton;
	Button closeButton;
	TextView webTextView;
	RelativeLayout rootLayout;
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Both clients are created with this activity when the instance is built and are attached in
	 * onCreate.
	 */
	private WebViewClient webViewClient = new GiftPaymentWebClient2(this);
	private WebChromeClient chromeClient = new GiftPaymentChromeClient2(this);
	private boolean passwordChecked = false;

	/** ProgressDialog - 대기중 상태 */
	private ProgressDialog progressDialog = null;
	/** WebView */
	WebView webView = null;
	int loadCount = 0;
	int pageLoaded = 0;
	/**
	 * URL from the "url" extra, reused by reloadUrl.
	 */
	String url="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giftpayment_ui);
		if (Config.useExternalStorage)
			AppLogger.verboseTrace("dev", "gift on GiftPaymentActivity2");

		debugButton = (Button) findViewById(R.id.btn_debug);
		backButton = (Button) findViewById(R.id.btn_back);
		closeButton = (Button) findViewById(R.id.btn_close);
		webTextView = (TextView) findViewById(R.id.wv_textview01);
		rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		webView = (WebView) findViewById(R.id.wv_webview01);

		webView.setOnTouchListener(new GiftPaymentTouchListener2(this));
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(chromeClient);

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		Intent intent = getIntent();
		// Both extras are required; a missing one throws a NullPointerException.
		url = intent.getExtras().get("url").toString();
		String postData = intent.getExtras().get("post").toString();
		// drop the leading character of the post body
		postData = postData.substring(1);

		if (Config.useExternalStorage)
			AppLogger.verboseTrace("dev", "url : " + url);
		if (Config.useExternalStorage)
			AppLogger.verboseTrace("dev", "post : " + postData);
		webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));

		backButton.setOnClickListener(new GiftPaymentBackListener2(this));
		closeButton.setOnClickListener(new GiftPaymentCloseListener2(this));
	}
	/**
	 * Loads the stored URL with GET, so the original POST body is not sent again, and sets
	 * pageLoaded to 1.
	 */
	public void reloadUrl() {

		pageLoaded = 1;
		if (Config.useExternalStorage)
			AppLogger.verboseTrace("dev", "goods_num : " + url);
		
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Preferences.getSettingsPwdStatus(this) != 0 && passwordChecked) {
			String pwd = Preferences.getSettingsPassword(this);
			if (pwd != null && pwd.length() == 4) {
				Intent intent = new Intent(this, PasswordActivity.class);
				intent.putExtra("password_text", 10);
				startActivityForResult(intent, 300);
				return;
			}
		}
		// Set after the check, so the first resume never prompts and later resumes do.
		passwordChecked = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 300:
				switch (resultCode) {
					case Activity.RESULT_OK:
						passwordChecked = false;
						break;
					case Activity.RESULT_CANCELED:
						break;
				}
				break;
			case 310:
				// every result steps back in the web history
				webView.goBack();
				webView.getUrl().contains("app_send");
				break;
			case 987: {
				if (this.filePathCallback != null) {
					Uri result = null;
					if (data != null && resultCode == RESULT_OK) {
						result = data.getData();
					}
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				}

				break;
			}
		}
	}


	/**
	 * Walks every installed application and returns 1 if any package name equals str, else 0; the
	 * loop does not stop at the first match, and str must be non-null because str.equals is
	 * called.
	 */
	public int isPackageInstalled(String str) {
		String pak = null;
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		int rev = 0;
		for (int i = 0; i < packages.size(); i++) {
			pak = packages.get(i).packageName;
			if ((str == pak) || str.equals(pak)) {
				rev = 1;
			}
		}

		return rev;
	}

	/** ProgressDialog생성 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 200 yields a dialog, a cancelable spinner with the waiting text; any other id
		// returns null.
		Dialog dialog = null;
		switch (id) {
			case 200:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getText(R.string.dialogprogress_waiting));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				dialog = progressDialog;
				break;
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// finish only marks the activity to close once this method returns, so the URL check below
		// still runs and can call reloadUrl.
		finish();
		if (webView.getVisibility() == View.INVISIBLE) {
			finish();
		}

		try {
			String url = webView.getUrl();
			if (Config.useExternalStorage)
				AppLogger.verboseTrace("dev", url);
			if (url == null) {
				url = "";
			}
			// Off the gift goods page, back reloads the stored URL instead of closing.
			if ((url.contains("http://api.service.example/board/boardlist/gift/goods.php"))) {
				finish();
			} else {
				try {
					reloadUrl();
				} catch (Exception ex) {
					if (Config.useExternalStorage)
						AppLogger.verboseTrace("dev", "err:" + ex.toString());
				}
			}
		} catch (Exception ex) {
			// Any failure while reading the URL closes the screen.
			finish();
		}
	}

}
