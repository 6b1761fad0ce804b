package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.prefs.Prefs;

/**
 * SMS 키워드 필터 화면. 슬롯 0(전체)과 1(휴식모드)은 무료, 2부터는 구매한 슬롯만 편집할 수 있다.
 * 편집한 필터는 상대방에게 push 로 보내고, 결과가 오면 DB 에 저장한다.
 */
public class SMSFilterActivity extends Activity {

	/** Slots made on the first start: 0 all, 1 rest mode, 2.. keyword slots to buy. */
	static final int SLOT_COUNT = 5;

	EditText filterInput;
	SmsFilter filter;
	PushContainer pendingContainer;
	Message2 currentRequest;
	/** Points for a slot (paymentWhich, 30 days). */
	static final int SLOT_PRICE = 1000;

	/** Goods id of an SMS filter slot (30 days). */
	String paymentWhich = "16";
	boolean resetting = false;

	List<SmsFilter> filters = new ArrayList<SmsFilter>();
	private ArrayAdapter<String> adapter;
	private ApiCallback resultListener = new SmsFilterResultListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smsfilter_ui);

		DBManager db = DBManager.getInstance(this);
		if (db.getMasterSmsFilters().isEmpty()) {
			for (int i = 0; i < SLOT_COUNT; i++) {
				db.saveSmsFilter(new SmsFilter(i));
			}
		}

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.lv_smsfilter);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SmsFilterItemClickListener(this));

		RequestManager.getInstance().addCallback(resultListener);
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 인증키가 없으면 인증키와 포인트를 먼저 요청한다.
		try {
			RequestManager.getInstance().requestKeyAndPoint(DBManager.getInstance(this).getMyCallNumber());
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		RequestManager.getInstance().removeCallback(resultListener);
		super.onDestroy();
	}

	/** 무료 슬롯이나 구매 기간 안의 슬롯은 편집 창을, 그 밖에는 상대방 버전 확인 후 구매 창을 띄운다. */
	void selectFilter(SmsFilter f) {
		filter = f;
		if (f.getId() < 2 || (f.isPurchased() && f.getExpireDate() > System.currentTimeMillis())) {
			showAlertDialog(f.getFilter().length() == 0 ? 100 : 110);
		} else {
			currentRequest = ReqApp.getAppVersion(Prefs.getString("join_id", ""));
			showDialog(200);
			try {
				RequestManager.getInstance().sendRequest(currentRequest);
			} catch (ErrorException e) {
				removeDialog(200);
				showAlertDialog(194);
			}
		}
	}

	boolean containsForbidden(String text) {
		for (String word : getResources().getStringArray(R.array.smsfilter_forbidden_words)) {
			if (text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** 구매 진행 중 Back: 진행 중인 구매를 버리고 사용 중인 아이템을 다시 읽는다. */
	void cancelRequest() {
		currentRequest = new ReqUsingItems();
		try {
			RequestManager.getInstance().sendRequest(currentRequest);
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	void refreshView() {
		filters = DBManager.getInstance(this).getMasterSmsFilters();
		adapter.clear();
		for (SmsFilter f : filters) {
			String name = f.getId() == 0 ? getString(R.string.smsfilter_slot_all)
					: f.getId() == 1 ? getString(R.string.smsfilter_slot_rest) : getString(R.string.smsfilter_slot, f.getId() - 1);
			String state = f.getId() < 2 ? getString(R.string.smsfilter_row_free)
					: f.isPurchased() ? getString(R.string.smsfilter_row_until, DateFormat.format("yyyy-MM-dd", f.getExpireDate()))
					: getString(R.string.smsfilter_row_notbought);
			adapter.add(getString(R.string.smsfilter_row, name, f.getFilter(), state));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 320 카드결제, 340 결제 선택에서 돌아오면 목록을 다시 읽는다.
		if (requestCode == 320 || requestCode == 340) {
			refreshView();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		if (id == 200) {
			dialog = new ProgressDialog(this);
		} else if (id == 210) {
			dialog = new BackAwareProgressDialog(this, this);
		}
		if (dialog != null) {
			dialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			dialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	final void showAlertDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialogalert_info);

		switch (id) {
		case 100: // 새 키워드
		case 110: { // 키워드 변경/초기화
			filterInput = new EditText(this);
			filterInput.setFilters(new InputFilter[] { new HangulOnlyFilter(this) });
			filterInput.setOnKeyListener(new EnterKeyListener(this));
			filterInput.setText(filter.getFilter());
			builder.setMessage(R.string.smsfilter_edit);
			builder.setView(filterInput);
			if (id == 100) {
				builder.setPositiveButton(R.string.smsfilter_btn_save, new SaveFilterListener(this));
			} else {
				builder.setPositiveButton(R.string.smsfilter_btn_save, new ChangedFilterSaveListener(this));
				builder.setNeutralButton(R.string.smsfilter_btn_reset, new ResetFilterListener(this));
			}
			builder.setNegativeButton(R.string.dialogbtn_cancel, new CancelClickListener(this));
			break;
		}
		case 130:
			builder.setMessage(R.string.smsfilter_empty);
			builder.setPositiveButton(R.string.dialogbtn_ok, new ConfirmClickListener(this));
			break;
		case 140:
			builder.setMessage(R.string.smsfilter_forbidden);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CloseClickListener(this));
			break;
		case 150: // push 오류
		case 160: // push 실패
			builder.setMessage(R.string.dialogalert_commonfail);
			builder.setPositiveButton(R.string.dialogbtn_ok, id == 150 ? new PushErrorOkListener(this) : new PushFailOkListener(this));
			break;
		case 180: { // 상대방 버전 확인됨: 결제 방법 선택
			builder.setMessage(R.string.smsfilter_buy);
			builder.setPositiveButton(R.string.dalogalert_btn_pointpay, new SmsFilterPointPayListener(this));
			builder.setNeutralButton(R.string.smsfilter_btn_card, new PaymentConfirmListener(this));
			builder.setNegativeButton(R.string.dalogalert_btn_autopay, new SmsFilterAutoPayListener(this));
			break;
		}
		case 170: // 포인트 부족
			builder.setMessage(R.string.dialogalert_nopoint);
			builder.setPositiveButton(R.string.dialogbtn_ok, new SmsFilterPointChargeListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new CancelClickListener(this));
			break;
		case 193:
			builder.setMessage(R.string.dialogalert_payment_already);
			builder.setPositiveButton(R.string.dialogbtn_ok, new AlreadyPaidOkListener(this));
			break;
		case 194:
			builder.setMessage(R.string.error_unknown);
			builder.setPositiveButton(R.string.dialogbtn_ok, new HideClickListener(this));
			break;
		case 195:
			builder.setMessage(R.string.dialogalert_buy_need_update);
			builder.setPositiveButton(R.string.dialogbtn_ok, new SkipClickListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new UpdateCancelListener(this));
			break;
		}

		builder.show();
	}
}
