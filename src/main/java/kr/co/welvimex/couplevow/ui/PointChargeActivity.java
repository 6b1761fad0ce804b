/*
 * Lets the user pick a charge option and keeps the point balance display current. onCreate wires
 * four option layouts to onClick and registers pointListener with RequestManager, and onDestroy
 * removes it. onResume either sends a point request or posts message 0 to PointUpdateHandler.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.db.DBManager;

public class PointChargeActivity extends Activity implements
View.OnClickListener {
	String userId;
	Message2 pointRequest;
	private boolean chargeRequested = false;
	/**
	 * Added in onCreate and removed in onDestroy, so the two calls must stay paired.
	 */
	private ApiCallback pointListener = new PointChargeListener(this);
	
	Handler handler = new PointUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.point_charge_ui);

		findViewById(R.id.layout_01).setOnClickListener(this);
		findViewById(R.id.layout_02).setOnClickListener(this);
		findViewById(R.id.layout_03).setOnClickListener(this);
		findViewById(R.id.layout_04).setOnClickListener(this);

		// Read once at creation; a later change to the stored call number is not seen here.
		userId = DBManager.getInstance(PointChargeActivity.this)
				.getMyCallNumber();

		RequestManager.getInstance().addCallback(pointListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every option marks a charge as requested, but only layout_03 opens a screen,
		// PaymentNiceActivity; the other options only change what onResume does next.
		if (R.id.layout_01 == id) {
			chargeRequested = true;
		}
		else if (R.id.layout_02 == id) {
			chargeRequested = true;
		}
		else if (R.id.layout_04 == id) {
			chargeRequested = true;
		} else if (R.id.layout_03 == id) {
			chargeRequested = true;
			Intent intent = new Intent(this, PaymentNiceActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// chargeRequested is never cleared, so after the first choice every resume requests the
		// point again instead of sending message 0. pointRequest is assigned only if the request
		// did not throw.
		if (chargeRequested) {
			// point
			ReqGetPoint request = new ReqGetPoint();
			
			try {
				RequestManager.getInstance().request(request);
				pointRequest = request;
			} catch (ErrorException e) {
				e.printStackTrace();
			}
		}
		else {
			// Until an option is chosen, resume only passes message 0 to PointUpdateHandler and
			// fetches no point.
			handler.sendEmptyMessage(0);
		}
	}
	
	@Override
	protected void onDestroy() {
		RequestManager.getInstance().removeCallback(pointListener);
		super.onDestroy();
	}

}
