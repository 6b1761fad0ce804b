/*
 * Turns any LocationFix into one semicolon-separated text line, so every fix type prints the same
 * way through its toString.
 */
package kr.co.welvimex.location;

import java.util.HashMap;
import java.util.Map;

public class LocationFormatter {
	private static final Map<String, String> entries = new HashMap<String, String>();
	private static int index = -1;
	private static String prefix = "";

	private static String lastFix = "-1";
	private static String lastTime = "-1";

	/**
	 * Output is "lat;lon;accuracy;seconds;source", where the time in milliseconds becomes seconds
	 * with three decimals, e.g. 1500 ms gives "1.500". A null fix yields a fixed all-zero
	 * placeholder.
	 */
	public static final String formatLocation(LocationFix loc) {
		if (loc == null) {
			return "0;0;0;0;_";
		} else {
			return (new StringBuffer()).append(loc.getLatitude()).append(";").append(loc.getLongitude()).append(";").append(loc.getAccuracy()).append(";")
					.append(String.format("%.3f", loc.getTime() / 1000.0D)).append(";").append(loc.getSource())
					.toString();
		}
	}
}
