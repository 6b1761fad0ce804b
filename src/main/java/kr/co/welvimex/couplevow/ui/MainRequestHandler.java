package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

/** 앱서버에 요청하는 핸들러 */
class MainRequestHandler extends Handler
{
	final MainActivity activity;

	
	MainRequestHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	
	
	/**
	 * Sends the request built from activity.myCallNumber. On ErrorException it reposts itself
	 * every 500 ms until a send succeeds.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		boolean bSucceeded = true;

		try
		{
			ReqApp app = ReqApp.requestList(activity.myCallNumber);

			ApiClient.getInstance().sendRequest(app);

			// Set only after sendRequest returns, so a failed send leaves the previous value.
			activity.pendingRequest = app;
		}
		catch (ErrorException e)
		{
			bSucceeded = false;
			AppLogger.s_Error("MainActivity", "Exception", e);
		}

		if (bSucceeded == false)
		{
			sendEmptyMessageDelayed(0, 500);
		}
	}
}
