package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

class AgreementTermsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AgreementActivity activity;
	 
    AgreementTermsCheckListener(AgreementActivity activity) {
        this.activity = activity;
     }
	/**
	 * OK is enabled only while this box and privacyCheckBox are both checked. Unchecking always
	 * disables it.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			if(activity.privacyCheckBox.isChecked())
				activity.okButton.setEnabled(true);
		}	
		else
			activity.okButton.setEnabled(false);
	}
}
