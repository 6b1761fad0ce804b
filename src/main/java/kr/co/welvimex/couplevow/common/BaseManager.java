package kr.co.welvimex.couplevow.common;

import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.service.ListenerHub;

/**
 * The one dispatcher behind ui.RequestManager and ui.ApiClient: both register with the one
 * ListenerHub and send through the running DataService. Names that mean one thing are kept for
 * the screens that use them. Sends and reads throw ErrorException while the service is not running.
 */
public abstract class BaseManager {

	// ---- Listener registration (one list, several names)

	public void addListener(ApiCallback callback) {
		ListenerHub.getInstance().add(callback);
	}

	public void removeListener(ApiCallback callback) {
		ListenerHub.getInstance().remove(callback);
	}

	public void addCallback(ApiCallback callback) {
		addListener(callback);
	}

	public void removeCallback(ApiCallback callback) {
		removeListener(callback);
	}

	public void register(ApiCallback callback) {
		addListener(callback);
	}

	public void unregister(ApiCallback callback) {
		removeListener(callback);
	}

	public void registerCallback(ApiCallback callback) {
		addListener(callback);
	}

	public void unregisterCallback(ApiCallback callback) {
		removeListener(callback);
	}

	// ---- HTTP requests

	public void sendRequest(Message2 request) throws ErrorException {
		DataService.get().sendRequest(request);
	}

	public void send(Message2 request) throws ErrorException {
		sendRequest(request);
	}

	public void request(Message2 request) throws ErrorException {
		sendRequest(request);
	}

	public void requestBuy(Message2 request) throws ErrorException {
		sendRequest(request);
	}

	public void sendRefundRequest(Message2 request) throws ErrorException {
		sendRequest(request);
	}

	/** Queued without the held-token check. */
	public void sendPriorityRequest(Message2 request) throws ErrorException {
		DataService.get().sendRequestNow(request);
	}

	/** Asks for a new credential key after the server refused the token. */
	public void sendCredentialRequest(Message2 request) throws ErrorException {
		DataService.get().sendCredentialRequest(request);
	}

	// ---- Pushes to the partner

	public void sendPush(PushContainer container) throws ErrorException {
		DataService.get().sendPush(container);
	}

	public void send(PushContainer container) throws ErrorException {
		sendPush(container);
	}

	public void request(PushContainer container) throws ErrorException {
		sendPush(container);
	}

	public void connect() throws ErrorException {
		DataService.get().connect();
	}

	// ---- State the service keeps from the replies

	/** -1 until a point reply arrived. */
	public int getPoint() throws ErrorException {
		return DataService.get().getPoint();
	}

	public int getPoints() throws ErrorException {
		return getPoint();
	}

	public int getCash() throws ErrorException {
		return getPoint();
	}

	public int getPointBalance() throws ErrorException {
		return getPoint();
	}

	/** -1 until a credential key is held. */
	public long getCredentialTime() throws ErrorException {
		return DataService.get().getCredentialTime();
	}

	/** -1 until a credential key is held, else 0. */
	public int getStatus() throws ErrorException {
		return getCredentialTime() == -1 ? -1 : 0;
	}

	public long getServerTime() throws ErrorException {
		return DataService.get().getServerTime();
	}

	public long getSyncTime() throws ErrorException {
		return getServerTime();
	}

	/** Asks for the credential key and then the point balance while no key is held. */
	public void requestKeyAndPoint(String callNumber) throws ErrorException {
		if (getStatus() == -1) {
			send(new ReqCredentialKey(callNumber));
			send(new ReqGetPoint());
		}
	}

	public void setPointPrice(int price) throws ErrorException {
		DataService.get().setPointPrice(price);
	}

	// ---- Usage counters reported by ReqMenuCount (counter n of 24)

	public void reportAccess(int n) throws ErrorException {
		DataService.countMenu(n);
	}

	public void sendCommand(int n) throws ErrorException {
		reportAccess(n);
	}

	public void cancelCommand(int n) throws ErrorException {
		reportAccess(n);
	}

	public void setRequestType(int n) throws ErrorException {
		reportAccess(n);
	}

	public void prepareRequest(int n) throws ErrorException {
		reportAccess(n);
	}

}
