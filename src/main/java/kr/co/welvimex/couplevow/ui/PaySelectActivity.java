/*
 * Shows the paid-plan selection screen. onCreate registers paymentListener with RequestManager,
 * opens progress dialog 200, reads the server time into lastPaymentTime and, from stored end
 * dates, switches to the already-paid layout for the location or premium plan before sending a
 * refund request. Button presses and server responses go to PaySelectClickListener and
 * PaySelectResponseHandler, which are built with this activity. startPurchase launches
 * InAppPayActivity with request code 1; onActivityResult then writes a new start/end window into
 * zone masters, SMS filter masters, call-log masters and preferences for the chosen plan. onResume
 * can ask for the PIN through PasswordActivity (request 310), and onDestroy unregisters the
 * listener.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.GoodsData;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqRefund;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

import billing.InAppPayActivity;

/**
 * 결제 선택 UI 를 담당 한다.
 */
public class PaySelectActivity extends Activity {

	/**
	 * Passed unchanged to InAppPayActivity by startPurchase, together with encodedPayload below.
	 */
	private final String productId = "20014";

	private final String encodedPayload =
			"bGmqoKyFvS5LLJimc1g1hrv/TrcjRQYPoLomtWsrm8cUDpDBQLOskNPBBns4B8t/RUfpJSOb40STRsSH3ennhA==";

	/* 인피니티 결제 완료후 성공/실패 처리를 위한 코드 */
	private final String successCode = "0000";

	/* 인피니티 결제시 결제 구분 값 */
	private final int payTypeFull = 1;
	/**
	 * Goods-type codes: startPurchase matches them against GoodsData.getGoodsId, and
	 * onActivityResult branches on payType holding one of them.
	 */
	private final String payTypePremium = "1";
	private final String payTypeLocation = "2";

	/* 인피니티 결제시 전체 설정된 결제 정보 */
	final List<GoodsData> goodsList = new ArrayList<GoodsData>();

	/**
	 * Chosen by startPurchase from goodsList; it keeps its previous value (null at start) when no
	 * entry has the requested id.
	 */
	GoodsData selectedGoods = null;

	/**
	 * Set either by the already-paid checks in onCreate or by startPurchase, whichever ran last.
	 */
	String payType = null;
	private AlertDialog.Builder dialogBuilder = null;

	boolean enabled = true;

	/**
	 * Created by onCreateDialog for id 200.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Launch reason from the "payselect" extra; each of the four known values hides the third pay
	 * button, and null or any other value leaves it shown.
	 */
	private String payReason = "";

	// 화면 UI Component
	LinearLayout notPayLayout;
	/**
	 * onCreate starts with notPayLayout visible and swaps to alreadyPayLayout when a paid plan is
	 * found.
	 */
	LinearLayout alreadyPayLayout;

	TextView changeTitleView;
	TextView priceView;
	TextView functionView;
	TextView payDateView;
	Button pay1Button;
	Button pay2Button;
	private Button pay3Button;
	Button changeButton;
	TextView changeView;

