/*
 * Acts on app-server replies and service events for MainActivity through its pendingRequest,
 * pendingVersion, versionCode and updateDialogShown fields. A ReqApp reply that matches
 * pendingRequest picks, by method, which dialog closes, whether a list shows and whether the
 * screen finishes with RESULT_OK, and then clears pendingRequest. A version reply can raise one
 * update dialog, and push errors and unjoin checks are answered when they apply.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;

/**
 * Routes app-server replies for MainActivity. Only the reply to the request held in
 * activity.pendingRequest is consumed; every other reply returns false and is left for other
 * callbacks.
 */
class MainResponseHandler extends ApiCallback
{
	final MainActivity activity;

	
	MainResponseHandler(MainActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public boolean onRequestResult(Message2 request, ResponseData result)
	{
		boolean bHandled = false;

		if (request.getType() == MessageType.ReqApp)
		{
			ReqApp 	app = (ReqApp)request;
			// A ReqApp reply is assumed to carry a ResApp; any other ResponseData here would throw
			// ClassCastException.
			ResApp	resApp = (ResApp)result;

			if (app.equals(activity.pendingRequest))
			{
				if (app.getMethod() == RequestMethod.join_status)
				{
					// join_status finishes with RESULT_OK without checking isSuccess.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();

				}
				else if (app.getMethod() == RequestMethod.getcallnumber)
				{
					// getcallnumber only closes dialog 210 and reads nothing from the reply.
					activity.removeDialog(210);
				}
				else if (app.getMethod() == RequestMethod.requestlist)
				{
					activity.removeDialog(200);
					activity.showRequestList(resApp.getResultList());
				}
				else
				{
					activity.removeDialog(200);

					// Every method other than join_status, getcallnumber and requestlist lands here. Only a
					// successful unjoin2 closes the screen; any other outcome shows dialog 103.
					if (app.getMethod() == RequestMethod.unjoin2 && resApp.isSuccess() == true)
					{
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
					else
					{
						activity.showAlertDialog(103);
					}
				}

				// Cleared after each matched reply, so a second reply for the same request falls
				// through unhandled.
				activity.pendingRequest 	= null;

				bHandled = true;
			}
		}
		else if (request.getType() == MessageType.ReqGetVersion)
		{
			if (result.isSuccess() == true)
			{
				// parseInt throws NumberFormatException on a non-numeric version string, and
				// nothing here catches it.
				activity.pendingVersion = Integer.parseInt(result.getVersion());

				// 한번만 띄운다. 
				if (activity.versionCode > -1 && activity.versionCode < activity.pendingVersion && activity.updateDialogShown == false) 
				{
					// Example: versionCode 5, version 8 and min version 6 give 6 > 5, so dialog
					// 101; min version 4 gives dialog 113. A versionCode of -1 shows neither.
					if (Integer.parseInt( result.getMinVersion() ) > activity.versionCode)
					{
						activity.showAlertDialog(101);
					}
					else
					{
						activity.showAlertDialog(113);
					}
					activity.updateDialogShown = true;
				}
			}
		}

		// Version replies return false even when a dialog was shown.
		return bHandled;
	}


	@Override
	public boolean onPushError(Error error)
	{
		boolean bHandled = false;

		if (error != null)
		{
			// A null error or any code other than NetworkTrouble returns false with no toast.
			if (error.getCode() == PushErrorCode.NetworkTrouble)
			{
				activity.showToast(R.string.main_networktrouble);
				bHandled = true;
			}
		}

		return bHandled;
	}


	/** MainActivity's requests failed while the service was not up: check again now. */
	@Override
	public boolean onServiceStarted()
	{
		activity.checkAccountState();
		return false;
	}


	@Override
	public boolean onUnjoinCheck()
	{
		boolean bHandled = false;

		if (activity.pendingRequest != null)
		{
			// Only a pending unjoin2 counts; the screen then finishes with RESULT_OK without
			// waiting for the reply, which no longer matches once pendingRequest is null.
			if (activity.pendingRequest.getType() == MessageType.ReqApp && ((ReqApp)activity.pendingRequest).getMethod() == RequestMethod.unjoin2)
			{
				activity.removeDialog(200);
				activity.pendingRequest = null;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();

				bHandled = true;
			}
		}

		return bHandled;
	}
}
