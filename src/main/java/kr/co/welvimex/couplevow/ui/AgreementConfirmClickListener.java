/*
 * Handles the confirm tap on the agreement screen: it stores contract agreement value 1 through
 * the DB manager, returns RESULT_OK to the caller and closes the activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.view.View;

import kr.co.welvimex.couplevow.db.DBManager;

class AgreementConfirmClickListener implements View.OnClickListener {
	final AgreementActivity activity;
	
	AgreementConfirmClickListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DBManager db = DBManager.getInstance(activity);
		db.setContractAgreement(1);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
