/*
 * Handles the prompt's 'yes' button by checking the menu item, storing a deadline RECORD_HOURS
 * from now and creating the log directory.
 */
package kr.co.welvimex.util;

import android.content.DialogInterface;
import android.view.MenuItem;

import kr.co.welvimex.prefs.Prefs;

class StartRecordingListener implements DialogInterface.OnClickListener {
	final BugReportManager manager;
	final MenuItem item;
	
	StartRecordingListener(BugReportManager manager, MenuItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		item.setChecked(true);
		Prefs.setValue("ea1ff180cd0b.PKEY_UPLOAD_AFTER",
				System.currentTimeMillis() + manager.RECORD_HOURS);
		LogFiles.createDir();
		// Passing false still schedules checks, because a deadline was just stored, and it leaves
		// manager.recording unchanged.
		manager.startIntervalCheck(false);
	}
	
}
