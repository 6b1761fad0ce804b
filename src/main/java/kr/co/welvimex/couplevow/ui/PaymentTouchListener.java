/*
 * Makes a touched view request focus on press and on release if it lacks focus, and returns false
 * so normal touch handling continues.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.MotionEvent;
import android.view.View;

class PaymentTouchListener implements View.OnTouchListener {
	final PaymentActivity activity;
	
	PaymentTouchListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			if( !v.hasFocus() ) {
				v.requestFocus();
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if( !v.hasFocus() ) {
				v.requestFocus();
			}
			break;
		default:
			break;
		}
		
		return false;
	}

}
