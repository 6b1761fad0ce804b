/*
 * Maps LinkStateActivity buttons to actions: closing with RESULT_OK, sending a command and then
 * opening CheckSettingsActivity, or reconnecting through RequestManager.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;

class LinkStateClickListener implements View.OnClickListener {
	final LinkStateActivity activity;
	
	LinkStateClickListener(LinkStateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_linkstate01){
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (v.getId() == R.id.btn_linkstate03 ||
				v.getId() == R.id.btn_linkstate06 ||
				v.getId() == R.id.btn_linkstate07){
			// Command 18 is sent before the settings screen opens. A send failure is ignored, so
			// the screen opens anyway. The three buttons share request code 310 and
			// checksettings_which 1008.
			try {
				RequestManager.getInstance().sendCommand(18);
			} catch (ErrorException e) { }
			
			Intent intent = new Intent(activity, CheckSettingsActivity.class);
			intent.putExtra("checksettings_which", 1008);
			activity.startActivityForResult(intent, 310);
		} else if (v.getId() == R.id.btn_linkstate04){
			// Button 04 does the same with command 19 and 1009.
			try {
				RequestManager.getInstance().sendCommand(19);
			} catch (ErrorException e) { }
			
			Intent intent = new Intent(activity, CheckSettingsActivity.class);
			intent.putExtra("checksettings_which", 1009);
			activity.startActivityForResult(intent, 310);
		} else if (v.getId() == R.id.btn_linkstate05) {
			// checkedFlag marks a reconnect in progress, and LinkStateEventHandler acts on later
			// events only while it is set. That is why it is cleared again when connect throws.
			if (AppUtils.isNetworkAvailable(activity) || AppUtils.isWifiConnected(activity)) {
				
				activity.showDialog(200);
				activity.checkedFlag = true;
				
				try {
					RequestManager.getInstance().connect();
				} catch (ErrorException e) {
					activity.checkedFlag = false;
					activity.removeDialog(200);
					activity.showAlert(100);
					e.printStackTrace();
					if(AppPaths.debugLogging) {
						Toast.makeText(activity.getApplicationContext(), "ERROR 00", Toast.LENGTH_LONG).show();
					}
				} 	
				
			} else {
				// When neither network check passes, alert 100 is shown and no connect is tried.
				activity.showAlert(100);	
				
			}
		}
	}
};
