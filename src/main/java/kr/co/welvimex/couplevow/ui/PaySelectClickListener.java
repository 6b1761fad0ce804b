/*
 * Handles PaySelectActivity's buttons. Two pay buttons start a purchase with argument "1" or "2"
 * while the activity is enabled. A third opens a payment screen for result code 300 only when the
 * network or SIM country is kr, and a change button picks dialog 160 or 150 by payType.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;

class PaySelectClickListener implements View.OnClickListener
{
	final PaySelectActivity activity;

	
	PaySelectClickListener(PaySelectActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.payselect_btn_pay1)
		{
			// While enabled is false no purchase starts; a message dialog built from
			// dialogalert_buy_need_update is shown instead.
			if (activity.enabled == false)
			{
				activity.showMessageDialog(activity.getString(R.string.dialogalert_buy_need_update), false);
				return;
			}
			
			activity.startPurchase("1");
		}
		else if (view.getId() == R.id.payselect_btn_pay2)
		{
			if (activity.enabled == false)
			{
				activity.showMessageDialog(activity.getString(R.string.dialogalert_buy_need_update), false);
				return;
			}
			
			activity.startPurchase("2");
		}
		else if (view.getId() == R.id.payselect_btn_pay3)
		{
			Intent it = null;

			String iso1 = AppUtils.getNetworkCountryIso(activity.getApplicationContext());
			String iso2 = AppUtils.getSimCountryIso(activity.getApplicationContext());

			// One match is enough, ignoring case: network "us" with SIM "KR" still opens the
			// screen, while "us" with "jp" leaves it null.
			if (iso1.equalsIgnoreCase("kr") || iso2.equalsIgnoreCase("kr"))
			{
				// 나이스
				it = new Intent(activity, PaymentNiceActivity.class);
			}

			// Only Korean devices have a payment screen to open
			if (it != null)
			{
				// Request code 300 marks this screen's result when it returns to the activity.
				activity.startActivityForResult(it, 300);
			}
		}
		else if (view.getId() == R.id.payselect_btn_change)
		{
			// With the constant first, a null payType falls to dialog 150 instead of throwing.
			if ("1".equals(activity.payType))
			{
				activity.showAlertDialog(160);
			}
			else
			{
				activity.showAlertDialog(150);	
			}
		}
	}
}
