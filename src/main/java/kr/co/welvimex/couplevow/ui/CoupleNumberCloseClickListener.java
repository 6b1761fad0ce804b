/*
 * Close button handler. It finishes CoupleNumberActivity without setting a result here.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class CoupleNumberCloseClickListener implements View.OnClickListener {
	final CoupleNumberActivity activity;
	
    CoupleNumberCloseClickListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
