/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns lowercase hex, or
 * an empty string if MD5 is unavailable.
 */
package kr.co.welvimex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public final static String md5(final String input) {
		String result;
		
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());
			byte[] byteData = md.digest();
			StringBuilder sb = new StringBuilder();
			for (int k = 0, length = byteData.length; k < length; k++)
			{
				// Masking makes each byte non-negative, and the loop pads single digits: byte -6
				// becomes 250, giving "fa", while byte 10 gives "a", then "0a".
				String hex = Integer.toHexString(0xFF & byteData[k]);
				while (hex.length() < 2) {
					hex = "0" + hex;
				}
				sb.append(hex);
			}
			result = sb.toString();
		} catch(NoSuchAlgorithmException e)
		{
		   result = "";
		   e.printStackTrace();
		}
		
		return result;
	}
}
