/*
 * Dialog click listener tied to PaintActivity whose onClick does nothing, whichever button is
 * pressed.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaintColorDialogListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;

	
	PaintColorDialogListener(PaintActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}	
}
