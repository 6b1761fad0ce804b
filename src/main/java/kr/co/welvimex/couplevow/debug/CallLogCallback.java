package kr.co.welvimex.couplevow.debug;

/**
 * Trace log of the XMPP join and roster steps (tag "ccc"); forwards to DebugLog.
 */
public class CallLogCallback {

	public static void log(String tag, String msg) {
		DebugLog.log(tag, msg);
	}
}
