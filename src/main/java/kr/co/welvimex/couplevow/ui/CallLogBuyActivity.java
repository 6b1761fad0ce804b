/*
 * Lists one row per call-log period slot stored in DBManager, each showing its end date or a
 * not-bought note, and runs the purchase through numbered alerts. A tapped row is handled by
 * CallLogBuyItemClickListener, which fills pendingItem and pendingRequest. Replies reach the
 * ApiCallback registered in onCreate and removed in onDestroy. pendingItem, pendingRequest,
 * pushContainer and optionValues hold the in-flight state shared with the listeners, and loadItems
 * rereads the DB whenever the slots may have changed.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * 통화내역 설정: 통화내역 항목 목록, 항목을 누르면 상대방 버전 확인 후 기간을 구매한다.
 * 구매한 기간은 DB 에 저장하고 상대방에게 push 로 보낸 뒤 목록을 다시 읽는다.
 */
public class CallLogBuyActivity extends Activity {

	/**
	 * Goods id of the chosen period. It starts as "13", the first entry of optionValues (30 days).
	 */
	String selectedValue = "13";
	/** Goods ids in the order of the period spinner (dialog 140). */
	List<String> optionValues;
	/**
	 * The slot tapped in the list.
	 */
	CallLogBuyItem pendingItem = null;
	/**
	 * The last request sent: the version request from a row tap, or ReqUsingItems.
	 */
	Message2 pendingRequest = null;
	PushContainer pushContainer = null;

	List<CallLogBuyItem> items = new ArrayList<CallLogBuyItem>();
	private ArrayAdapter<String> adapter;
	private ApiCallback resultHandler = new CallLogBuyResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calllogbuy_ui);

		DBManager db = DBManager.getInstance(this);
		// An empty slot table gets one item with id 0, so the list shows at least a first row.
		if (db.getCallLogDuraMasters().isEmpty()) {
			db.updateCallLogDuraMaster(new CallLogBuyItem(0));
		}

		findViewById(R.id.btn_zonelist02).setOnClickListener(new CallLogWebViewClickListener(this));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.lv_calllog);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CallLogBuyItemClickListener(this));

		// Registered before loadItems and removed in onDestroy, so replies reach this screen only
		// while it exists.
		RequestManager.getInstance().addCallback(resultHandler);
		loadItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 인증키가 없으면 인증키와 포인트를 먼저 요청한다.
		try {
			// Runs on every return to the screen; a failure is only printed.
			RequestManager.getInstance().requestKeyAndPoint(DBManager.getInstance(this).getMyCallNumber());
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		RequestManager.getInstance().removeCallback(resultHandler);
		super.onDestroy();
	}

	public void requestUsingItems() {
		// Replaces pendingRequest before sending; a send failure only prints the stack trace.
		pendingRequest = new ReqUsingItems();
		try {
			RequestManager.getInstance().sendRequest(pendingRequest);
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	public void loadItems() {
		items = DBManager.getInstance(this).getCallLogDuraMasters();
		// items is replaced by a fresh DB list; clearing and refilling the adapter keeps it bound
		// to the ListView.
		adapter.clear();
		for (CallLogBuyItem item : items) {
			// Row text: the slot number is id + 1, so id 0 shows as 1. Enabled slots show their
			// end date as yyyy-MM-dd, and the others show the not-bought text.
			String state = item.isSlotEnable() ? getString(R.string.smsfilter_row_until, DateFormat.format("yyyy-MM-dd", item.getEdate()))
					: getString(R.string.smsfilter_row_notbought);
			adapter.add(getString(R.string.calllog_row, item.getId() + 1, state));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 330 도움말, 340 결제 선택에서 돌아오면 목록을 다시 읽는다.
		if (requestCode == 330 || requestCode == 340) {
			loadItems();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		// 200 is a plain ProgressDialog and 210 a CallLogBuyProgressDialog. Both get the same
		// title and message; back cancels them but a touch outside does not. Other ids return
		// null.
		if (id == 200) {
			dialog = new ProgressDialog(this);
		} else if (id == 210) {
			dialog = new CallLogBuyProgressDialog(this, this);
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

	/**
	 * Each call builds and shows a fresh alert; an id without a case shows only the title.
	 */
	final void showAlert(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialogalert_info);

		switch (id) {
		case 100: { // 결제방법 선택창
			// Price lines: 30 days 1200, 90 days 3600, 180 days 7200, the same three periods as
			// the spinner in 140.
			String str = getString(R.string.calllog_paydesc) + "\n";
			str += getString(R.string.buy_items, 30, 1200) + "\n";
			str += getString(R.string.buy_items, 90, 3600) + "\n";
			str += getString(R.string.buy_items, 180, 7200);
			builder.setMessage(str);
			builder.setPositiveButton(R.string.dalogalert_btn_autopay, new CallLogBuyPaymentListener(this));
			builder.setNegativeButton(R.string.dalogalert_btn_pointpay, new CallLogBuyRetryListener(this));
			break;
		}
		case 140: { // 기간 선택창
			List<String> list = new ArrayList<String>();
			list.add(getString(R.string.buy_items, 30, 1200));
			list.add(getString(R.string.buy_items, 90, 3600));
			list.add(getString(R.string.buy_items, 180, 7200));
			// Same order as list, so index i of the spinner and index i of optionValues describe
			// the same period.
			optionValues = new ArrayList<String>();
			optionValues.add("13");
			optionValues.add("14");
			optionValues.add("15");

			View view = getLayoutInflater().inflate(R.layout.dialog_select, null);
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner spinner = (Spinner) view.findViewById(R.id.item_select);
			spinner.setPrompt(getString(R.string.select_goods));
			spinner.setAdapter(spinnerAdapter);
			spinner.setOnItemSelectedListener(new CallLogBuyPeriodSelectListener(this));
			builder.setView(view);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CallLogBuyConfirmListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new CallLogBuyDialogCancelListener(this));
			break;
		}
		case 150: // 포인트 부족
			builder.setMessage(R.string.dialogalert_nopoint);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CallLogBuyPaymentListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new CallLogBuyDialogDismissListener(this));
			break;
		case 120: // push 실패
		case 130: // push 오류
			builder.setMessage(R.string.dialogalert_commonfail);
			// 120 and 130 share the message but get different OK listeners.
			builder.setPositiveButton(R.string.dialogbtn_ok, id == 120 ? new CallLogBuyDialogOkListener(this) : new CallLogBuyDialogAckListener(this));
			break;
		case 193:
			builder.setMessage(R.string.dialogalert_payment_already);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CallLogBuyDialogCloseListener(this));
			break;
		case 194:
			builder.setMessage(R.string.error_unknown);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CallLogBuyDialogNeutralListener(this));
			break;
		case 195:
			builder.setMessage(R.string.dialogalert_buy_need_update);
			builder.setPositiveButton(R.string.dialogbtn_ok, new CallLogBuyDialogRetryListener(this));
			break;
		}

		builder.show();
	}
}
