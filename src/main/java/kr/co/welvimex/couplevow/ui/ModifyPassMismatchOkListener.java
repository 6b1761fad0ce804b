/*
 * Dialog click listener kept with a ModifyActivity; onClick is empty, so pressing any button does
 * nothing here.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class ModifyPassMismatchOkListener implements DialogInterface.OnClickListener
{
	final ModifyActivity activity;

	
	ModifyPassMismatchOkListener(ModifyActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}	
}
