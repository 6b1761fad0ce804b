/*
 * Shows the user's zones from the local DB in a list, with named zones first, a banner ad and a
 * buy button, and drives the payment and zone dialogs. onCreate binds the adapter to one zones
 * list, registers pointListener with ApiClient and loads the zones; onDestroy removes that
 * listener. onResume requests a credential key and points when no credential time is known, and
 * may open PasswordActivity; onActivityResult clears passwordChecked after child screens so the
 * next resume skips that prompt. buildAlert builds and shows each alert by id, wiring its buttons
 * to the ZoneList listeners.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.inmobi.monetization.IMBanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AdConfig;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * 제로니아 목록을 출력하는 클래스.
 */
public class ZoneListActivity extends Activity {
	/**
	 * Goods ids set up by the product dialog (140), in the same order as its spinner entries.
	 */
	public ArrayList<String> goodsIds;

	private AlertDialog.Builder alertBuilder = null;
	private ProgressDialog progressDialog = null;

	/**
	 * Backing list of the adapter; reloadZones clears and refills this same instance rather than
	 * replacing it, so the adapter stays bound to it.
	 */
	private ArrayList<Zone> zones = null;
	private ZoneListAdapter zoneAdapter = null;
	private ListView zoneListView = null;

	PushContainer pushContainer = null;
	Zone selectedZone = null;
	boolean pending = false;
	
	/**
	 * Starts false, becomes true at the end of each onResume that shows no prompt, and is cleared
	 * by onActivityResult after child screens.
	 */
	private boolean passwordChecked = false;
	Message2 pendingRequest = null;
	boolean adShown = false;
	public String itemCode;
	/**
	 * Holds -1 when getSyncTime throws, otherwise the value read once in onCreate.
	 */
	long lastSyncTime;

	/** 창의 표시방법/처리방법 지정 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zonelist_ui);
		
		//배너
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();		
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Density is truncated to an int, so at 2.0 the banner is 640 by 100 pixels, while at 1.5
		// it becomes 1 and the banner stays 320 by 50.
		int density = (int) (metrics.density);
		
		IMBanner banner = new IMBanner(this, AdConfig.INMOBI_APP_ID, 15);		
		banner.setLayoutParams(new LinearLayout.LayoutParams(320 * density, 50 * density));
		banner.setRefreshInterval(20);
		banner.loadBanner();
		banner.setIMBannerListener(new ZoneListAdListener(this, banner));
        //배너
		
		findViewById(R.id.btn_zonelist02).setOnClickListener(buyClickListener);

		// The list must exist before the adapter is built on it and before reloadZones fills it.
		zones = new ArrayList<Zone>();
		zoneAdapter = new ZoneListAdapter(this, this, R.layout.row_zone, zones);
		zoneListView = (ListView) findViewById(R.id.zonenamelist);
		zoneListView.setAdapter(zoneAdapter);

		// pointListener is already set here because field initializers run before onCreate;
		// onDestroy removes the same instance.
		ApiClient.getInstance().addListener(pointListener);
		reloadZones();
		
		// Preset to -1 so a failing getSyncTime leaves a known value.
		lastSyncTime = -1;
		try {
			lastSyncTime = ApiClient.getInstance().getSyncTime();
		} catch (ErrorException e) {
			e.printStackTrace();
		}
    }

	/** 창이 백그라운드로 내려갈 경우 실행 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 창을 표시할 경우 실행, 필요하면 인증키/포인트를 요청하고 비밀번호 확인 화면을 띄운다 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Only when ApiClient reports a credential time of -1 are the credential key request
			// and then the point request sent, in that order.
			if (ApiClient.getInstance().getCredentialTime() == -1) {
				LinkedList<Message2> requests = new LinkedList<Message2>();
				DBManager db = DBManager.getInstance(this);

				String callNumber = db.getMyCallNumber();
				requests.add(new ReqCredentialKey(callNumber));
				requests.add(new ReqGetPoint());
				// One try covers the whole loop, so if the credential request fails the point
				// request is not sent.
				try {
					Iterator<Message2> iter = requests.iterator();
					while (iter.hasNext()) {
						ApiClient.getInstance().send(iter.next());
					}

				} catch (ErrorException e) {
					e.printStackTrace();
				}
			}
		} catch (ErrorException e) {
			e.printStackTrace();
		}

		if (Preferences.getSettingsPwdStatus(this) != 0) {
			// Trace: after onCreate the flag is false, so the first resume skips the prompt and
			// sets it true. A later resume with a nonzero status and a 4-character password opens
			// PasswordActivity with code 310 and returns before the flag is touched.
			if (passwordChecked) {
				String password = Preferences.getSettingsPassword(this);
				if (password != null && password.length() == 4) {
					Intent intent = new Intent(this, PasswordActivity.class);
					intent.putExtra("password_text", 10);
					startActivityForResult(intent, 310);
					return;
				}
			}
		}
		passwordChecked = true;
	}

	/** 창이 파괴될 경우 실행하는 클래스, 리스너를 삭제 */
	@Override
	protected void onDestroy() {
		ApiClient.getInstance().removeListener(pointListener);
		super.onDestroy();
	}

