/*
 * Handles the prompt's 'no' button by doing nothing, so no deadline is stored and recording stays
 * off.
 */
package kr.co.welvimex.util;

import android.content.DialogInterface;

class CancelRecordingListener implements DialogInterface.OnClickListener {
	final BugReportManager manager;

	CancelRecordingListener(BugReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
