/*
 * Makes a touched view request focus on press and on release if it lacks focus, and returns false
 * so the view still handles the touch itself.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.MotionEvent;
import android.view.View;

class PaymentNiceTouchListener implements View.OnTouchListener {
	final PaymentNiceActivity activity;
	
	PaymentNiceTouchListener(PaymentNiceActivity activity) {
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
