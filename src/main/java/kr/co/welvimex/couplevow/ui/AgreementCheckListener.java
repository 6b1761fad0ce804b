package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AgreementActivity activity;
	 
    AgreementCheckListener(AgreementActivity activity) {
        this.activity = activity;
     }
	/**
	 * OK is enabled only while this box and termsCheckBox2 are both checked. Unchecking always
	 * disables it.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			if(activity.termsCheckBox2.isChecked())
				activity.okButton.setEnabled(true);
		}	
		else
			activity.okButton.setEnabled(false);
	}
}
