package kr.co.welvimex.couplevow.common;

import kr.co.welvimex.couplevow.data.Message;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushInfo;

/**
 * Listener for replies and events of the background service. Each hook returns true when it
 * handled the event; the defaults handle nothing. Some events reach the listeners under two
 * names, and the dispatcher calls both:
 * an HTTP reply is onRequestResult and onResponse, a push send result is onPushResult and
 * onServiceError, a received error is onPushError and onError.
 */
public abstract class ApiCallback {

	public boolean onRequestResult(Message2 request, ResponseData response) {
		return false;
	}

	public boolean onResponse(Message2 request, ResponseData response) {
		return false;
	}

	public boolean onResponse(Message request, ResponseData response) {
		return false;
	}

	public boolean onPushResult(ErrorException result, PushContainer container) {
		return false;
	}

	public boolean onServiceError(ErrorException result, PushContainer container) {
		return false;
	}

	public boolean onConfigPush(PushInfo item, String toId) {
		return false;
	}

	public boolean onPushError(Error error) {
		return false;
	}

	public boolean onError(Error error) {
		return false;
	}

	public boolean onDisconnect() {
		return false;
	}

	public boolean onUnjoinCheck() {
		return false;
	}

	/** The background service has started: requests can be sent from now on. */
	public boolean onServiceStarted() {
		return false;
	}

	/** The couple link formed; code is the join code (app mode). */
	public boolean onCode(int code) {
		return false;
	}
}
