/*
 * Ends Invite1Activity with RESULT_OK and an "invite" extra: "2" for the yes button and "3" for
 * any other view, leaving the caller to choose the next step.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;

class InviteResultClickListener implements View.OnClickListener {
	final Invite1Activity activity;
	
	InviteResultClickListener(Invite1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite_yes) {
			Intent intent = new Intent();
			intent.putExtra("invite", "2");  
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();

		} else {
			Intent intent = new Intent();
			intent.putExtra("invite", "3");  
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
};
