/*
 * Dialog click listener holding a PaintActivity; its onClick is empty and takes no action.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaintLineDialogListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;

	
	PaintLineDialogListener(PaintActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}	
}
