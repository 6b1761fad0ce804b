/*
 * Routes clicks on the post-writing screen. The check button and the couple-open layout keep their
 * on/off state in view tags as 0 or 1. The send button checks the memo and starts the upload
 * through uploadHandler. The board selector shows one of two alerts, chosen by wagleChecked.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;

class BoardClickListener implements View.OnClickListener{

	final BoardActivity activity;

	BoardClickListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (R.id.btn_upload == id) {
			activity.showAlert(110);

		} else if (R.id.btn_check == id) { 
			// The tag is read through toString, so both a String and an Integer tag holding 0 or 1
			// parse.
			if (Integer.parseInt(v.getTag().toString()) == 0) {
				activity.checkButton.setBackgroundResource(R.drawable.check_on);
				activity.checkButton.setTag(1);
			} else {
				activity.checkButton.setBackgroundResource(R.drawable.check_off);
				activity.checkButton.setTag(0);
			}
		} else if (R.id.btn_back == id) {
			activity.finish();
		} else if (R.id.btn_send == id) { 
			String memo = activity.memoEdit.getText().toString();
			if (memo == null || memo.length() == 0) { 
				activity.showAlert(120);
			} else {
				// 업로드
				activity.showDialog(200);
				// uploadSucceeded is reset before each attempt because BoardSuccessCheckTask only
				// ever sets it to true.
				activity.uploadSucceeded = false;
				// The delayed message reaches BoardHandler, which runs the upload on a new thread.
				activity.uploadHandler.sendEmptyMessageDelayed(0, 300);
			}
		} else if (R.id.layout_coupleopen == id) { 
			// Opening also forces the check button on, and locking forces it off, so the two
			// controls stay in step.
			if ("0".equals(activity.lockImage.getTag().toString()))
			 {
				v.setTag(1);
				activity.wagleChecked = true;
				activity.lockImage.setImageResource(R.drawable.story_lock_open);
				activity.lockImage.setTag(1);
				activity.checkButton.setBackgroundResource(R.drawable.check_on);
				activity.checkButton.setTag(1);
				activity.coupleOpenText.setText(activity.getString(R.string.wagle_open));
			} else {
				v.setTag(0);
				activity.wagleChecked = false;
				activity.lockImage.setImageResource(R.drawable.story_lock );
				activity.lockImage.setTag(0);
				activity.checkButton.setBackgroundResource(R.drawable.check_off);
				activity.checkButton.setTag(0);
				activity.coupleOpenText.setText(activity.getString(R.string.wagle_lock));
			}		
		} else if (R.id.btn_select_board == id) {
			if (activity.wagleChecked) {
				activity.showAlert(130);
			} else {
				activity.showAlert(140);
			}
		}
	}

}