	/**
	 * Server time fetched in onCreate, or -1 when the request throws. It is the reference for the
	 * already-paid checks and the start of the window written after a new purchase.
	 */
	long lastPaymentTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payselect_ui);

		// 인텐트로 부터 어떤 오브젝트로 보여줘야 하는지 아닌지를 정한다.
		payReason = getIntent().getStringExtra("payselect");

		// 각 컨트롤들을 핸들링하기위해 핸들을 얻는다.
		notPayLayout = (LinearLayout) findViewById(R.id.payselect_ll_notpay);
		alreadyPayLayout = (LinearLayout) findViewById(R.id.payselect_ll_alreadypay);

		notPayLayout.setVisibility(View.VISIBLE);
		alreadyPayLayout.setVisibility(View.GONE);

		changeTitleView = (TextView) findViewById(R.id.payselect_tv_changetitle);
		priceView = (TextView) findViewById(R.id.payselect_tv_price);
		functionView = (TextView) findViewById(R.id.payselect_tv_function);
		payDateView = (TextView) findViewById(R.id.payselect_tv_paydate);

		pay1Button = (Button) findViewById(R.id.payselect_btn_pay1);
		pay2Button = (Button) findViewById(R.id.payselect_btn_pay2);
		pay3Button = (Button) findViewById(R.id.payselect_btn_pay3);
		changeButton = (Button) findViewById(R.id.payselect_btn_change);

		changeView = (TextView) findViewById(R.id.payselect_tv_change);

		pay1Button.setOnClickListener(clickListener);
		pay2Button.setOnClickListener(clickListener);
		pay3Button.setOnClickListener(clickListener);
		changeButton.setOnClickListener(clickListener);

		if (payReason != null) {
			// 스케줄 화면에서 수신될 경우 전문결제,프리미엄 결제에 대한 선택만 가능
			if (payReason.equals("zoneview_payment")) {
				pay3Button.setVisibility(View.GONE);
			}
			// 통화내역 설정 화면에서 수신될 경우 전문결제,프리미엄 결제에 대한 선택만 가능
			else if (payReason.equals("calllog_payment")) {
				pay3Button.setVisibility(View.GONE);
			}
			// 스케줄 설정 화면에서 수신될 경우 전문결제,프리미엄 결제에 대한 선택만 가능
			else if (payReason.equals("zonelist_payment")) {
				pay3Button.setVisibility(View.GONE);
			}
			// SMS 블럭 설정 화면에서 수신될 경우 전문결제,프리미엄 결제에 대한 선택만 가능
			else if (payReason.equals("smsfilter_payment")) {
				pay3Button.setVisibility(View.GONE);
			}
		}

		// 결제 리스너 등록
		RequestManager.getInstance().addCallback(paymentListener);

		// Opens the progress dialog that onCreateDialog builds for id 200.
		showDialog(200);

		// 현재 앱의 버전정보를 얻어온다.
		PackageInfo pInfo = null;

		int version = 0;

		// The version code stays 0 when package info can't be read; it is sent below as the
		// appVersion string.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e2) {
				pInfo = null;
			}
		}

		// 버전을 구한다.
		if (pInfo != null) {
			version = pInfo.versionCode;
		}

		DBManager dbManager = DBManager.getInstance(this);

		// -1 marks a failed server-time request; the end-date checks below then compare against
		// -1.
		lastPaymentTime = -1;
		try {
			lastPaymentTime = RequestManager.getInstance().getServerTime();
		} catch (ErrorException e) {
			e.printStackTrace();
		}

		// 새로고침/축약원문 아이템 항목 표시
		long sdate = Preferences.getRefreshUnlimitItemSdate(this);
		long edate = Preferences.getRefreshUnlimitItemEdate(this);

		// The location plan counts as paid only when its stored end date is ahead of the server
		// time by more than this fixed millisecond margin.
		if (edate - lastPaymentTime > 3144960000000L) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(sdate);

			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int date = cal.get(Calendar.DATE);

			// Moves the start date one month on, rolling month 11 over to month 0 of the next
			// year; e.g. month 4 becomes 5 with the year unchanged.
			if (month == 11) {
				year++;
				month = 0;
			} else {
				month++;
			}

			// Calendar is lenient by default, so a day past the end of the target month rolls into
			// the following month. The computed date is only used in the log line below.
			cal.set(year, month, date);
			// 다음 결제일
			long nextPaymentDate = cal.getTimeInMillis();

			// The trace is written only when AppPaths.useExternalStorage is set.
			if (AppPaths.useExternalStorage) {
				AppLogger.verboseTrace("Jdoe", "Using location fix-charge!!!! " + DateFormat.format("yyyy-MM-dd kk:mm:ss", sdate).toString()
						+ " | next paymentday = " + DateFormat.format("yyyy-MM-dd kk:mm:ss", nextPaymentDate).toString());
			}

			payType = payTypeLocation;

			notPayLayout.setVisibility(View.GONE);
			alreadyPayLayout.setVisibility(View.VISIBLE);

			changeTitleView.setText(R.string.pay_location_using);
			priceView.setText(R.string.pay_location_price);
			functionView.setText(R.string.pay_location_function);
			// Only the day of month of the start date is shown in the pay_date text.
			payDateView.setText(String.format(getString(R.string.pay_date), DateFormat.format("dd", sdate).toString()));
		}

		// 앱 버전이 2 이면 전문결제/변경 버튼을 숨긴다.
		if (Preferences.getAppVersion(this) == 2) {
			// App version 2 hides these buttons and skips the premium check, so only the location
			// result above can apply.
			pay1Button.setVisibility(View.GONE);
			changeButton.setVisibility(View.GONE);
		} else {
			// SMS필터의 프리미엄 지출 항목을 체크한다.
			List<SmsFilter> smsFilters = dbManager.getMasterSmsFilters();
			// Requires at least three SMS filter masters, because the premium dates are read from
			// the entry at index 2.
			if (smsFilters != null && smsFilters.size() > 2) {
				sdate = smsFilters.get(2).getSdate();
				edate = smsFilters.get(2).getEdate();

				if (edate - lastPaymentTime > 3144960000000L) {
					if (AppPaths.useExternalStorage) {
						AppLogger.verboseTrace("Jdoe", "Using premium fix-charge!!!! " + DateFormat.format("yyyy-MM-dd", sdate).toString()
								+ " | next paymentday = ");
					}

					// This check runs after the location check, so a paid premium plan overwrites
					// payType and the texts set for location.
					payType = payTypePremium;

					notPayLayout.setVisibility(View.GONE);
					alreadyPayLayout.setVisibility(View.VISIBLE);

					changeTitleView.setText(R.string.pay_premium_using);
					priceView.setText(R.string.pay_premium_price);
					functionView.setText(R.string.pay_premium_function);
					payDateView.setText(String.format(getString(R.string.pay_date), DateFormat.format("dd", sdate).toString()));
				}
			}
		}

		// 결제 여부를 물어온다.
		try {
			// The request carries the device's own number as udid and the master's number as
			// memberID; a failure is only printed, and the screen keeps the state set above.
			String udid = dbManager.getMyCallNumber();

			String appVersion = String.valueOf(version);
			String appType = "";

			// appType is "full" only for app version 1; every other value sends "lite".
			if (Preferences.getAppVersion(this) == 1) {
				appType = "full";
			} else {
				appType = "lite";
			}
			String memberID = dbManager.getMasterCallNumber();
			RequestManager.getInstance().sendRefundRequest(new ReqRefund(udid, appVersion, "android", appType, memberID));
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// 패스워드 상태가 있다면
		// 상태 인식이 실패하면 패스워드를 물어오지 않는다.
		if (Preferences.getSettingsPwdStatus(this) != 0) {
			// 패스워드 리줌시 다시 액티비티를 보여준다. 신규로 보여줄 때는 보여주지 않는다.
			if (resumed) {
				// The prompt needs a password status other than 0, a resume after the first one,
				// and a stored PIN of exactly four characters; it opens PasswordActivity in mode
				// 10 with request code 310.
				String password = Preferences.getSettingsPassword(this);

				if (password != null && password.length() == 4) {
					Intent intent = new Intent(this, PasswordActivity.class);
					intent.putExtra("password_text", 10);
					startActivityForResult(intent, 310);
				}
			}
		}

		// Set after the check, so the first onResume after creation never prompts.
		resumed = true;
	}

	@Override
	protected void onDestroy() {

		// 결제 리스너 해제
		RequestManager.getInstance().removeCallback(paymentListener);
		// Undoes the addCallback made in onCreate.
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {

		Dialog dialog = null;

		// Only id 200 builds a dialog; any other id returns null.
		if (dialogId == 200) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			this.progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			this.progressDialog.setIndeterminate(true);
			// The back key can dismiss it, but a touch outside can't.
			this.progressDialog.setCancelable(true);
			this.progressDialog.setCanceledOnTouchOutside(false);

			dialog = this.progressDialog;
		}

		return dialog;
	}

	/**
	 * 결제 요청 결과를 전송받고 인피니트 결제 여부를 표시한다.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 인피니트 결제 완료후 결과 처리
		case 1: {
			// A null data intent is ignored and no message is shown; resultCode is not consulted
			// in this case.
			if (data != null) {
				String resultcode = data.getExtras().getString("resultcode");

				// Only successCode counts as success; any other or missing code shows the returned
				// resultmsg with false as the back-to-main flag.
				if (resultcode != null && resultcode.equals(successCode)) {

					String resultmsg = data.getExtras().getString("resultmsg");
					String smarttid = data.getExtras().getString("smarttid");

					DBManager dbManager = DBManager.getInstance(this);

					// Premium writes one window into zone masters except id 0, the
					// location-history and refresh items, SMS filter masters except ids 0 and 1,
					// and every call-log master.
					if (payTypePremium.equals(payType)) {
						List<Zone> zoneMasters = dbManager.getZoneMasters();
						for (Zone master : zoneMasters) {

							// 전체는 제외한다.
							if (master.getId() != 0) {
								// Every item gets the same window: start at lastPaymentTime, end a
								// fixed offset later.
								long latestPaymentDate = lastPaymentTime;
								long sdate = latestPaymentDate;
								long edate = latestPaymentDate + 4717440000000L;

								// When lastPaymentTime is -1 the start is not written, but the end
								// (-1 plus the offset) still is, because only an exact -1 is
								// skipped.
								if (sdate != -1) {
									master.setSdate(sdate);
								}
								if (edate != -1) {
									master.setEdate(edate);
								}

								master.setSlotEnable(true);
								dbManager.updateZoneMaster(master);
							}
						}

						// 스케줄조정 항목
						long latestPaymentDate = lastPaymentTime;
						long sdate = latestPaymentDate;
						long edate = latestPaymentDate + 4717440000000L;

						// 스케줄 조정 항목을 저장한다.
						Preferences.setLocationHistoryItemBuy(this, true);
						Preferences.setLocationHistoryItemSdate(this, sdate);
						Preferences.setLocationHistoryItemEdate(this, edate);

						// 새로고침&축약원문 항목을 저장한다.
						Preferences.setRefreshUnlimitItemBuy(this, true);
						Preferences.setRefreshUnlimitItemSdate(this, sdate);
						Preferences.setRefreshUnlimitItemEdate(this, edate);

						// SMS 필터 마스터 변경 status 를 포함하여 저장한다.
						List<SmsFilter> smsFilterMasters = dbManager.getMasterSmsFilters();

						// This loop reads the master list without a null check, unlike the
						// size-guarded read in onCreate.
						for (SmsFilter master : smsFilterMasters) {
							// 전체와 휴식모드는 특수하므로 제외...
							if (master.getId() != 0 && master.getId() != 1) {
								if (sdate != -1) {
									master.setSdate(sdate);
								}
								if (edate != -1) {
									master.setEdate(edate);
								}

								master.setSlotEnable(true);
								dbManager.updateMasterSmsFilter(master);
							}
						}

						// Each call-log master is also pushed to the server with
						// DataOperation.Set; a failed push is logged and the loop goes on to the
						// next item.
						for (CallLogBuyItem item : dbManager.getCallLogDuraMasters()) {
							if (sdate != -1) {
								item.setSdate(sdate);
							}

							if (edate != -1) {
								item.setEdate(edate);
							}

							item.setSlotEnable(true);
							dbManager.updateCallLogDuraMaster(item);

							// 서버에 전체적으로 전달한다.
							try {
								PushContainer container = new PushContainer(DataOperation.Set, item);
								RequestManager.getInstance().sendPush(container);
							} catch (ErrorException e) {
								AppLogger.error("ui", "Exception", e);
							}
						}

						// 자동결제를 만들어 놓는다.
						Preferences.setUseAutoPayment(this, true);
						// Premium sets both auto-payment flags; the location branch below sets
						// only the general one.
						Preferences.setUseAutoPaymentPremium(this, true);
					} else if (payTypeLocation.equals(payType)) {
						// Location covers zone masters and the location-history and refresh items,
						// but not SMS filters or call-log masters.
						List<Zone> zoneMasters = dbManager.getZoneMasters();
						for (Zone master : zoneMasters) {

							// 전체는 제외한다.
							if (master.getId() != 0) {
								long latestPaymentDate = lastPaymentTime;
								long sdate = latestPaymentDate;
								long edate = latestPaymentDate + 4717440000000L;

								if (sdate != -1) {
									master.setSdate(sdate);
								}
								if (edate != -1) {
									master.setEdate(edate);
								}

								master.setSlotEnable(true);
								dbManager.updateZoneMaster(master);
							}
						}

						// 스케줄조정 항목
						long latestPaymentDate = lastPaymentTime;
						long sdate = latestPaymentDate;
						long edate = latestPaymentDate + 4717440000000L;

						// 스케줄 조정 항목을 저장한다.
						Preferences.setLocationHistoryItemBuy(this, true);
						Preferences.setLocationHistoryItemSdate(this, sdate);
						Preferences.setLocationHistoryItemEdate(this, edate);

						// 새로고침&축약원문 항목을 저장한다.
						Preferences.setRefreshUnlimitItemBuy(this, true);
						Preferences.setRefreshUnlimitItemSdate(this, sdate);
						Preferences.setRefreshUnlimitItemEdate(this, edate);

						// 자동결제를 만들어 놓는다.
						Preferences.setUseAutoPayment(this, true);
					}

					// The success text is formatted with the refund value of the goods chosen in
					// startPurchase.
					String msg = String.format(getString(R.string.payment_infini_success_desc), selectedGoods.getRefund());
					showMessageDialog(msg, true);
				} else {
					String resultmsg = data.getExtras().getString("resultmsg");
					showMessageDialog(resultmsg, false);
				}
			}
			break;
		}

		// A result for request 300 clears resumed whatever its code, so the next onResume skips
		// the PIN prompt.
		case 300: {
			// 패스워드 화면이 다시 나오지 않도록 한다.
			resumed = false;
		}
			break;

		case 310: {
			// Only a successful PIN check clears resumed; a failed or cancelled one leaves it
			// true, so the next resume asks again.
			if (resultCode == Activity.RESULT_OK) {
				resumed = false;
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * False until the first onResume completes; results for requests 300 and 310 reset it so the
	 * following resume doesn't prompt.
	 */
	private boolean resumed = false;

	View.OnClickListener clickListener = new PaySelectClickListener(this);

	/**
	 * This is the instance registered in onCreate and removed in onDestroy.
	 */
	private ApiCallback paymentListener = new PaySelectResponseHandler(this);

	final void showAlertDialog(int dialogId) {

		if (this != null) {
			// Each call builds a new builder. Ids 100–140 get a single OK button, 150 and 160
			// offer change or cancel, and an unknown id shows a dialog with no title, message or
			// buttons.
			this.dialogBuilder = new AlertDialog.Builder(this);

			if (dialogId == 100) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.dialogalert_invalid_id);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectCancelClickListener(this));
			} else if (dialogId == 110) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.dialogalert_invalid_pass);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectExtraClickListener(this));
			} else if (dialogId == 120) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.dialogalert_not_same_pass);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectHideClickListener(this));
			} else if (dialogId == 130) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.dialogalert_id_already_exist);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectIgnoreClickListener(this));
			} else if (dialogId == 140) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.dialogalert_invalid_email);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectNeutralClickListener(this));
			} else if (dialogId == 150) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.pay_update_to_premium);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_change, new PaySelectPremiumClickListener(this));
				this.dialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new PaySelectSkipClickListener(this));
			} else if (dialogId == 160) {
				this.dialogBuilder.setTitle(R.string.dialogalert_info);
				this.dialogBuilder.setMessage(R.string.pay_update_to_location);
				this.dialogBuilder.setPositiveButton(R.string.dialogbtn_change, new PaySelectLocationClickListener(this));
				this.dialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new PaySelectWaitClickListener(this));
			}

			this.dialogBuilder.show();
		}
	}

	/**
	 * 선택한 상품(payTypePremium "1", payTypeLocation "2")의 인피니티 결제를 시작한다. 결과는 onActivityResult 의 1 번으로 온다.
	 */
	final void startPurchase(String goodsType) {
		// payType is set before the lookup, so onActivityResult picks its branch from the
		// requested type even when no goods entry matches.
		payType = goodsType;
		// The first goods entry whose id equals the type wins.
		for (GoodsData item : goodsList) {
			if (item.getGoodsId().equals(goodsType)) {
				selectedGoods = item;
				break;
			}
		}

		Intent intent = new Intent(this, InAppPayActivity.class);
		intent.putExtra(InAppPayActivity.EXTRA_PRODUCT_ID, productId);
		intent.putExtra(InAppPayActivity.EXTRA_PAYLOAD, encodedPayload);
		intent.putExtra(InAppPayActivity.EXTRA_GOODS_ID, goodsType);
		// Request code 1 routes the outcome to the first case of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 메시지 다이얼로그 보여준다.
	 */
	final void showMessageDialog(String msg, boolean bBackMainActivity) {

		if (this != null) {
			// Like showAlertDialog, this replaces dialogBuilder with a new builder on every call.
			this.dialogBuilder = new AlertDialog.Builder(this);

			this.dialogBuilder.setTitle(R.string.dialogalert_info);
			this.dialogBuilder.setMessage(msg);
			this.dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaySelectFinishClickListener(this, bBackMainActivity));

			// The OK button and cancelling (for example with the back key) get listeners built
			// with the same bBackMainActivity flag.
			PaySelectFinishCancelListener messageCancelListener = new PaySelectFinishCancelListener(this, bBackMainActivity);

			this.dialogBuilder.setOnCancelListener(messageCancelListener);

			this.dialogBuilder.show();
		}
	}
}
