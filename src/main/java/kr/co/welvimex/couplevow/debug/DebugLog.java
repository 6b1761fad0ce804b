package kr.co.welvimex.couplevow.debug;

import kr.co.welvimex.util.AppLogger;

/**
 * Trace log of the couple join steps (tag "ccc"); same as CallLogCallback.
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		AppLogger.debug(tag, msg);
	}
}
