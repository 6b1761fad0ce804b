package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

class AgreementPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AgreementActivity activity;

	AgreementPrivacyCheckListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// OK is enabled only when this box and termsCheckBox are both checked. Unchecking
		// disables it at once.
		if (isChecked) {
			if (activity.termsCheckBox.isChecked()) {
				activity.okButton.setEnabled(true);
			}
		} else {
			activity.okButton.setEnabled(false);
		}
		
	}

}
