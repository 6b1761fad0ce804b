package kr.co.welvimex.couplevow.common;

/**
 * Outcome codes of the app's own operations (push sends over XMPP, internal states). Server
 * replies use data.app.ErrorCode and pushed errors data.push.PushErrorCode.
 */
public enum ErrorCode {
	OK,
	Xmpp_NotConnected,
	Xmpp_Error,
	Xmpp_JoinerIsNotConnected,
	Internal_IllegalState,
}
