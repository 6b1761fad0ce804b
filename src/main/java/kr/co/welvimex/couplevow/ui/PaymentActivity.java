/*
 * Shows a payment web page and keeps the user's point balance fresh around it. onCreate binds the
 * layout and both buttons to one click listener, then initWebView sets up the WebView with a
 * JavaScript bridge, clients and a touch listener and calls postPayment, which POSTs the call
 * number, app version code, a device account name and the goods id from the intent. onResume asks
 * for the app password on re-entry and may send a credential request and then a point request.
 * onActivityResult clears the password flag, and result 330 also resends both requests and reloads
 * the page.
 */
package kr.co.welvimex.couplevow.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.LinkedList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.db.DBManager;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class PaymentActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;

	Context context;

	/**
	 * Holds whichever progress dialog onCreateDialog built last, for id 222 or 223.
	 */
	private ProgressDialog progressDialog = null;
	private Button firstButton = null;
	private Button secondButton = null;
	/**
	 * False on the first resume, so a fresh launch skips the password screen. Every resume that
	 * does not prompt sets it to true, and onActivityResult clears it so that returning from a
	 * child activity does not prompt.
	 */
	private boolean needsPassword = false;
	boolean ready= true;
	/**
	 * Goods id from the payment_which extra, sent as goodsid; after onCreate it is never null, and
	 * it is empty when the extra is missing.
	 */
	String paymentWhich = "";
	Handler handler = new Handler();
	/**
	 * One listener instance serves both payment buttons. It is created during field initialization
	 * with this activity, before onCreate runs.
	 */
	View.OnClickListener clickListener = new PaymentButtonClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_ui);

		context = this;
		
		paymentWhich = getIntent().getStringExtra("payment_which");
		if(paymentWhich == null) paymentWhich = "";
		
		webView = (WebView) findViewById(R.id.webview);

		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
		
		firstButton = (Button)findViewById(R.id.btn_payment01);
		secondButton = (Button)findViewById(R.id.btn_payment02);
		
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);

		// Must run after findViewById has assigned webView, because initWebView reads it and
		// immediately starts the first payment POST.
		initWebView();
	}

	@Override
	protected Dialog onCreateDialog(int dialogid) {
		// Only ids 222 and 223 yield a dialog; any other id returns null.
		Dialog dialog = null;

		// 222 can be cancelled with the back key and 223 cannot be cancelled at all; touching
		// outside dismisses neither.
		if (dialogid == 222) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getText(R.string.dialogprogress_waiting));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
		}
		else if (dialogid == 223) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getText(R.string.dialogprogress_waiting));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
		}
		return dialog;
	}

	public void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(true);
		// Exposes the bridge to page scripts as the JavaScript object demo.
		webView.addJavascriptInterface(new PaymentPriceBridge(this), "demo");
		webView.setWebChromeClient(new PaymentWebChromeClient(this));
		webView.setWebViewClient(new PaymentWebViewClient(this));
		webView.setOnTouchListener(new PaymentTouchListener(this));
		
		// Loading starts only here, so every setting and client above is in place before the first
		// page request.
		postPayment();
	}
	
	public void postPayment(){
		String id_val = DBManager.getInstance(PaymentActivity.this).getMyCallNumber();

		AccountManager mAccountManager = (AccountManager)getSystemService(ACCOUNT_SERVICE);
		Account[] accounts = mAccountManager.getAccounts();

		// first Gmail account on the device, if any
		String gmail = "";
		// Takes the first account whose lowercased name contains gmail.com and stops; with no
		// match, email is sent empty.
		for(Account account : accounts) {
			if(account.name != null && account.name.toLowerCase().contains("gmail.com") ){
				gmail = account.name;
				break;
			}

		}

		String idstr = "id=" + Uri.encode(id_val);

		PackageInfo pInfo = null;
		// versionCode of this package; if the package lookup fails, the form carries version 0.
		int version = 0;
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = pInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = 0;
		}
		// Example: id u1, version 12, no matching account and goods id A give
		// id=u1&version=12&email=&goodsid=A. id and email are percent-encoded, while goodsid is
		// appended as given.
		String post = idstr + "&version=" + version + "&email=" + Uri.encode(gmail) + "&goodsid=" + paymentWhich;
		// The body goes out as UTF-8 bytes in a POST, so the page receives the values as form
		// fields and not in the URL.
		webView.postUrl("https://payment.example/couplepay/couple/pay.php" ,EncodingUtils.getBytes(post, "UTF-8"));
	}
	
	/**
	 * Scans every installed application and returns 1 if any package name equals the argument,
	 * otherwise 0; the loop does not stop at a match, so each call walks the whole list.
	 */
	public int isPackageInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		int installed = 0;
		for (int i=0; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			if (packageName == packageInfo.packageName || packageName.equals(packageInfo.packageName))
				installed = 1;
		}
		return installed;
	}
	
	@Override
	public void onBackPressed() {
		// Away from the entry page and the local error page, back reposts the form to restart the
		// payment flow. On either of those pages, or before any URL has loaded, back closes the
		// activity.
		if (webView.getUrl() != null
				&& !webView.getUrl().equals("https://payment.example/couplepay/couple/pay.php")
				&& !webView.getUrl().equals("file:///android_asset/www/err.html"))
		postPayment();
		else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Prompts only when the password setting is on, this is not the first resume, and a stored
		// password of exactly four characters exists. It then returns at once and leaves
		// needsPassword true, so the prompt comes back unless PasswordActivity returns RESULT_OK.
		if (Preferences.getSettingsPwdStatus(this) != 0 && needsPassword) {
			String pwd = Preferences.getSettingsPassword(this);
			if (pwd != null && pwd.length() == 4) {
				Intent intent = new Intent(this, PasswordActivity.class);
				intent.putExtra("password_text", 10);
				startActivityForResult(intent, REQ_PASSWORD);
				return;
			}
		}
		// Reached whenever no prompt was started, so the next resume checks the password again.
		needsPassword = true;
		
		try {
			// The requests go out only while RequestManager reports status -1; the outer catch
			// covers an ErrorException thrown by that status check.
			if (RequestManager.getInstance().getStatus() == -1) {
				LinkedList<Message2> requestMessages = new LinkedList<Message2>();

				// id
				String callNumber = DBManager.getInstance(PaymentActivity.this)
						.getMyCallNumber();
				requestMessages.add(new ReqCredentialKey(callNumber));

				
					// point
					requestMessages.add(new ReqGetPoint());
				
				// send
				try {
					// Sent in list order, credential first; if request throws, the loop stops and
					// the point request is not sent.
					for (Message2 msg : requestMessages) {
						RequestManager.getInstance().request(msg);
					}
				} catch (ErrorException e) {
					e.printStackTrace();
				}
			}
		} catch (ErrorException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// request id
	private static final int REQ_PASSWORD  = 300;
	/**
	 * Codes 310, 320 and 330 are handled in onActivityResult, where only 330 does more than clear
	 * the password flag.
	 */
	private static final int REQ_CHARGE_20 = 310;
	private static final int REQ_CHARGE_50 = 320;
	private static final int REQ_CHARGE_100= 330;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android delivers this before onResume, so clearing needsPassword here suppresses the
		// prompt on the resume that follows the child activity.
		switch (requestCode) {
		// 패스워드체크에서 넘어왔다
		case REQ_PASSWORD:
			// A cancelled or failed check leaves needsPassword true, so the next onResume opens
			// PasswordActivity again.
			if (resultCode == RESULT_OK) {
				needsPassword = false;
			}
			break;
			// charge 20
		case REQ_CHARGE_20:
			needsPassword = false;
			break;

			// charge 50
		case REQ_CHARGE_50:
			needsPassword = false;
			break;

			// charge 100
		case REQ_CHARGE_100:
			// Besides clearing the flag, this refreshes credential and point as onResume does, but
			// without the status check, and then reloads the payment page.
			needsPassword = false;
			{
				LinkedList<Message2> requestMessages = new LinkedList<Message2>();

				// id
				String callNumber = DBManager.getInstance(PaymentActivity.this)
						.getMyCallNumber();
				requestMessages.add(new ReqCredentialKey(callNumber));

				
					// point
					requestMessages.add(new ReqGetPoint());
				
				// send
				try {
					for (Message2 msg : requestMessages) {
						RequestManager.getInstance().request(msg);
					}
				} catch (ErrorException e) {
					e.printStackTrace();
				}

				// Restarts the web flow with a fresh POST once both requests have been handed to
				// RequestManager.
				postPayment();
			}
			break;

		default:
			break;
		}
	}

}
