/*
 * Handles ModifyActivity's two submit buttons, one for the password and one for the email. Each
 * checks the form fields, shows progress dialog 200, reads the device's call number from DBManager
 * and sends a ReqApp through ApiClient. The request is kept in activity.userData so
 * ModifyResponseHandler can match its reply.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.util.AppLogger;

class ModifyClickListener implements View.OnClickListener
{
	final ModifyActivity activity;

	
	ModifyClickListener(ModifyActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btn_account01)
		{
			String current = activity.edtAccount01.getText().toString();
			// Both the current and the new password need at least 4 characters; a 3-character
			// entry shows alert 110 and sends nothing.
			if (current == null || current.length() < 4)
			{
				activity.showAlert(110);
				return;
			}

			String newPassword = activity.edtAccount02.getText().toString();
			if (newPassword == null || newPassword.length() < 4)
			{
				activity.showAlert(110);
				return;
			}

			String confirmPassword = activity.edtAccount03.getText().toString();
			// A new password that differs from the confirm field shows alert 120; the progress
			// dialog is not yet shown at this point.
			if (newPassword.equals(confirmPassword) == false)
			{
				activity.showAlert(120);
				return;
			}

			// Progress dialog 200 stays up until ModifyResponseHandler removes it; a failed send
			// removes it at once.
			activity.showDialog(200);

			DBManager db = DBManager.getInstance(activity);
			String callnumber = db.getMyCallNumber();

			try
			{
				ReqApp app = ReqApp.modifyPassword(callnumber, current, newPassword);

				ApiClient.getInstance().sendRequest(app);

				// userData is set only when sendRequest returns without ErrorException; a failed
				// send leaves it as it was.
				activity.userData = app;
			}
			catch (ErrorException e)
			{
				AppLogger.s_Error("ui", "Exception", e);
				activity.removeDialog(200);
				activity.showAlert(150);
			}
		}
		else if (view.getId() == R.id.btn_email)
		{
			String email = activity.edtEmail.getText().toString();
			// Only length is checked: a 7-character entry shows alert 140, while any 8 characters
			// pass to the server.
			if (email == null || email.length() < 8)
			{
				activity.showAlert(140);
				return;
			}

			activity.showDialog(200);

			DBManager db = DBManager.getInstance(activity);
			String callnumber = db.getMyCallNumber();

			try
			{
				ReqApp app = ReqApp.modifyEmail(callnumber, email);

				ApiClient.getInstance().sendRequest(app);

				activity.userData = app;
			}
			catch (ErrorException e)
			{
				AppLogger.s_Error("ui", "Exception", e);
				activity.removeDialog(200);
				activity.showAlert(150);
			}
		}
		
	}
}
