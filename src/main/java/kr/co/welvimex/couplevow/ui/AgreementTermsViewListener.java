package kr.co.welvimex.couplevow.ui;

import android.view.View;

/** btn_agreement02: shows the first terms (alert 100). */
class AgreementTermsViewListener implements View.OnClickListener {

	final AgreementActivity activity;

	AgreementTermsViewListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlert(100);
	}
}
