/*
 * Matches app-server replies to the request ModifyActivity keeps in userData and turns them into
 * alerts. For modify and modify_email it closes progress dialog 200 and shows alert 160 on success
 * or an error alert otherwise, then clears userData.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

class ModifyResponseHandler extends ApiCallback
{
	final ModifyActivity activity;

	
	ModifyResponseHandler(ModifyActivity activity)
	{
		this.activity = activity;

	}


	@Override
	public boolean onRequestResult(Message2 request, ResponseData result)
	{
		boolean bHandled = false;

		// Replies that do not match userData, or are not ReqApp, return false and leave userData
		// untouched.
		if (request.equals(activity.userData) && request.getType() == MessageType.ReqApp)
		{
			ReqApp app 				= (ReqApp)request;
			ResApp resApp 			= (ResApp)result;

			if (app.getMethod() == RequestMethod.modify)
			{
				activity.removeDialog(200);

				if (resApp.isSuccess() == true)
				{
					activity.showAlert(160);
				}
				else
				{
					// PasswordFail shows the same alert 120 as a local mismatch; every other
					// failure, OpenFireAccountFail included, shows 150.
					if (resApp.getError() == ErrorCode.PasswordFail)
					{
						activity.showAlert(120);
					}
					else if (resApp.getError() == ErrorCode.OpenFireAccountFail)
					{
						activity.showAlert(150);
					}
					else
					{
						activity.showAlert(150);
					}
				}
			}
			else if (app.getMethod() == RequestMethod.modify_email)
			{
				activity.removeDialog(200);

				if (resApp.isSuccess() == true)
				{
					activity.showAlert(160);
				}
				else
				{
					activity.showAlert(150);
				}
			}

			// Cleared for any matched ReqApp, so a method other than modify or modify_email is
			// consumed with dialog 200 left up.
			activity.userData 		= null;

			bHandled = true;
		}

		return bHandled;
	}
}
