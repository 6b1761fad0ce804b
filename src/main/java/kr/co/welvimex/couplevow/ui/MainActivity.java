/*
 * Drives the app's start flow and its main screen. Each checkAccountState pass retries the version
 * request, then, unless a step is already waiting, opens the first unfinished step as a
 * sub-activity or shows the main screen. onActivityResult clears the waiting flag and either
 * closes the app, chains the next invite screen, opens the request list, or posts another start
 * pass. The waiting flag is set before any step launches, so further checkAccountState calls
 * return early until that step comes back. The response listener and the two handlers' queued
 * messages live only between onCreate and onDestroy.
 */
package kr.co.welvimex.couplevow.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.LunarCalendar;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.RequestListData;
import kr.co.welvimex.couplevow.data.api.ReqGetVersion;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.util.AppLogger;

/**
 * Launcher. Starts the background service, checks the app version and walks the start flow
 * (agreement, account, couple link) before showing the main screen with the couple's info and
 * the menu of screens only it starts.
 */
public class MainActivity extends Activity {

	/**
	 * Request codes for the start-flow screens, matched again in onActivityResult.
	 */
	static final int REQ_AGREEMENT = 1;
	static final int REQ_LOGIN = 2;
	static final int REQ_INVITE = 3;
	static final int REQ_INVITE_NEXT = 4;
	static final int REQ_SHOWID = 5;

	/** Own id for the couple-request lookup (MainRequestHandler). */
	String myCallNumber;
	/** Outstanding app-server request whose reply MainResponseHandler waits for. */
	Message2 pendingRequest;
	/**
	 * Stays -1 when the package lookup in onCreate fails.
	 */
	int versionCode = -1;
	int pendingVersion;
	boolean updateDialogShown = false;
	/** Shown in place of the notice page when it fails to load. */
	View errorView;

	/** A start-flow screen or the lookup is under way; no new check until it returns. */
	boolean waiting = false;
	private boolean versionSent = false;
	private boolean noticeChecked = false;

