/*
 * Sends the app's JSON requests over HTTP through a background task queue and turns the replies
 * into response objects. Callers pass a Message2 to one of the send methods, which wrap it in an
 * HttpRequestTask on the queue. execute then builds the body with buildRequestBody and sends it as
 * a POST, or as a GET when there is no body. It reads the whole reply and, on status 200, parses
 * it with parseApiResponse or parseAppResponse depending on the message category. The auth token
 * is shared state: it is loaded from Preferences, rebuilt from the static credential key and the
 * user's call number, and persisted again. initHttpClient must run before any request is executed,
 * because execute and fetchServerTime use httpClient without a null check.
 */
package kr.co.welvimex.couplevow.service;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.CommentData;
import kr.co.welvimex.couplevow.data.GoodsData;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageSource;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.RequestListData;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.ServerConfigData;
import kr.co.welvimex.couplevow.data.UsingItemsData;
import kr.co.welvimex.couplevow.data.api.ResApi;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestKey;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

	/**
	 * Callback supplied at construction. It is package-visible rather than private.
	 */
	HttpCallback listener;
	/**
	 * Null until initHttpClient creates it. Every network call in this class dereferences it
	 * directly.
	 */
	private DefaultHttpClient httpClient;
	/**
	 * Holds the HttpRequestTask objects posted by the send methods. It is started in the
	 * constructor and started again in initHttpClient.
	 */
	private TaskQueue requestQueue;
	/**
	 * Static, so every instance shares it. It stays empty until a ReqCredentialKey or ReqSignup
	 * reply supplies "credkey". While it is empty, buildAuthToken returns "" and leaves authToken
	 * unchanged.
	 */
	private static String credentialKey = "";
	private Context context;
	/**
	 * Cached hex token. A null or empty value makes buildRequestBody build one on demand, and
	 * makes sendRequest let ReqCredentialKey messages through.
	 */
	private String authToken;
	/**
	 * -1 means unknown. It is updated from the "utctime" field of API replies or through
	 * setServerTime. fetchServerTime uses a local of the same name and does not write this field.
	 */
	private long serverTime = -1;

	public HttpManager(Context context, HttpCallback listener) {
 		this.listener = listener;
		// The queue is started here, so requests can be enqueued before initHttpClient runs.
		requestQueue = new TaskQueue("HttpManager");
		requestQueue.start();
		this.context = context;
		// Restores the token persisted by an earlier session, so sendRequest can skip a fresh
		// credential-key request.
		authToken = Preferences.getApiAuthKey(this.context);
	}

	public String getAuthToken() {
		return authToken;
	}

	public void clearAuthToken() {
		// The empty value is persisted too. The next non-exempt request rebuilds the token, and
		// sendRequest again accepts ReqCredentialKey.
		authToken = "";
		Preferences.setApiAuthKey(context, authToken);
	}

	public void sendRequest(Message2 request) {
		// Only a ReqCredentialKey is filtered, and it is dropped silently when a token already
		// exists. For example, with a non-empty authToken and type ReqCredentialKey, both sides of
		// the condition are false and nothing is enqueued. Every other type is always queued.
		if (request.getType() != MessageType.ReqCredentialKey 
				|| authToken == null || authToken.length() <= 0)
			requestQueue.enqueue(new HttpRequestTask(this, request));
	}

	// Enqueues without the credential-key check
	public void sendRequestNow(Message2 request) {
		requestQueue.enqueue(new HttpRequestTask(this, request));
	}

	public void sendRequestDelayed(Message2 request, long delayMillis) {
		// Same filter as sendRequest, with the task queued after delayMillis instead of at once.
		if (request.getType() != MessageType.ReqCredentialKey 
				|| authToken == null || authToken.length() <= 0)
			requestQueue.enqueueDelayed(new HttpRequestTask(this, request), delayMillis);
	}

	public void initHttpClient() {
		// The client is built only once. Later calls only start the queue again.
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "utf-8");
			// Turns off Expect: 100-continue, so a POST body is sent with the headers rather than
			// after waiting for an interim reply.
			params.setBooleanParameter("http.protocol.expect-continue", false);
			// Both the connect and the read timeouts are 20000 ms. A timeout surfaces as an
			// exception, which execute catches and turns into result false.
			HttpConnectionParams.setConnectionTimeout(params, 20000); // 20 seconds
			HttpConnectionParams.setSoTimeout(params, 20000); // 20 seconds
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// HTTPS connections on port 443 are opened through TlsSocketFactory. Plain HTTP on
			// port 80 uses the default factory.
			schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));

			// A thread-safe connection manager lets this one client be shared, although execute
			// and fetchServerTime are also synchronized on this instance.
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
			// Redirects are followed automatically, so a 3xx reply is resolved before execute sees
			// the status.
			httpClient.getParams().setBooleanParameter("http.protocol.handle-redirects", true);
		}
		requestQueue.start();
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	// Hex-encoded SHA-256 of credential key + own call number + credential key
	private String buildAuthToken() {
		// The two early returns give "" without assigning authToken, so a missing call number or
		// key keeps the previous token. If an exception is thrown, the error is logged and
		// whatever sb holds is still stored, which is empty when the digest failed.
		StringBuffer sb = new StringBuffer();

		try {
			Time serverTime = new Time("UTC");
			serverTime.set(this.serverTime);

			// The plaintext needs the user's own call number from the local database. It must be
			// non-empty for a token to be produced.
			String callNumber = DBManager.getInstance(context).getMyCallNumber();
			if (callNumber != null && callNumber.length() > 0) {

				if (credentialKey != null && credentialKey.length() > 0) {
					String plain = new StringBuilder(credentialKey).append(callNumber).append(credentialKey).toString();
					MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
					byte[] bytes = messageDigest.digest(plain.getBytes("UTF-8"));

					// Each byte becomes two lowercase hex digits. For example, byte 0x0A gives
					// "a", which is padded to "0a", and byte -1 masked with 0xFF gives 255, which
					// is "ff". SHA-256 yields 32 bytes, so the token is 64 characters.
					for (byte b : bytes) {
						String hex = Integer.toHexString(0xFF & b);
						if (hex.length() == 1) {
							sb.append('0');
						}
						sb.append(hex);
					}

				} else {
					return "";
				}

			} else {
				return "";
			}

		} catch (Exception e) {
			AppLogger.error("HttpManager", "Exception", e);
		}
		// The fresh token replaces the cached one and is persisted, so later requests and later
		// sessions reuse it.
		authToken = sb.toString();
		Preferences.setApiAuthKey(context, authToken);
		return sb.toString();
	}

	private String buildRequestBody(Message2 req) throws JSONException {
		// Starts from the message's own JSON. For ReqApp, the chosen method then adds its fields.
		// For most other types, userid and auth are added. A null result makes execute send a GET
		// instead of a POST.
		JSONObject jobject = req.toJson();

		// The cast assumes every ReqApp-typed message is a ReqApp. A method that matches no branch
		// keeps whatever toJson returned, possibly null.
		if (req.getType() == MessageType.ReqApp) {
			ReqApp reqapp = (ReqApp) req;
			if (reqapp.getMethod() == RequestMethod.register) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.pass.name(), reqapp.getPass());
				jobject.put(RequestKey.iso_code.name(), reqapp.getIsoCode());
				jobject.put(RequestKey.tel_data.name(), reqapp.getTelData());
				jobject.put(RequestKey.callnumber.name(), reqapp.getCallNumber());
				jobject.put(RequestKey.email.name(), reqapp.getEmail());
				jobject.put(RequestKey.deviceid.name(), reqapp.getDeviceId());
			}  else if (reqapp.getMethod() == RequestMethod.requestlist) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
			}  else if (reqapp.getMethod() == RequestMethod.join4) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.join_id.name(), reqapp.getJoinId());
				jobject.put(RequestKey.pass.name(), reqapp.getPass());
				jobject.put(RequestKey.mode.name(), reqapp.getMode());
				jobject.put(RequestKey.device.name(), reqapp.getDevice());
				jobject.put(RequestKey.ver.name(), reqapp.getVer());
			}  else if (reqapp.getMethod() == RequestMethod.join3) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.join_id.name(), reqapp.getJoinId());
				jobject.put(RequestKey.iso_code.name(), reqapp.getIsoCode());
				jobject.put(RequestKey.join_iso_code.name(), reqapp.getJoinIsoCode());
				jobject.put(RequestKey.tel_data.name(), reqapp.getTelData());
			} else if (reqapp.getMethod() == RequestMethod.unjoin2) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				// getLeave() must be non-null here, because equals is called on it. The "leave"
				// key is sent only when its value is exactly "true".
				if (reqapp.getLeave().equals("true")) {
					jobject.put(RequestKey.leave.name(), reqapp.getLeave());
				}
			} else if (reqapp.getMethod() == RequestMethod.login) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.pass.name(), reqapp.getPass());
				jobject.put(RequestKey.deviceid.name(), reqapp.getDeviceId());
			} else if (reqapp.getMethod() == RequestMethod.modify) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.pass.name(), reqapp.getPass());
				jobject.put(RequestKey.new_pass.name(), reqapp.getNewPass());
			} else if (reqapp.getMethod() == RequestMethod.modify_email) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.email.name(), reqapp.getEmail());
			} else if (reqapp.getMethod() == RequestMethod.find_pass) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.iso_code.name(), reqapp.getIsoCode());
			} else if (reqapp.getMethod() == RequestMethod.setdeviceid) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.pass.name(), reqapp.getPass());
				jobject.put(RequestKey.deviceid.name(), reqapp.getDeviceId());
				jobject.put(RequestKey.ver.name(), reqapp.getVer());
			} else if (reqapp.getMethod() == RequestMethod.getuserid) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.deviceid.name(), reqapp.getDeviceId());
			} else if (reqapp.getMethod() == RequestMethod.getappversion) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.join_id.name(), reqapp.getJoinId());
			} else if (reqapp.getMethod() == RequestMethod.setappversion) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				jobject.put(RequestKey.ver.name(), reqapp.getVer());
				jobject.put(RequestKey.gcm.name(), reqapp.getGcm());
			} else if (reqapp.getMethod() == RequestMethod.setanni) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.my_id.name(), reqapp.getMyId());
				// The value sent under "list" is taken from getVer().
				jobject.put("list", reqapp.getVer());
			} else if (reqapp.getMethod() == RequestMethod.setcallnumber) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				// Unlike most methods, this one identifies the user by "userid" instead of
				// "my_id".
				jobject.put(RequestKey.userid.name(), reqapp.getUserId());
				jobject.put(RequestKey.callnumber.name(), reqapp.getCallNumber());
			} else if (reqapp.getMethod() == RequestMethod.getcallnumber) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.userid.name(), reqapp.getUserId());
			} else if (reqapp.getMethod() == RequestMethod.getmasterid) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.deviceid.name(), reqapp.getDeviceId());
			} else if (reqapp.getMethod() == RequestMethod.getxmppid) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.masterid.name(), reqapp.getMasterId());
				jobject.put(RequestKey.invite.name(), reqapp.getInvite());
				jobject.put(RequestKey.callnumber.name(), reqapp.getCallNumber());
				jobject.put(RequestKey.email.name(), reqapp.getEmail());
				jobject.put(RequestKey.iso_code.name(), reqapp.getIsoCode());
				jobject.put(RequestKey.tel_data.name(), reqapp.getTelData());
				jobject.put(RequestKey.getNewXmppId_desc.name(), reqapp.getNewXmppIdDesc());
			} else if (reqapp.getMethod() == RequestMethod.sendemail) {
				if (jobject == null) {
					jobject = new JSONObject();
				}
				jobject.put(RequestKey.method.name(), reqapp.getMethod().name());
				jobject.put(RequestKey.masterid.name(), reqapp.getMasterId());
				jobject.put(RequestKey.email.name(), reqapp.getEmail());
			}
		} else {
			// Non-ReqApp messages: the five cases below are sent exactly as toJson built them,
			// with no userid or auth. The credential and signup requests are how the key is
			// obtained in the first place.
			switch (req.getType()) {
			case ReqCredentialKey:
			case ReqSignup:
			case ReqGetVersion:
			case ReqGetTimestamp:
			case ReqMenuCount:
				break;
			default:
				if (jobject == null) {
					jobject = new JSONObject();
				}
				// A userid already present in toJson's output is kept. Otherwise the call number
				// is used.
				if (!jobject.has("userid")) {
					DBManager db = DBManager.getInstance(context);
					String userId = null;
					// Up to five immediate reads with no wait between them. If all five are empty,
					// the value put is null or empty, and a null value leaves "userid" out of the
					// object.
					for (int retry=0; retry<5; retry++) {
						userId = db.getMyCallNumber();
						if (userId != null && userId.length() > 0) {
							break;
						}
					}
					jobject.put("userid", userId);
				}
				// The token is built lazily on the first authenticated request. buildAuthToken can
				// return "", in which case "auth" is sent empty.
				if (authToken == null || authToken.length() <= 0) {
					jobject.put("auth", buildAuthToken());
				} else {
					jobject.put("auth", authToken);
				}
				break;
			}
		}
		// For example, a ReqGetVersion whose toJson returns null gives null here, so execute
		// issues a GET.
		return (jobject != null) ? jobject.toString() : null;
	}

	private void parseApiResponse(String response, Message2 request, ResApi responseApi) throws JSONException {
		// Common top-level fields are copied first. The per-type payload is parsed only when
		// "result" is absent or ResApi.isReady() is true after the result was set. A missing
		// required key throws JSONException, which execute catches.
		JSONObject jobject = new JSONObject(response);

		if (jobject.has("result")) {
			responseApi.setResult(jobject.getBoolean("result"));
		}

		if (jobject.has("code")) {
			responseApi.setResultCode(jobject.getString("code"));
		}

		if (jobject.has("reason")) {
			responseApi.setResultReason(jobject.getString("reason"));
		}

		if (jobject.has("point")) {
			responseApi.setResultPoint(jobject.getString("point"));
		}

		if (jobject.has("timestamp")) {
			responseApi.setResultTimestamp(jobject.getString("timestamp"));
		}

		// When both "timestamp" and "utctime" are present, "utctime" overwrites the value set just
		// above. It also updates this instance's serverTime field.
		if (jobject.has("utctime")) {
			responseApi.setResultTimestamp(jobject.getString("utctime"));

			String isoTime = jobject.getString("utctime");

			if (isoTime != null && isoTime.length() > 0) {
				serverTime = AppUtils.parseIsoTime(isoTime);
			}
		}

		if (jobject.has("version")) {
			responseApi.setResultVersion(jobject.getString("version"));
		}

		if (jobject.has("block")) {
			responseApi.setResultBlock(jobject.getString("block"));
		}

		// Replies that carry "result" but leave isReady() false stop after the common fields.
		if (!jobject.has("result") || responseApi.isReady()) {

			if (jobject.has("started")) {
				responseApi.setStarted(jobject.getString("started"));
			}

			if (jobject.has("expireon")) {
				responseApi.setExpireon(jobject.getString("expireon"));
			}

			JSONArray jarray;
			JSONObject jchild;
			switch (request.getType()) {
			case ReqCommentList:
				// The "comments" array is required here. Each entry becomes a CommentData, added
				// in array order.
				jarray = jobject.getJSONArray("comments");
				for (int jcount=0; jcount<jarray.length(); jcount++) {
					CommentData commentData = new CommentData();
					jchild = jarray.getJSONObject(jcount);
					if (jchild.has("id")) {
						commentData.setId(jchild.getString("id"));
					}
					if (jchild.has("userid")) {
						commentData.setOwnerId(jchild.getString("userid"));
					}
					if (jchild.has("comment")) {
						commentData.setContents(jchild.getString("comment"));
					}
					responseApi.addResultData(commentData);
				}
				break;
			case ReqCredentialKey:
			case ReqSignup:
				// getString throws if "credkey" is absent. The new key is shared by every
				// instance, and the token is rebuilt and persisted immediately, provided a call
				// number exists.
				credentialKey = jobject.getString("credkey");
				buildAuthToken();
				break;
			case ReqGetVersion:
				ServerConfigData configData = new ServerConfigData();
				if (jobject.has("useLocServer")) {
					// Only the string "true", in any letter case, turns a flag on. Any other value
					// turns it off.
					configData.setUseLocationServer(jobject.getString("useLocServer").equalsIgnoreCase("true") ? true : false);
				}
				if (jobject.has("useGoogleLocServer")) {
					configData.setUseGoogleLocationServer(jobject.getString("useGoogleLocServer").equalsIgnoreCase("true") ? true : false);
				}
				if (jobject.has("useAdMob")) {
					configData.setUseAdMob(jobject.getString("useAdMob").equalsIgnoreCase("true") ? true : false);
				}
				if (jobject.has("useCustomAd")) {
					configData.setUseCustomAd(jobject.getInt("useCustomAd"));
				}
				if (jobject.has("loc_sel_mode")) {
					configData.setLocSelMode(jobject.getInt("loc_sel_mode"));
				}
				// These two lists reuse the point and reason fields, overwriting any "point" or
				// "reason" values read above.
				if (jobject.has("locfakeapps")) {
					responseApi.setResultPoint(jobject.getString("locfakeapps"));
				}
				if (jobject.has("taskkillerapps")) {
					responseApi.setResultReason(jobject.getString("taskkillerapps"));
				}
				responseApi.addResultData(configData);
				break;
			case ReqGetTimestamp:
				break;
			case ReqRefund:
				// "available" is stored through setResultBlock, replacing any "block" value read
				// above.
				if (jobject.has("available")) {
					responseApi.setResultBlock(jobject.getString("available"));
				}
				jarray = jobject.getJSONArray("list");
				for (int jcount=0; jcount<jarray.length(); jcount++) {
					GoodsData listData = new GoodsData();
					jchild = jarray.getJSONObject(jcount);
					if (jchild.has("goodsid")) {
						listData.setGoodsId(jchild.getString("goodsid"));
					}
					if (jchild.has("name")) {
						listData.setName(jchild.getString("name"));
					}
					if (jchild.has("price")) {
						listData.setPrice(jchild.getString("price"));
					}
					if (jchild.has("refund")) {
						listData.setRefund(jchild.getString("refund"));
					}
					if (jchild.has("refund")) {
						listData.setRefund(jchild.getString("refund"));
					}
					if (jchild.has("autopay")) {
						// An autopay of 0 maps to true, and any other number maps to false.
						listData.setAutopay(jchild.getInt("autopay") == 0 ? true : false);
					}
					responseApi.addResultData(listData);
				}
				break;
			case ReqUsingItems:
			case ReqUsingItems2:
				// Both "usingitems" and "partneritems" are required. Own items are added first,
				// then partner items, all into one result list told apart by the setIspartners
				// flag.
				jarray = jobject.getJSONArray("usingitems");
				for (int jcount=0; jcount<jarray.length(); jcount++) {
					UsingItemsData listData = new UsingItemsData();
					listData.setIspartners(false);
					jchild = jarray.getJSONObject(jcount);
					if (jchild.has("goodsid")) {
						listData.setGoodsId(jchild.getString("goodsid"));
					}
					if (jchild.has("transaction")) {
						listData.setTransaction(jchild.getString("transaction"));
					}
					if (jchild.has("started")) {
						listData.setStarted(jchild.getString("started"));
					}
					if (jchild.has("expireon")) {
						listData.setExpireon(jchild.getString("expireon"));
					}
					if (jchild.has("period")) {
						listData.setPeriod(jchild.getString("period"));
					}
					if (jchild.has("option")) {
						listData.setOption(jchild.getString("option"));
					}
					responseApi.addResultData(listData);
				}
				jarray = jobject.getJSONArray("partneritems");
				for (int jcount=0; jcount<jarray.length(); jcount++) {
					UsingItemsData listData = new UsingItemsData();
					listData.setIspartners(true);
					jchild = jarray.getJSONObject(jcount);
					if (jchild.has("goodsid")) {
						listData.setGoodsId(jchild.getString("goodsid"));
					}
					if (jchild.has("transaction")) {
						listData.setTransaction(jchild.getString("transaction"));
					}
					if (jchild.has("started")) {
						listData.setStarted(jchild.getString("started"));
					}
					if (jchild.has("expireon")) {
						listData.setExpireon(jchild.getString("expireon"));
					}
					if (jchild.has("period")) {
						listData.setPeriod(jchild.getString("period"));
					}
					if (jchild.has("option")) {
						listData.setOption(jchild.getString("option"));
					}
					responseApi.addResultData(listData);
				}
				break;
			default:
				// Unknown types only log. The common fields set above still reach the caller.
				AppLogger.error("HttpManager", "parseResponseApi: Unknown object type: " + request.getType());
				break;
			}
		}
	}

	private void parseAppResponse(String response, Message2 request, ResApp responseApp) throws JSONException {
		// The request must be a ReqApp, because of the cast below. The raw JSON is attached before
		// per-method handling. A method's result becomes true only when "result" equals "success",
		// and setResult is never called when "result" is absent.
		JSONObject jobject = new JSONObject(response);
		String result;

		RequestMethod method = ((ReqApp)request).getMethod();

		responseApp.setJson(jobject);
		switch (method) {
		case join3:
		case join4:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
					if (jobject.has("couple") == true) {
						if (jobject.getString("couple").equals("yes") == true) {
							responseApp.setCouple(true);
						} else {
							responseApp.setCouple(false);
						}
					}
					if (jobject.has("domain") == true) {
						responseApp.setDomain(jobject.getString("domain"));
					}
					if (jobject.has("join_domain") == true) {
						responseApp.setJoinDomain(jobject.getString("join_domain"));
					}
					if (jobject.has("ip") == true) {
						responseApp.setIp(jobject.getString("ip"));
					}
					if (jobject.has("port") == true) {
						// The port arrives as a string. A non-numeric value throws
						// NumberFormatException, which execute catches and turns into result
						// false.
						responseApp.setPort(Integer.parseInt(jobject.getString("port")));
					}
				} else {
					responseApp.setResult(false);
					if (jobject.has("error") == true) {
						// Codes not listed here map to UndefinedError.
						switch (jobject.getInt("error")) {
						case 1000:
							responseApp.setError(ErrorCode.NoJoinerOrC2DMId);
							break;
						case 1001:
							responseApp.setError(ErrorCode.YouAreAlreadyJoined);
							break;
						case 1002:
							responseApp.setError(ErrorCode.NotRegistered);
							break;
						case 1003:
							responseApp.setError(ErrorCode.JoinerIsAlreadyJoined);
							break;
						case 1004:
							responseApp.setError(ErrorCode.OpenFireAccountFail);
							break;
						case 1005:
							responseApp.setError(ErrorCode.AlreadyID);
							break;
						case 1006:
							responseApp.setError(ErrorCode.PasswordFail);
							break;
						case 1007:
							responseApp.setError(ErrorCode.InvalidID);
							break;
						case 1008:
							responseApp.setError(ErrorCode.OldVersion);
							break;
						default:
							responseApp.setError(ErrorCode.UndefinedError);
							break;
						}
					}
				}
			}
			break;
		case unjoin2:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
				} else {
					responseApp.setResult(false);
				}
			}
			break;
		case register:
		case login:
		case modify:
		case modify_email:
		case find_pass:
		case setdeviceid:
		case setappversion:
		case setanni:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
					// "email" is read only on success. It is absent from the response when the
					// server omits it.
					if (jobject.has("email") == true) {
						responseApp.setEmail(jobject.getString("email"));
					}
				} else {
					responseApp.setResult(false);
					if (jobject.has("error") == true) {
						switch (jobject.getInt("error")) {
						case 1000:
							responseApp.setError(ErrorCode.NoJoinerOrC2DMId);
							break;
						case 1001:
							responseApp.setError(ErrorCode.YouAreAlreadyJoined);
							break;
						case 1002:
							responseApp.setError(ErrorCode.NotRegistered);
							break;
						case 1003:
							responseApp.setError(ErrorCode.JoinerIsAlreadyJoined);
							break;
						case 1004:
							responseApp.setError(ErrorCode.OpenFireAccountFail);
							break;
						case 1005:
							responseApp.setError(ErrorCode.AlreadyID);
							break;
						case 1006:
							responseApp.setError(ErrorCode.PasswordFail);
							break;
						case 1007:
							responseApp.setError(ErrorCode.InvalidID);
							break;
						case 1008:
							responseApp.setError(ErrorCode.OldVersion);
							break;
						default:
							responseApp.setError(ErrorCode.UndefinedError);
							break;
						}
					}
				}
			}
			break;
		case requestlist:
			// Success here depends on the presence of "list", not on "result". An empty list still
			// counts as success with no entries.
			if (jobject.has("list")) {
				responseApp.setResult(true);
				JSONArray jarray = jobject.getJSONArray("list");
				for (int jcount=0; jcount<jarray.length(); jcount++) {
					RequestListData requestListData = new RequestListData();
					JSONObject jchild = jarray.getJSONObject(jcount);
					if (jchild.has("id")) {
						requestListData.setId(jchild.getString("id"));
					}
					if (jchild.has("mode")) {
						requestListData.setMode(jchild.getString("mode"));
					}
					responseApp.addResultData(requestListData);
				}
			} else {
				responseApp.setResult(false);
			}
			break;
		case getuserid:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
					if (jobject.has("id") == true) {
						// The returned id is stored through setDomain and the password through
						// setJoinDomain, so callers read them from those fields.
						responseApp.setDomain(jobject.getString("id"));
					}
					if (jobject.has("pass") == true) {
						responseApp.setJoinDomain(jobject.getString("pass"));
					}
					if (jobject.has("email") == true) {
						responseApp.setEmail(jobject.getString("email"));
					}
				} else {
					responseApp.setResult(false);
				}
			}
			break;
		case getappversion:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
					if (jobject.has("ver") == true) {
						// The version string is stored through setEmail.
						responseApp.setEmail(jobject.getString("ver"));
					}
				} else {
					responseApp.setResult(false);
				}
			}
			break;
		case setcallnumber:
		case getcallnumber:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
					if (jobject.has("callnumber") == true) {
						responseApp.setCallNumber(jobject.getString("callnumber"));
					}
				} else {
					responseApp.setResult(false);
				}
			}
			break;
		case getmasterid:
		case getxmppid:
		case sendemail:
			if (jobject.has("result") == true) {
				result = jobject.getString("result");
				if (result != null && result.equals("success") == true) {
					responseApp.setResult(true);
				} else {
					responseApp.setResult(false);
				}
			}
			break;
		default:
			AppLogger.error("HttpManager", "parseResponseApp: Unknown method: " + method);
			break;
		}
	}

	public long getServerTime() {
		// Makes a network call on every invocation. It returns -1 on any failure and does not
		// update the serverTime field.
		return fetchServerTime();
	}

	// Reads the server time from the "date" header of a plain POST
	private synchronized long fetchServerTime() {
		// This local shadows the field, and -1 is the failure value returned when anything below
		// throws.
		long serverTime = -1;

		try {
			HttpPost httpPost = new HttpPost("https://media.example/");
			httpPost.addHeader("Content-Type", "application/json");

			AppLogger.verboseTrace("HttpManager", "<<- " + "https://media.example/" + "  _requestServerTime()");
			HttpResponse response = httpClient.execute(httpPost);
			// A reply without a date header makes getFirstHeader return null, so this line throws
			// and the method returns -1.
			String date = response.getFirstHeader("date").getValue();
			// Releases the connection; the body is not read.
			response.getEntity().consumeContent();
			AppLogger.verboseTrace("HttpManager", "<<- Response : " + date);

			serverTime = AppUtils.parseHttpDate(date);

		} catch (Exception e) {
			AppLogger.error("HttpManager", "Exception", e);
		}

		return serverTime;
	}

	final synchronized ResponseData execute(Message2 request) {

		// Start of the elapsed-time measurement reported in debug5.
		long startTime = SystemClock.elapsedRealtime();
		ResponseData response = null;
		MessageSource category = request.getCategory();

		if (category == MessageSource.Api) {

			response = new ResApi();
			ResApi responseApi = (ResApi) response;

			try {
				String requestBody = buildRequestBody(request);
				// Debug strings record the exchange: debug1 holds the request, debug2 the status,
				// debug3 or debug4 the body, and debug5 the elapsed time.
				responseApi.putString("debug1", "<<- " + request.getText() + " " + requestBody);
				HttpResponse httpResponse;
				HttpUriRequest httpRequest = null;
				// A null body, as returned by buildRequestBody for some exempt types, sends a GET
				// to the same URL.
				if (requestBody == null) {
					httpRequest = new HttpGet(request.getText());
					AppLogger.verboseTrace("HttpManager", "<<- " + request.getText());
				} else {
					HttpPost httpPost = new HttpPost(request.getText());
					httpRequest = httpPost;
					httpPost.addHeader("Content-Type", "application/json");
					httpPost.setEntity(new ByteArrayEntity(requestBody.getBytes("UTF-8")));
					AppLogger.verboseTrace("HttpManager", "<<- " + request.getText());
				}
				httpResponse = httpClient.execute(httpRequest);
				responseApi.putString("debug2", "->> status: " + httpResponse.getStatusLine().toString());
				AppLogger.verboseTrace("HttpManager", "->> status: " + httpResponse.getStatusLine().toString());
				StringBuffer sb = new StringBuffer();
				BufferedReader br;
				// Only status 200 is parsed. Any other status is read and logged, and the response
				// keeps its default result.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					String line;
					// readLine drops line breaks, so the body is joined into one line. This is
					// harmless for JSON.
					br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					responseApi.putString("debug3", "->> ok : " + sb);
					// An empty 200 body is not parsed, so the response keeps only its defaults and
					// debug strings.
					if (sb.length() > 0) {
						AppLogger.verboseTrace("HttpManager", "->> " + sb.length() + " chars");
						parseApiResponse(sb.toString(), request, responseApi);
					}
				} else {
					HttpEntity httpEntity = httpResponse.getEntity();
					String line;
					br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					responseApi.putString("debug4", "->> err : " + sb);
					if (sb.length() > 0) {
						AppLogger.verboseTrace("HttpManager", "->> " + sb);
					}
				}
			} catch (Exception e) {
				// Any failure in building, sending, reading or parsing ends here. Fields parsed
				// before the failure remain set.
				responseApi.setResult(false);
				AppLogger.error("HttpManager", "Exception", e);
			}
			// Elapsed time is truncated to whole seconds. For example, 2500 ms gives 2, formatted
			// as "00:02".
			responseApi.putString("debug5", "Elapsed time : " + DateUtils.formatElapsedTime((SystemClock.elapsedRealtime()-startTime)/1000));
		} else if (category == MessageSource.App) {

			// Same flow as the Api branch, without the debug strings, and parsed by
			// parseAppResponse.
			response = new ResApp();
			ResApp responseApp = (ResApp) response;

			try {
				String requestBody = buildRequestBody(request);
				HttpResponse httpResponse;
				HttpUriRequest httpRequest = null;
				if (requestBody == null) {
					httpRequest = new HttpGet(request.getText());
					AppLogger.verboseTrace("HttpManager", "<<- " + request.getText());
				} else {
					HttpPost httpPost = new HttpPost(request.getText());
					httpRequest = httpPost;
					httpPost.addHeader("Content-Type", "application/json");
					httpPost.setEntity(new ByteArrayEntity(requestBody.getBytes("UTF-8")));
					AppLogger.verboseTrace("HttpManager", "<<- " + request.getText());
				}
				httpResponse = httpClient.execute(httpRequest);
				AppLogger.verboseTrace("HttpManager", "->> status: " + httpResponse.getStatusLine().toString());
				StringBuffer sb = new StringBuffer();
				BufferedReader br;
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					String line;
					br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					if (sb.length() > 0) {
						AppLogger.verboseTrace("HttpManager", "->> " + sb.length() + " chars");
						parseAppResponse(sb.toString(), request, responseApp);
					}
				} else {
					HttpEntity httpEntity = httpResponse.getEntity();
					String line;
					br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					if (sb.length() > 0) {
						AppLogger.verboseTrace("HttpManager", "->> " + sb);
					}
				}
			} catch (Exception e) {
				responseApp.setResult(false);
				AppLogger.error("HttpManager", "Exception", e);
			}
		}

		// Null only when the category is neither Api nor App.
		return response;
	}
}
