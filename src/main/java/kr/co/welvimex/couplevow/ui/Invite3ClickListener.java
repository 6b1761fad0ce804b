/*
 * Opens an InviteDialog for the SMS or email invite button, with activity.selectionListener
 * receiving the choice.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.ui.util.InviteDialog;

class Invite3ClickListener implements View.OnClickListener {
	final Invite3Activity activity;
	
	Invite3ClickListener(Invite3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite_sms) {
			// Only the SMS dialog gets the activity's inviteInfos plus a message and a hint; the
			// email dialog uses the shorter constructor.
			InviteDialog dlg = new InviteDialog(
					activity, activity.selectionListener, v.getId(), activity.inviteInfos);
			dlg.setMessage(activity.context.getString(R.string.invite3_java_text01)+"");
		    dlg.setHint(activity.context.getString(R.string.invite3_java_text02)+"");
		    dlg.show();
		} else if (v.getId() == R.id.btn_invite_email) {
			new InviteDialog(activity, activity.selectionListener, v.getId()).show();
		}
	}
}
