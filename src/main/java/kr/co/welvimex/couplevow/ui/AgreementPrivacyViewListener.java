/*
 * Click listener for an AgreementActivity view that, on any click, asks the activity to show alert
 * 110.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

class AgreementPrivacyViewListener implements View.OnClickListener
{
	final AgreementActivity activity;

	
	AgreementPrivacyViewListener(AgreementActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view)
	{
		activity.showAlert(110);
	}
}
