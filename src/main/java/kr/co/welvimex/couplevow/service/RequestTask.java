/*
 * Handles a server response on a worker task: it dispatches on the request's category and, for app
 * requests, on the method, then posts a follow-up task to the main handler. Api responses go
 * straight to a ResponseTask. App responses first update the account info, settings, preferences
 * or XMPP connection held on the DataService instance and its static managers. Some app methods
 * post a result task whatever the outcome, while others only record success and post nothing.
 */
package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ResApi;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.debug.DebugLog;
import kr.co.welvimex.prefs.Prefs;
import kr.co.welvimex.util.AppLogger;

/**
 * Pairs one request with its response; prepare and cleanup do nothing, so all work happens in
 * execute.
 */
class RequestTask extends NamedTask {
	final DataService dataService;

	Message2 request;
	ResponseData response;

	public RequestTask(DataService dataService, Message2 request,
			ResponseData response) {
		super("HttpResponseHandlerTask");
		this.dataService = dataService;
		this.request = request;
		this.response = response;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void execute() {
		// The category decides the cast: the response must be a ResApi for Api and a ResApp for
		// App, or the cast throws ClassCastException.
		switch (request.getCategory()) {
		case Api:
			handleApiResponse(request, (ResApi) response);
			break;
		case App:
			handleAppResponse(request, (ResApp) response);
			break;
		// Any other category is only logged, and no task is posted.
		default:
			AppLogger.error("DataService", "HttpResponseHandlerTask: Unknown server type: "
					+ request.getCategory());
			break;
		}
	}

	@Override
	public void cleanup() {
	}

	private void handleApiResponse(Message2 request, ResApi resApi) {
		// Api responses are not inspected here; the posted ResponseTask handles them on the main
		// thread.
		dataService.mainHandler.post(new ResponseTask(
				this, request, resApi));
	}

	private void handleAppResponse(Message2 request, ResApp resApp) {
		// Only ReqApp messages are handled; any other App message type falls through with nothing
		// posted.
		if (request.getType() == MessageType.ReqApp) {
			ReqApp reqApp = (ReqApp) request;
			switch (reqApp.getMethod()) {
			case join4:
			case join3: {
				// On success the stored join state becomes 1, and join-pending is true when the
				// server says the couple is not yet formed.
				if (resApp.isReady()) {
					DebugLog.log("ccc", "reqapp join response -> success, couple:" + resApp.isCouple());
					dataService.accountInfo.setMyId(reqApp.getMyId());
					dataService.accountInfo.setIp(resApp.getIp());
					dataService.accountInfo.setPort(resApp.getPort());
					dataService.accountInfo.setDomain(resApp.getDomain());
					dataService.settings.setJoinId(reqApp.getJoinId());
					dataService.settings.setJoinDomain(resApp.getJoinDomain());
					dataService.settings.setJoinState(1);
					dataService.settings.setJoinPending(!resApp.isCouple());
					// The setters above must run first, because this reads host, port and the
					// other connection values back from accountInfo; the push password was stored
					// after the service started, so it is read again too.
					dataService.accountInfo.reload();
					DataService.xmppManager.setAccountInfo(dataService.accountInfo.getServiceName(), dataService.accountInfo.getHost(), dataService.accountInfo.getPort(), dataService.accountInfo.getUserId(), dataService.accountInfo.getPassword(), dataService.accountInfo.getResource());
					AppLogger.verboseTrace("DataService", "### Xmpp connect from join3/join4");
					DataService.xmppManager.scheduleConnect(true);
				} else if (resApp.getError() == ErrorCode.YouAreAlreadyJoined) {
					DebugLog.log("ccc", "reqapp join response -> fail, YouAreAlreadyJoined");
					dataService.accountInfo.setIp(resApp.getIp());
					dataService.accountInfo.setPort(resApp.getPort());
					dataService.accountInfo.setDomain(resApp.getDomain());
					dataService.settings.setJoinId(reqApp.getJoinId());
					dataService.settings.setJoinDomain(resApp.getJoinDomain());
				} else if (resApp.getError() == ErrorCode.JoinerIsAlreadyJoined) {
					DebugLog.log("ccc", "reqapp join response -> fail, JoinerIsAlreadyJoined");
				} else if (resApp.getError() == ErrorCode.OldVersion) {
					DebugLog.log("ccc", "reqapp join response -> fail, OldVersion");
				} else {
					DebugLog.log("ccc", "reqapp join response -> fail, Network error");
				}
				// Every join outcome, success or any failure, posts AppResultUpdateTask.
				dataService.mainHandler.post(new AppResultUpdateTask(this, reqApp, resApp));
			}
			break;
			case unjoin2: // Couple 해지
				if (resApp.isReady()) {
					DebugLog.log("ccc", "reqapp unjoin response -> success");
					// With join state 0 or 3 the success reply only disconnects XMPP, and
					// onUnjoined is not called.
					if (dataService.settings.getJoinState() == 0 || dataService.settings.getJoinState() == 3) {
						DebugLog.log("ccc", "reqapp unjoin response -> fail");
						DataService.xmppManager.disconnect();
					} else {
						// The unjoining flag stays true only while onUnjoined runs. Both branches
						// call onUnjoined the same way and differ only in clearing the roster when
						// connected. An ErrorException from clearRoster is swallowed so the unjoin
						// still proceeds.
						dataService.unjoining = true;
						if (DataService.xmppManager.isConnected()) {
							try {
								DataService.xmppManager.clearRoster(dataService.settings.getJoinId());
							} catch (ErrorException e) {}
							AppLogger.verboseTrace("DataService", "Unjoin from ui.");
							// The leave value is compared as the string "true" and passed to
							// onUnjoined as its second argument.
							if (reqApp.getLeave().equals("true")) {
								dataService.onUnjoined(false,true);
							} else {
								dataService.onUnjoined(false,false);
							}
						} else {
							AppLogger.verboseTrace("DataService", "Unjoin from ui.");
							if (reqApp.getLeave().equals("true")) {
								dataService.onUnjoined(false,true);
							} else {
								dataService.onUnjoined(false,false);
							}
						}
						dataService.unjoining = false;
					}
				}
				
				// Posted for both success and failure of the unjoin.
				dataService.mainHandler.post(new AppRegisterRunnable(this, reqApp, resApp));
				break;
			case join_status: // Couple 형성 여부 확인
				if (resApp.isReady()) {
					// Reaching join state 2 while the server reports any status other than
					// "couple" triggers onUnjoined(true, false); no result task is posted.
					if (!resApp.getStatus().equals("couple") && dataService.settings.getJoinState() == 2) {
                        dataService.onUnjoined(true,false);       
					}
				}
				break;
			case register: // 회원가입
			case login:
				if (resApp.isReady()) {
					// Login state 3 is set only on success, but the result task is posted either
					// way.
					DataService.dataStore.setLoginState(3);
				}
				dataService.mainHandler.post(new AppResultCallTask(this, reqApp, resApp));
				break;
			case modify: // 비밀번호 변경
				if (resApp.isReady()) {
					// The new password is stored first, so reload picks it up into accountInfo.
					Preferences.setMyPushPassword(dataService, reqApp.getNewPass());
					dataService.accountInfo.reload();
				}
				dataService.mainHandler.post(new AppResultSendTask(this, reqApp,
						resApp));
				break;
			case find_pass: // 비밀번호 찾기
				// Posted without checking isReady, so the task sees failures too.
				dataService.mainHandler.post(new AppResultSyncTask(this, reqApp,
						resApp));
				break;
			case getmasterid:
			case getxmppid:
			case sendemail: {
				dataService.mainHandler.post(new AppResultRetryTask(this, reqApp,
						resApp));
			}
				break;
			case requestlist:
				dataService.mainHandler.post(new AppResultNotifyTask(this,
						reqApp, resApp));
				break;
			case modify_email: // 이메일 변경
				if (resApp.isReady()) {
					Preferences.setEmail(dataService, reqApp.getEmail());
				}
				dataService.mainHandler.post(new AppResultPostTask(this, reqApp,
						resApp));
				break;
			case setdeviceid: // Device ID 서버에 전송
				// The setdeviceid, setappversion and setanni replies only record a successful send
				// in preferences and post nothing.
				if (resApp.isReady()) {
					Preferences.setSendDeviceId(dataService, true);
				}
				break;
			case setappversion: // 앱 버전을 서버에 전송
				if (resApp.isReady()) {
					// Stores the version code that was current when the reply arrived.
					Preferences.setSendAppVersion(dataService,
							AppUtils.getAppVersionCode(dataService));
				}
				break;
			case setanni: // 둘의 기념일을 말한다
				if (resApp.isReady()) {
					Preferences.setSendAnniversary(dataService, true);
				}
				break;
			case getuserid: // 서버로 부터 ID 가져오기
			case getappversion: // 서버로 부터 앱 버전 가져오기
				dataService.mainHandler.post(new AppUpdateRunnable(this, reqApp, resApp));
				break;
			case setcallnumber: {
				if (resApp.isReady()) {
					Prefs.putValue("send_phonenumber", "true");
				}
				break;
			}
			case getcallnumber: { // joiner 전화번호 저장
				if (resApp.isReady()) {
					String phoneNumber = resApp.getCallNumber();
					// A null or empty number keeps any previously stored joiner number.
					if (phoneNumber != null && phoneNumber.length() > 0) {
						Prefs.putValue("joiner_phonenumber", phoneNumber);
					}
				}
				dataService.mainHandler.post(new AppResultTask(this, reqApp, resApp));
				break;
			}
			default:
				// Unknown methods are logged and get no result task.
				AppLogger.error("DataService", "HttpResponseHandlerTask: Unknown method: "
						+ reqApp.getMethod());
				break;
			}
		}
	}
}