	Handler requestHandler = new MainRequestHandler(this);
	Handler delayHandler = new MainDelayHandler(this);
	private Handler handler = new Handler();
	private ApiCallback responseListener = new MainResponseHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_ui);

		View.OnClickListener menuListener = new MainMenuClickListener(this);
		// Every id in MENU_IDS must exist in main_ui, since a null from findViewById would throw
		// here.
		for (int id : MainMenuClickListener.MENU_IDS) {
			findViewById(id).setOnClickListener(menuListener);
		}

		startService(new Intent(this, DataService.class));

		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Registered here and removed in onDestroy, so MainResponseHandler gets replies only while
		// this activity exists.
		RequestManager.getInstance().addListener(responseListener);

		// Posted rather than run inline, so it runs after onCreate returns; onResume posts
		// another, so a fresh start queues two.
		handler.post(new MainStartRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(new MainStartRunnable(this));
	}

	@Override
	protected void onDestroy() {
		RequestManager.getInstance().removeListener(responseListener);
		// Dropping the queued lookup and its 20-second message keeps them from acting on a
		// destroyed activity.
		requestHandler.removeMessages(0);
		delayHandler.removeMessages(0);
		super.onDestroy();
	}

	/** The service may not be up yet right after startService; then its start retries (MainResponseHandler). */
	private void sendVersionCheck() {
		// Sent at most once per activity instance; a failed send leaves the flag false so the next
		// pass tries again.
		if (versionSent == false) {
			try {
				RequestManager.getInstance().sendRequest(new ReqGetVersion());
				versionSent = true;
			} catch (ErrorException e) {
				AppLogger.debug("MainActivity", "version check not sent: " + e.getMessage());
			}
		}
	}

	/**
	 * The start flow: terms, then an account, then the couple link (couple requests first, else
	 * the invite screens), then the main screen.
	 */
	void checkAccountState() {
		// Called before the waiting check, so the version request is retried even while a step is
		// open.
		sendVersionCheck();
		if (waiting == true || isFinishing() == true) {
			return;
		}

		DBManager db = DBManager.getInstance(this);
		// Only the first unmet condition runs: the agreement must equal 1, own id and push
		// password must both be non-empty, and the contract must equal 2 before the main screen
		// shows.
		if (db.getContractAgreement() != 1) {
			startStep(new Intent(this, AgreementActivity.class), REQ_AGREEMENT);
		} else if (TextUtils.isEmpty(db.getMyCallNumber()) || TextUtils.isEmpty(Preferences.getMyPushPassword(this))) {
			startStep(new Intent(this, LoginActivity.class), REQ_LOGIN);
		} else if (db.getContract() != 2) {
			// Ask the server who has asked for this id; the reply comes to showRequestList.
			waiting = true;
			myCallNumber = db.getMyCallNumber();
			showDialog(200);
			// The lookup goes out through requestHandler at once; the delayed message 0 after 20
			// 000 ms is removed in showRequestList if the reply comes first.
			requestHandler.sendEmptyMessage(0);
			delayHandler.sendEmptyMessageDelayed(0, 20000);
		} else {
			showMain();
		}
	}

	private void startStep(Intent intent, int requestCode) {
		// Set before launching, so any pass that runs before the result returns early.
		waiting = true;
		startActivityForResult(intent, requestCode);
	}

	/** Reply to the requestlist lookup: a request list goes to ShowIdActivity, none to Invite1. */
	void showRequestList(List<DataMap> list) {
		// Cancels the 20-second message queued by checkAccountState, since the reply has arrived.
		delayHandler.removeMessages(0);
		waiting = false;
		if (list != null && list.size() > 0) {
			ArrayList<RequestListData> requests = new ArrayList<RequestListData>();
			for (DataMap d : list) {
				// Each element is cast, so the list must hold RequestListData entries or a
				// ClassCastException is thrown.
				requests.add((RequestListData) d);
			}
			startStep(new Intent(this, ShowIdActivity.class).putParcelableArrayListExtra("show_coupleids", requests), REQ_SHOWID);
		} else {
			startStep(new Intent(this, Invite1Activity.class), REQ_INVITE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		waiting = false;
		// Only these three codes close the app on a non-OK result; REQ_INVITE_NEXT and REQ_SHOWID
		// fall through to the later branches whatever their result.
		if ((requestCode == REQ_AGREEMENT || requestCode == REQ_LOGIN || requestCode == REQ_INVITE) && resultCode != RESULT_OK) {
			finish();
		} else if (requestCode == REQ_INVITE && data != null) {
			// Invite1's choice: "2" has a code to enter, "3" sends an invitation.
			Class<?> next = "2".equals(data.getStringExtra("invite")) ? Invite2Activity.class : Invite3Activity.class;
			startStep(new Intent(this, next), REQ_INVITE_NEXT);
		} else if (data != null && data.getBooleanExtra("show_ids", false) == true) {
			// CoupleIdActivity's request list, forwarded through Invite2/Invite3.
			ArrayList<RequestListData> requests = data.getParcelableArrayListExtra("show_coupleids");
			startStep(new Intent(this, ShowIdActivity.class).putParcelableArrayListExtra("show_coupleids", requests), REQ_SHOWID);
		} else {
			// Any other return, including an OK from REQ_INVITE without data, posts a new start
			// pass.
			handler.post(new MainStartRunnable(this));
		}
	}

	/** The main screen: days together, D-day to the birthday, distance, and the menu. */
	private void showMain() {
		findViewById(R.id.main_ll_menu).setVisibility(View.VISIBLE);
		DBManager db = DBManager.getInstance(this);
		try {
			// Known before the points and payment screens open.
			RequestManager.getInstance().requestKeyAndPoint(db.getMyCallNumber());
		} catch (ErrorException e) {
			AppLogger.debug("MainActivity", "points not asked: " + e.getMessage());
		}

		Calendar cal = Calendar.getInstance();
		// Today at 12:12:12.000, a fixed midday time that every day count below divides from.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 12, 12, 12);
		cal.clear(Calendar.MILLISECOND);
		long now = cal.getTimeInMillis();
		long start = db.getPeriod();
		// An unset (0) or future start shows 0; otherwise whole days plus one, e.g. a start of
		// yesterday at midnight gives 130 332 000 / 86 400 000 = 1, plus 1 = 2, and today at
		// midnight gives day 1.
		int days = (start != 0 && start <= now) ? (int) ((now - start) / 86400000L) + 1 : 0;
		((TextView) findViewById(R.id.main_tv_period)).setText(getString(R.string.format_main_period, days));

		int dday = 0;
		long birthday = db.getBirthday();
		if (birthday != 0) {
			// Midnight today, milliseconds still cleared from above, so a birthday falling on
			// today's date gives a D-day of 0.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
			long today = cal.getTimeInMillis();
			Calendar b = Calendar.getInstance();
			b.setTimeInMillis(birthday);
			long next = -1;
			// Tries this year, then next year only while the candidate is before today; next
			// starts at -1 so the first year always runs. E.g. on 10 March with a birthday of 5
			// January, this year's date has passed and next year's is used.
			for (int y = cal.get(Calendar.YEAR); y <= cal.get(Calendar.YEAR) + 1 && next < today; y++) {
				if (Preferences.getBirthdayLunar(this) != 0) {
					// A non-zero lunar setting converts the birthday's month and day in year y to
					// a solar time; a setting of 2 passes true as the last argument.
					next = LunarCalendar.lunarToSolar(y, b.get(Calendar.MONTH), b.get(Calendar.DATE), Preferences.getBirthdayLunar(this) == 2);
				} else {
					Calendar s = new GregorianCalendar(y, b.get(Calendar.MONTH), b.get(Calendar.DATE));
					next = s.getTimeInMillis();
				}
			}
			// Whole days from midnight today, e.g. a birthday on 12 March seen on 10 March gives
			// 2.
			dday = next < today ? 0 : (int) ((next - today) / 86400000L);
		}
		((TextView) findViewById(R.id.main_tv_dday)).setText(String.format(getString(R.string.format_noti_dday), getString(R.string.anniversary_birthday), dday));

		float distance = Preferences.getDistanceToLover(this);
		((TextView) findViewById(R.id.main_tv_distance)).setText(distance > 1000f
				? getString(R.string.format_main_KMdistance, distance / 1000) : getString(R.string.format_main_Mdistance, distance));

		if (noticeChecked == false) {
			// Checked once per activity instance, however often showMain runs.
			noticeChecked = true;
			Calendar c = new GregorianCalendar();
			// The stamp changes each hour and Calendar.MONTH is zero-based (January is 0); when it
			// differs from the stored notice value, the check runs on its own thread, off the UI
			// thread.
			String stamp = c.get(Calendar.YEAR) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.HOUR_OF_DAY);
			if (stamp.equals(Preferences.getNoticeWeb(this)) == false) {
				new Thread(new NoticeCheckRunnable(this, Preferences.getNoticeWeb(this))).start();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// 200 and 210 differ only in title; back cancels the dialog, a touch outside does not.
		if (id == 200 || id == 210) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(id == 200 ? R.string.dialogprogress_title_requestinfomation : R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			return progressDialog;
		}
		return null;
	}

	void showAlertDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialogalert_info);
		// 101 cannot be dismissed without its OK, whose listener also closes the app; 113 offers
		// Cancel.
		if (id == 101) {
			builder.setMessage(R.string.main_oldversion);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.dialogbtn_ok, new MainUpdateClickListener(this, true));
		} else if (id == 113) {
			builder.setMessage(R.string.main_newversion);
			builder.setPositiveButton(R.string.dialogbtn_ok, new MainUpdateClickListener(this, false));
			builder.setNegativeButton(R.string.dialogbtn_cancel, null);
		} else if (id == 103) {
			builder.setMessage(R.string.dialogalert_commonfail);
			builder.setPositiveButton(R.string.dialogbtn_ok, null);
		} else if (id == 115) {
			// The web view and the hidden error text share one frame, the text added second so it
			// draws on top.
			FrameLayout frame = new FrameLayout(this);
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MainWebViewClient(this));
			// Exposes MainNoticeBridge under the name HTMLOUT to scripts run in the page.
			webView.addJavascriptInterface(new MainNoticeBridge(), "HTMLOUT");
			frame.addView(webView);
			TextView error = new TextView(this);
			error.setText(R.string.main_networktrouble);
			error.setVisibility(View.GONE);
			frame.addView(error);
			errorView = error;
			webView.loadUrl("http://push012.appserver.example/board/notice/couple_notice_ask.php?no=" + Preferences.getAskNoticeWeb(this));
			builder.setView(frame);
			builder.setPositiveButton(R.string.dialogbtn_ok, null);
		} else if (id == 120) {
			builder.setMessage(R.string.main_networktrouble);
			builder.setPositiveButton(R.string.dialogbtn_ok, null);
		}
		// An id not listed above still shows an alert carrying only the title.
		builder.show();
	}

	void showToast(int stringResId) {
		Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show();
	}
}
