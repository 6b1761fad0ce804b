/*
 * Dialog click listener that, for any button pressed, ends ModifyActivity with RESULT_OK so the
 * calling activity receives a success result.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ModifyExitDialogListener implements DialogInterface.OnClickListener
{
	final ModifyActivity activity;

	
	ModifyExitDialogListener(ModifyActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
