/*
 * When the network country is Korea, opens the payment screen for the chosen item. It passes
 * paymentWhich and expects a result under request code 320; elsewhere the click does nothing.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import kr.co.welvimex.couplevow.common.AppUtils;

class PaymentConfirmListener implements DialogInterface.OnClickListener {
	
	final SMSFilterActivity activity;
		
	PaymentConfirmListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	     String countryIso = AppUtils.getNetworkCountryIso(activity.getApplicationContext());
	     Intent intent = null;
	     
	     // Exact, case-sensitive match on the lowercase code "kr".
	     if(countryIso.equals("kr")) {
	        intent = new Intent(activity, PaymentNiceActivity.class);
	     }
	     
	     // 결제 화면이 없는 국가에서는 아무것도 하지 않음
	     if (intent == null) {
	        return;
	     }
	     
		intent.putExtra("payment_which", activity.paymentWhich);
		activity.startActivityForResult(intent, 320);
	}

}
