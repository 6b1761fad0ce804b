/*
 * Keypad for PasswordActivity: each digit button appends its digit to activity.inputPassword and
 * calls onPinChanged, the clear button empties the entry and calls onPinChanged, and one button
 * has no action.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;

class PasswordClickListener implements View.OnClickListener
{
	final PasswordActivity activity;

	
	PasswordClickListener(PasswordActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btn_password01)
		{
			// Digits are appended with no length limit here; pressing 1 then 2 gives "12", and any
			// limit is left to onPinChanged.
			activity.inputPassword += "1";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password02)
		{
			activity.inputPassword += "2";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password03)
		{
			activity.inputPassword += "3";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password04)
		{
			activity.inputPassword += "4";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password05)
		{
			activity.inputPassword += "5";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password06)
		{
			activity.inputPassword += "6";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password07)
		{
			activity.inputPassword += "7";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password08)
		{
			activity.inputPassword += "8";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password09)
		{
			activity.inputPassword += "9";
			// btn_password10 has no action and skips onPinChanged.
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password10)
		{

		}
		else if (view.getId() == R.id.btn_password11)
		{
			// btn_password11 enters 0, not 11.
			activity.inputPassword += "0";
			activity.onPinChanged();
		}
		else if (view.getId() == R.id.btn_password12)
		{
			// This clears the whole entry rather than deleting one digit, and onPinChanged still
			// runs so the activity sees the empty string.
			activity.inputPassword = "";
			activity.onPinChanged();
		}
	}
}
