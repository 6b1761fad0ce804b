/*
 * Handler that, for any message it receives, whatever its contents, asks MainActivity to show
 * alert dialog 120.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

class MainDelayHandler extends Handler
{
	final MainActivity activity;

	
	MainDelayHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.showAlertDialog(120);
	}
}
