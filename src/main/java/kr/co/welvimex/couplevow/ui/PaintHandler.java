/*
 * Handler for PaintActivity: message what 1, which SaveBitmapRunnable sends after a successful
 * save, ends the activity with RESULT_OK, and every message is also passed to super.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class PaintHandler extends Handler
{
	final PaintActivity activity;

	
	PaintHandler(PaintActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}

		super.handleMessage(msg);
	}	
}
