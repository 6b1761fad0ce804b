/*
 * Shows a yes/no invite prompt whose two buttons share InviteResultClickListener. The public
 * request codes 102 and 103 identify the screens opened from that prompt, and onActivityResult
 * closes this screen when either returns RESULT_OK.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import kr.co.welvimex.couplevow.R;

public class Invite1Activity extends Activity {

	/**
	 * Static and not final, so onActivityResult compares against whatever values they hold when
	 * the result arrives.
	 */
	public static int requestCodeInviteYes = 102;
	public static int requestCodeInviteNo = 103;

	View.OnClickListener clickListener = new InviteResultClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite1_ui);

		((LinearLayout) findViewById(R.id.lay_invite_yesno)).setVisibility(View.VISIBLE);

		findViewById(R.id.btn_invite_yes).setOnClickListener(clickListener);
		findViewById(R.id.btn_invite_no).setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_OK, or any other request code, leaves this screen open.
		if(requestCode == requestCodeInviteYes) {
			if(Activity.RESULT_OK == resultCode) {
				finish();
			}
		} else if(requestCode == requestCodeInviteNo) {
			if(Activity.RESULT_OK == resultCode) {
				finish();
			}
		}
	}
}
