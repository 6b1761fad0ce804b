package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

class AgreementCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	final AgreementActivity activity;

	AgreementCheckListener2(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// OK is enabled only when this box and termsCheckBox1 are both checked. Unchecking
		// disables it at once.
		if (isChecked) {
			if (activity.termsCheckBox1.isChecked()) {
				activity.okButton.setEnabled(true);
			}
		} else {
			activity.okButton.setEnabled(false);
		}
		
	}

}
