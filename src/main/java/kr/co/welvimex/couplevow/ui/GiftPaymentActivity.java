/*
 * Shows a gift-shop page in a WebView by posting a form built from the device locale, the two
 * phone numbers held by DBManager, the device identifier and the goods number from the launching
 * Intent. onCreate configures the views and calls submitGiftPayment once. onBackPressed closes the
 * screen on the shop page and otherwise posts the form again, so back returns to the shop page
 * instead of stepping through history. onResume and onActivityResult share passwordChecked:
 * returning to the screen with a four-character password set opens PasswordActivity (request 300),
 * and a RESULT_OK there clears the flag so the following onResume does not ask again.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Config;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

import org.apache.http.util.EncodingUtils;

public class GiftPaymentActivity extends Activity {
	ProgressBar progressBar;
	Button debugButton;
	Button backButton;
	Button closeButton;
	TextView webTextView;
	RelativeLayout rootLayout;
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Built when the instance is created, with this activity passed in, and attached to the
	 * WebView in onCreate.
	 */
	private WebChromeClient chromeClient = new GiftPaymentChromeClient(this);
	private boolean passwordChecked = false;
	/** ProgressDialog - 대기중 상태 */
	private ProgressDialog progressDialog = null;
	/** WebView */
	private WebView webView = null;
	int loadCount = 0;
	/**
	 * Set to 1 each time submitGiftPayment posts the form; nothing in this class resets it to 0.
	 */
	int pageLoaded=0;
	/**
	 * Goods number from the "goods_num" extra, sent as the num field of the form.
	 */
	String goodsNum="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giftpayment_ui);
		if (Config.useExternalStorage)
			AppLogger.verboseTrace("dev", "gift on GiftPaymentActivity");

		debugButton = (Button) findViewById(R.id.btn_debug);
		backButton = (Button) findViewById(R.id.btn_back);
		closeButton = (Button) findViewById(R.id.btn_close);
		webTextView = (TextView) findViewById(R.id.wv_textview01);
		rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		webView = (WebView) findViewById(R.id.wv_webview01);

		webView.setOnTouchListener(new GiftPaymentTouchListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(chromeClient);

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		Intent intent = getIntent();
		// Throws a NullPointerException when the Intent has no extras or no "goods_num" entry, so
		// callers must always supply it.
		goodsNum = intent.getExtras().get("goods_num").toString();
		// Runs after JavaScript and the chrome client are set up, so the first page loads with
		// them in place.
		submitGiftPayment();

		backButton.setOnClickListener(new GiftPaymentBackListener(this));
		closeButton.setOnClickListener(new GiftPaymentCloseListener(this));
	}
	/**
	 * Builds a form body of the form name=<own number>&name2=<master
	 * number>&country=<c>&imei=<id>&version=10000&num=<goods> and POSTs it to the shop goods page.
	 */
	public void submitGiftPayment() {
		String country="";
		// Locale.equals compares language and country together: zh_CN matches CHINA and gives
		// "china", ko_KR gives "korea", while zh_HK or en_GB match no case and fall through to
		// "usa".
		if ( Locale.getDefault().equals(Locale.CHINA)
				|| Locale.getDefault().equals(Locale.CHINESE)
				|| Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)
				|| Locale.getDefault().equals(Locale.TAIWAN) ) {
			country="china";
		}
		else if ( Locale.getDefault().equals(Locale.JAPAN)
				|| Locale.getDefault().equals(Locale.JAPANESE) ) {
			country="japan";
		}
		else if ( Locale.getDefault().equals(Locale.KOREA)
				|| Locale.getDefault().equals(Locale.KOREAN) ) {
			country="korea";
		} else {
			country="usa";
		}
		pageLoaded=1;
		String data="";

		DBManager db = DBManager.getInstance(this);
		String myphonenumber = db.getMyCallNumber();
		String masterphone="";
		masterphone = db.getMasterCallNumber();
		data="name="+myphonenumber;
		data+="&name2="+masterphone;
		data+="&country="+country;

		// phone
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null device id into the text "null" in the form.
		String deviceId = telManager.getDeviceId();
		data+="&imei=" + deviceId;

		data += "&version=10000";
		data+="&num="+goodsNum;
		webView.postUrl("http://api.service.example/board/boardlist/shop/goods2.php", EncodingUtils.getBytes(data, "BASE64"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// First resume after creation finds passwordChecked false, so no prompt and the flag
		// becomes true; later resumes prompt while the flag is true and a four-character password
		// is stored.
		if (Preferences.getSettingsPwdStatus(this) != 0 && passwordChecked) {
			String pwd = Preferences.getSettingsPassword(this);
			if (pwd != null && pwd.length() == 4) {
				Intent intent = new Intent(this, PasswordActivity.class);
				intent.putExtra("password_text", 10);
				startActivityForResult(intent, 300);
				return;
			}
		}
		passwordChecked = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 300:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// Clearing the flag lets the onResume that follows this result skip the
						// prompt; a cancel keeps it true, so the prompt comes back.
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
			case 320:
				if (resultCode == Activity.RESULT_OK) {
					passwordChecked = false;
				}
				break;
			case 987: {
				// Hands the chosen file's Uri, or null on cancel or no data, to the pending
				// callback and drops it so it is answered at most once.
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
		// A hidden WebView finishes the activity, though the steps below still run.
		if(webView.getVisibility()==View.INVISIBLE) {
			finish();
		}

		try {
			String url = webView.getUrl();
			if (Config.useExternalStorage) AppLogger.verboseTrace("dev", "back : "+url);
			// getUrl returns null before any page has loaded; the empty string keeps contains from
			// throwing.
			if (url == null) {
				url = "";
			}
			// On the shop goods page back closes the screen; on any other page the form is posted
			// again.
			if ( url.contains("http://api.service.example/board/boardlist/shop/goods2.php") ) {
				finish();
			} else {
				try {
					submitGiftPayment();
				} catch(Exception ex) {
					if (Config.useExternalStorage) AppLogger.verboseTrace("dev", "err:"+ex.toString());
				}
			}
		} catch(Exception ex) {
			// Any failure while reading the URL closes the screen.
			finish();
		}
	}

}