	/** progress 클래스 생성함. 그러나 여기서는 show를 하지 않기 때문에 표시는 아직 하지 않음. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 200 and 210 return null; both cases write the same progressDialog field,
		// so it holds whichever was created last.
		Dialog dialog = null;

		switch (id) {
		case 200:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
			break;
		case 210:
			// Same settings as 200, but built as a ZoneListProgressDialog that also receives this
			// activity.
			progressDialog = new ZoneListProgressDialog(this, this);
			progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
			break;
		}

		return dialog;
	}

	View.OnClickListener buyClickListener = new ZoneListClickListener(this);

	private ApiCallback pointListener = new ZoneListCallback(this);

	/**
	 * 요금제 정보를 요청하는 클래스
	 */
	public void requestUsingItems() {
		// pendingRequest is assigned before sending, so it holds the request even if send throws.
		pendingRequest = new ReqUsingItems();
		try {
			ApiClient.getInstance().send(pendingRequest);
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	/**
	 * DB에서 지역 정보를 가져와 리스트에 출력하는 클래스
	 * 제로니아는 제로니아이름이 있는 것/없는 것 순으로 정렬하여 데이터 삽입함
	 */
	public void reloadZones() {
		// Order example: masters A named, B unnamed active, C named and D unnamed inactive give
		// the list A, C, B; named zones are kept whether active or not.
		zones.clear();

		ArrayList<Zone> masters = DBManager.getInstance(this).getZoneMasters();
		Iterator<Zone> iter = masters.iterator();
		ArrayList<Zone> unnamed = new ArrayList<Zone>();
		while (iter.hasNext()) {
			Zone zone = iter.next();
			if (zone.getName() != null && zone.getName().length() > 0) {
				zones.add(zone); // * 위쪽 zone에 데이터 삽입
				// The adapter is notified after each named zone and once more after the unnamed
				// ones are appended.
				zoneAdapter.notifyDataSetChanged();
				continue;
			}

			if (zone.isActive()) {
				unnamed.add(zone);  // * 이름이 없으므로, 뒤에 삽입
			}
		}
		zones.addAll(unnamed); // * 밑에 zone에 데이터 삽입
		zoneAdapter.notifyDataSetChanged();
	}

	/**
	 * 다른 화면에서 돌아왔을 때 결과에 따라 목록을 다시 읽는다.
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onActivityResult runs before onResume, so clearing passwordChecked here stops the
		// password prompt on the resume right after a child screen.
		switch (requestCode) {
		case 300: {
			passwordChecked = false;
			// The list is reloaded after screen 300 only on RESULT_OK, but after 340 always.
			if (resultCode == RESULT_OK) {
				reloadZones();
			}
			break;
		}

		case 320:
		case 330: {
			passwordChecked = false;
			break;
		}
		case 340: {
			passwordChecked = false;
			reloadZones();
			break;
		}
		case 310: {
			// From the password screen only RESULT_OK clears the flag; any other result keeps it
			// true, so the next onResume opens PasswordActivity again.
			if (resultCode == RESULT_OK) {
				passwordChecked = false;
				break;
			}
			break;
		}
		}
	}

	/**
	 * 다이얼로그를 띄우위해 필요한 클래스
	 * @param id
	 */
	final void buildAlert(int id) {
		// A new builder is made on every call and shown at the end; an id not listed here reaches
		// show() with nothing set.
		alertBuilder = new AlertDialog.Builder(this);

		switch (id) {
		case 100: { // 결제방법 선택창
			alertBuilder.setTitle(R.string.dialogalert_info);
			String str = getString(R.string.dialogalert_zonelist_paydesc);
			// The lite description replaces the normal one when the stored app version is 2; the
			// three buy_items lines are appended to either.
			if(Preferences.getAppVersion(ZoneListActivity.this)==2) str = getString(R.string.dialogalert_zonelist_paydesc_lite);
			str += getResources().getString(R.string.buy_items, 30, 1000) + "\n";
			str += getResources().getString(R.string.buy_items, 90, 3000) + "\n";
			str += getResources().getString(R.string.buy_items, 180, 6000);
			alertBuilder.setMessage(str);
			alertBuilder.setPositiveButton(R.string.dalogalert_btn_autopay, new ZoneListPaySelectListener(this));
			alertBuilder.setNegativeButton(R.string.dalogalert_btn_pointpay, new ZoneListPointPayListener(this));
			break;
		}
		case 140: { // 상품 선택창
			List<String> list = new ArrayList<String>();
			list.add(getResources().getString(R.string.buy_items, 30, 1000));
			list.add(getResources().getString(R.string.buy_items, 90, 3000));
			list.add(getResources().getString(R.string.buy_items, 180, 6000));
			
			// Kept in the same order as list, so spinner position i pairs with goodsIds.get(i).
			goodsIds = new ArrayList<String>();
			goodsIds.add("17");
			goodsIds.add("9");
			goodsIds.add("10");

			View view = getLayoutInflater().inflate(R.layout.dialog_select, null);
			alertBuilder.setView(view);

    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ZoneListActivity.this, android.R.layout.simple_spinner_item, list);
    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    		Spinner spinner = (Spinner) view.findViewById(R.id.item_select);
    		spinner.setPrompt(getResources().getString(R.string.select_goods));
    		spinner.setAdapter(adapter);
    		spinner.setOnItemSelectedListener(new ZoneListSpinnerListener(this));//결제
    		alertBuilder.setTitle(R.string.dialogalert_info);
    		alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListBuyListener(this));
    		alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ZoneListEmptyClickListener(this));

			break;
		}
		case 150: { // 포인트 부족등 실패함
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_nopoint);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListPointChargeListener(this));
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ZoneListEmptyClickListener(this));
			break;
		}
		case 110: { // 지역 삭제하시겠습니까?
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_deletezone);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListDeleteListener(this));
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ZoneListEmptyClickListener(this));
			break;
		}
		// Alerts 120 and 130 are built the same way.
		case 120: {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListEmptyClickListener(this));
			break;
		}
		case 130: {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListEmptyClickListener(this));
			break;
		}
		case 160: { // 단말기 시간 불일치
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_different_time);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListDateSettingsListener(this));
			ZoneListEmptyClickListener cancelListener = new ZoneListEmptyClickListener(this);
				// Cancelling this alert calls the ZoneListEmptyClickListener set here, while the
				// OK button uses ZoneListDateSettingsListener.
				alertBuilder.setOnCancelListener(cancelListener);
			break;
		}
		case 193: {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_payment_already);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListEmptyClickListener(this));
			break;
		}
		case 194: {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.error_unknown);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ZoneListEmptyClickListener(this));
			break;
		}
		}

		alertBuilder.show();
	}

}
