package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;
import kr.co.welvimex.couplevow.R;

/**
 * Id field filter: tab, space, '*', 0-9, A-Z, '\\' and a-z only. Any other character drops the
 * whole inserted text with the error_limitword toast. The id fields of sign-up and login share it.
 */
class AccountIdInputFilter implements InputFilter {

	final Activity activity;

	AccountIdInputFilter(Activity activity) {
		this.activity = activity;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int loop = start; loop < end; loop++) {
			char c = source.charAt(loop);
			if (!(c == 9 || c == 32 || c == 42 || (c >= 48 && c <= 57) || (c >= 65 && c <= 90) || c == 92 || (c >= 97 && c <= 122))) {
				Toast.makeText(activity, activity.getResources().getString(R.string.error_limitword), Toast.LENGTH_SHORT).show();
				return "";
			}
		}
		return null;
	}
}
