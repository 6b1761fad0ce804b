/*
 * Input filter that rejects any inserted text not made entirely of precomposed Hangul syllables.
 */
package kr.co.welvimex.couplevow.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HangulOnlyFilter implements InputFilter { 
	
	final SMSFilterActivity activity;
	
	HangulOnlyFilter(SMSFilterActivity a) {
		activity = a;
	}
  
	@Override
	public CharSequence filter(CharSequence source, int start, int end, 
			Spanned dest, int dstart, int dend ) { 
		Pattern pattern = Pattern.compile("^[\\uac00-\\ud7a3]+$"); 
		Matcher matcher = pattern.matcher(source); 
 
		// Returning "" drops the whole insertion, so typing "a" or pasting "가a" adds nothing;
		// returning null keeps the source as typed.
		if(!matcher.matches()) { 
			return ""; 
		} 
 
		return null; 
	} 
}
