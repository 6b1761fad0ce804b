/*
 * Keeps one XMPP session to a push server alive. Callers set the account info and call
 * scheduleConnect, which posts StartConnectTask or ReconnectTask to the handler. These arm
 * connectTask, whose performConnect connects, registers, logs in, attaches the listener classes
 * and drains offline messages, retrying with back-off while connectRequested stays true. After a
 * successful connect a ping runs every 600 s, and PingTask or an error close calls scheduleConnect
 * again. connection, callback, handler, retryCount and connectRequested are package fields shared
 * with those task and listener classes.
 */
package kr.co.welvimex.couplevow.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.OfflineMessageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.welvimex.couplevow.debug.CallLogCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Ack;
import kr.co.welvimex.couplevow.data.push.ZoneAlarm;
import kr.co.welvimex.util.AlarmHandler;
import kr.co.welvimex.util.AppLogger;
import kr.co.welvimex.util.NetworkThread;

public class XmppManager {
	private String username = null;
	private String serverName = null;
	private String serverAddress = null;
	/**
	 * -1 means no explicit port: performConnect then dials by serverName alone, and serverAddress
	 * is not required.
	 */
	private int port = -1;
	private String password = null;
	private String resource = null;

	AlarmHandler handler;
	XmppListener callback;

	/**
	 * ConnectionListener sets this to null on a clean close, so every reader must allow for null.
	 */
	Connection connection;
	int lastNetworkType = -1;

	/**
	 * Acts as the cancel flag for an attempt in progress. performConnect checks it between
	 * blocking steps, disconnect clears it, and its value decides whether a failure is retried or
	 * reported.
	 */
	boolean connectRequested = false;

	// 최대 3번 재접속 시도하고 접속 끊는다
	final static int maxRetry = 3;
	/**
	 * Counts attempts in the current connect cycle. StartConnectTask and ReconnectTask reset it to
	 * 0, and it is also reset when it reaches maxRetry.
	 */
	int retryCount = 0;

	private Context context;
	static int pushVersion = 0;
	boolean accountInfoSet;

	static {
		// Smack's own keep-alive is off (0), and liveness is checked by PingTask. Replies are
		// awaited up to 30000 ms, which also bounds the wait in sendPing.
		SmackConfiguration.setKeepAliveInterval(0);
		SmackConfiguration.setPacketReplyTimeout(30000);
		// accept_all makes the roster approve every incoming subscription request automatically.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);
	}

	public XmppManager(Context context, XmppListener callback) {
		ProviderManager providers = ProviderManager.getInstance();
		// ProviderManager is process-wide, so these registrations make co:data extensions parse to
		// PushPacket and urn:xmpp:ping IQs parse to ping packets on any connection.
		providers.addExtensionProvider(MessageType.Push.name(), "co:data",
				new PushPacketParser());
		providers.addIQProvider("ping", "urn:xmpp:ping", new PingPacketProvider());

		this.context = context;
		this.callback = callback;
		lastNetworkType = getActiveNetworkType();
		context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		handler = new AlarmHandler(context, NetworkThread.getSharedLooper());
	}

	Runnable connectTask = new ConnectTask(this);

	/**
	 * Runs one connect attempt on the handler thread. It stops after maxRetry tries, drops any
	 * live connection, validates the account fields, builds the configuration, connects, creates
	 * the account, logs in, attaches listeners and drains offline messages, then verifies,
	 * notifies and starts pinging. Any exception lands in the catch, which either reposts the
	 * attempt with back-off or reports onDisconnected.
	 */
	final void performConnect() {
		// Reaching the limit ends the cycle quietly: the counter and flag are reset and no
		// callback fires.
		if (retryCount >= maxRetry) {
			AppLogger.error("Xmpp", "### Connecting: failed"
					+ ": max retry reached");
			retryCount = 0;
			connectRequested = false;
			return;
		}

		retryCount += 1;

		try {
			if (connection != null && connection.isConnected()) {
				connection.disconnect();
			}

			// With an explicit port, serverAddress is the host to dial and serverName is the
			// service domain; without a port, serverName alone must be set.
			if (TextUtils.isEmpty(username) || //
					(port != -1 && TextUtils.isEmpty(serverAddress)) || //
					(port == -1 && TextUtils.isEmpty(serverName)) || //
					TextUtils.isEmpty(password)) {
				throw new Exception("Invalid connection info.");
			}

			ConnectionConfiguration config;
			AppLogger.verboseTrace("Xmpp", "addr: " + serverName
					+ ", port: " + port);
			if (port != -1) {
				config = new ConnectionConfiguration(serverAddress, port, serverName);
			} else {
				config = new ConnectionConfiguration(serverName);

			}
			config.setExpiredCertificatesCheckEnabled(false);
			config.setVerifyRootCAEnabled(false);
			config.setSelfSignedCertificateEnabled(false);
			config.setNotMatchingDomainCheckEnabled(false);
			config.setCompressionEnabled(true);
			configureTrustStore(config);

			connection = new XMPPConnection(config);
			AppLogger.verboseTrace("Xmpp", "### Connecting "
					+ connection.getServiceName() + ":" + connection.getPort());
			AppLogger.debug("Xmpp", "### Connecting try "
					+ retryCount);

			if (!connection.isConnected()) {
				connection.connect();

				if (connection.isConnected()) {
					// The listener is attached before login, so an error close during the rest of
					// setup already triggers scheduleConnect.
					connection.addConnectionListener(connectionListener);
				}
			}

			// This check repeats after each blocking step, so a disconnect() issued meanwhile
			// aborts the attempt. The exception reaches the catch with the flag false and ends in
			// onDisconnected rather than a retry.
			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			// Registration runs on every connect; any XMPPException from it is swallowed, so login
			// still proceeds.
			createAccount(username, password);

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			connection.login(username, password, resource);

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			if (connection.isAuthenticated()) {
				// Listeners are attached only to an authenticated session. Offline messages are
				// fetched after the listeners are attached, so stored pushes reach the same
				// callback as live ones.
				connection.addPacketListener(messageListener,
						new PacketTypeFilter(Message.class));

				connection.addPacketListener(presenceListener, new PacketTypeFilter(
						Presence.class));

				connection.addPacketListener(rosterResultListener,
						new PacketTypeFilter(RosterPacket.class));

				connection.addPacketListener(pingListener, new PacketTypeFilter(
						PingPacket.class));

				connection.getRoster().addRosterListener(rosterListener);

				fetchOfflineMessages();

			}

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			// isConnected also requires authentication, so a login that leaves the session
			// unauthenticated counts as a failure and is retried.
			if (!isConnected()) {
				throw new Exception(
						"### Connecting: connection verify failed. retry.");
			}

			AppLogger.debug("Xmpp", "### Connected");

			if (callback != null) {
				callback.onConnected();
			}

			schedulePing(600);
			connectRequested = false;
		} catch (Exception e) {
			AppLogger.debug("Xmpp", "### Connecting: Exception", e);

			if (connectRequested) {
				long delaySecs;

				// After failed try n (1 to maxRetry) the wait is 5, 10 or 20 s. After the third
				// failure, the reposted task finds retryCount equal to maxRetry and ends the
				// cycle.
				if (retryCount > 6) {
					delaySecs = 900L;
				} else {
					if (retryCount < 1) {
						retryCount = 1;
					}

					// exponential back-off: 5, 10, 20, ... seconds
					delaySecs = (1 << (retryCount - 1)) * 5;
				}

				AppLogger.debug("Xmpp", "### Connecting: retry in "
						+ delaySecs + " secs");
				handler.postDelayed(connectTask, delaySecs * 1000L);
			} else {
				// A cleared flag means the attempt was stopped on purpose, so no retry is posted.
				AppLogger.error("Xmpp", "### Connecting: FAILED");
				if (callback != null) {
					callback.onDisconnected();
				}
			}
		}
	}

	/**
	 * Attempts in-band registration only when the server supports account creation, sending no
	 * extra attributes.
	 */
	private void createAccount(String user, String pass) {
		final AccountManager accountManager = connection.getAccountManager();

		if (accountManager == null || !accountManager.supportsAccountCreation()) {
			return;
		}

		try {
			accountManager.createAccount(user, pass, new HashMap<String, String>());
		}
		catch (XMPPException e) {
			// ignored
		}
	}

	/**
	 * Pulls the messages the server stored while offline and routes chat messages that carry
	 * co:data through the same stamping as MessageListener, then deletes them on the server. An
	 * early return when connectRequested is cleared skips deleteMessages, so those messages stay
	 * stored.
	 */
	private void fetchOfflineMessages() {
		try {
			final OfflineMessageManager om = new OfflineMessageManager(
					connection);
			final int count = om.getMessageCount();

			AppLogger.verboseTrace("Xmpp",
					"### fetch offline messages: " + count);

			if (count > 0) {
				for (Iterator<Message> it = om.getMessages(); it
						.hasNext();) {
					if (!connectRequested) {
						return;
					}

					final Message msg = it.next();
					AppLogger.verboseTrace("Xmpp", "### offline message: "
							+ msg.toXML());

					if (msg.getType() == Message.Type.chat) {
						final PushPacket pk = (PushPacket) msg.getExtension("co:data");
						final PushContainer data = pk != null ? pk.getContainer() : null;
						if (data != null) {
							final String from = StringUtils.parseName(msg.getTo());
							final String to = StringUtils.parseName(msg.getFrom());
							if (!data.hasId()) {
								data.setId(msg.getPacketID());
							}
							data.setTo(from);
							data.setFrom(to);
							data.setDomain(StringUtils.parseServer(msg.getFrom()));
							data.setResource(StringUtils.parseResource(msg.getFrom()));

							AppLogger.debug("Xmpp", formatPushLog(">>>",
									data));
							if (callback != null) {
								callback.onPushReceived(data);
							}
						}
					}
				}

				AppLogger.verboseTrace("Xmpp", "### delete offline messages");
				om.deleteMessages();
			}
		}
		catch (XMPPException e) {
			AppLogger.error("Xmpp", "### Exception while postExecute: " + e);
		}
	}

	/**
	 * API 14 and later use the system AndroidCAStore with no path or password. Older releases use
	 * a BKS file from javax.net.ssl.trustStore, or else java.home/etc/security/cacerts.bks.
	 */
	private void configureTrustStore(ConnectionConfiguration config) {
		if (Build.VERSION.SDK_INT >= 14) {
			config.setTruststoreType("AndroidCAStore");
			config.setTruststorePassword(null);
			config.setTruststorePath(null);
		} else {
			config.setTruststoreType("BKS");
			String path = System.getProperty("javax.net.ssl.trustStore");
			if (path == null) {
				path = System.getProperty("java.home")
						+ File.separator + "etc" + File.separator + "security"
						+ File.separator + "cacerts.bks";
			}

			config.setTruststorePath(path);
		}
	}

	/**
	 * Call this only once: it unregisters the connectivity receiver, and Android's
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
	 * registered.
	 */
	public void destroy() {
		AppLogger.verboseTrace("Xmpp", "### destroy ==> disconnect");
		disconnect();
		handler.removeCallbacksAndMessages(null);
		context.unregisterReceiver(connectivityReceiver);
	}

	private Runnable reconnectTask = new ReconnectTask(this);
	private Runnable startConnectTask = new StartConnectTask(this);

	/**
	 * Returns false when account info is unset or no network is active; otherwise it posts a task
	 * and returns true. A reconnect request with a live connection posts ReconnectTask (disconnect
	 * first); anything else, such as scheduleConnect(true) with connection null, posts
	 * StartConnectTask.
	 */
	public synchronized boolean scheduleConnect(boolean reconnect) {
		boolean executed = false;

		if (!accountInfoSet) {
			AppLogger.verboseTrace("Xmpp", "Cancel connect(), mSetMyAccountInfo: "
					+ this.accountInfoSet);
			return executed;
		} else {
			// The ping is armed even if the connect is then skipped for lack of network, so
			// PingTask tries again later.
			schedulePing(600);
		}

		if (getActiveNetworkType() == -1) {
			AppLogger.error("Xmpp", "### connect: error: no active network");
		} else {
			executed = true;
			if (reconnect && connection != null && connection.isConnected()) {
				handler.post(reconnectTask);
			} else {
				handler.post(startConnectTask);
			}
		}

		return executed;
	}

	Runnable disconnectTask = new DisconnectTask(this);

	/**
	 * Clears connectRequested so an attempt running on the handler thread aborts at its next
	 * check. It then cancels queued connect attempts and posts the actual disconnect.
	 */
	public synchronized void disconnect() {
		AppLogger.debug("Xmpp", "### disconnect: mConnection=" + connection);

		handler.cancel(connectTask);
		AppLogger.verboseTrace("Xmpp", "### stopConnecting");
		connectRequested = false;
		handler.cancel(connectTask);

		handler.post(disconnectTask);
	}

	public boolean isConnected() {
		boolean ret = false;
		if (connection == null) {
			AppLogger.verboseTrace("Xmpp", "### isConnected false mConnection==null");
		} else if (!connection.isConnected()) {
			AppLogger.verboseTrace("Xmpp",
					"### isConnected false !mConnection.isConnected()");
		} else if (!connection.isAuthenticated()) {
			AppLogger.verboseTrace("Xmpp",
					"### isConnected false !mConnection.isAuthenticated()");
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Stores every field and marks them present; the values are validated only later, in
	 * performConnect. Pass port -1 to connect by serverName alone.
	 */
	public synchronized void setAccountInfo(String serverName, String serverAddress,
			int port, String userName, String password, String resource) {
		this.accountInfoSet = true;
		this.username = userName;
		this.serverName = serverName;
		this.serverAddress = serverAddress;
		this.port = port;
		this.password = password;
		this.resource = resource;
	}

	/**
	 * Only the flag is cleared, which blocks scheduleConnect; the stored credentials remain.
	 */
	public synchronized void clearAccountInfo() {
		this.accountInfoSet = false;
	}

	/**
	 * Sends a GET ping to the service and waits up to the packet reply timeout for the IQ with the
	 * same packet id. It returns null on timeout or any exception, including the one thrown when
	 * connection is null. The collector is cancelled on every path.
	 */
	final IQ sendPing() {
		AppLogger.verboseTrace("Xmpp", "### sendPing");
		IQ ret = null;
		PacketCollector collector = null;

		try {
			PingPacket ping = new PingPacket();
			ping.setType(IQ.Type.GET);
			ping.setTo(connection.getServiceName());
			ping.setFrom(connection.getUser());

			collector = connection.createPacketCollector(new PacketIDFilter(
					ping.getPacketID()));
			connection.sendPacket(ping);

			ret = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		} catch (Exception e) {
			AppLogger.debug("Xmpp", "Exception", e);
			ret = null;
		} finally {
			if (collector != null) {
				collector.cancel();
			}
		}

		return ret;
	}

	private Runnable pingTask = new PingTask(this);

	/**
	 * The period is in seconds: 600 becomes 600000 ms.
	 */
	final void schedulePing(int period) {
		handler.postDelayed(pingTask, period * 1000L);
	}

	/**
	 * Adds userId@userRealm to the roster and returns true. It returns false when there is no
	 * roster or when that JID already has subscription both or to. Entries for every other JID are
	 * removed during the scan. It throws Xmpp_NotConnected when offline and wraps any other
	 * failure as Xmpp_Error.
	 */
	public synchronized boolean addContact(String userId, String userRealm)
			throws ErrorException {
		if (!isConnected()) {
			throw new ErrorException(ErrorCode.Xmpp_NotConnected);
		}

		try {
			String jid = userId + "@" + userRealm;
			Roster roster = connection.getRoster();
			if (roster != null) {
				boolean add = true;
				for (Iterator<RosterEntry> i = roster.getEntries()
						.iterator(); i.hasNext();) {
					RosterEntry e = i.next();

					if (jid.equals(StringUtils.parseBareAddress(e.getUser()))) {
						// An existing entry of type from or none does not block the add, so
						// createEntry is sent again for it.
						if (e.getType() == RosterPacket.ItemType.both || e.getType() == RosterPacket.ItemType.to) {

							CallLogCallback.log("ccc", "xmpp client sendJoin -> "
									+ userId + ", roaster exist already");
							add = false;
						}
					} else {
						roster.removeEntry(e);
					}
				}
				if (add) {

					CallLogCallback.log("ccc", "xmpp sendJoin -> "
							+ userId + ", roaster created");

					roster.createEntry(jid, userId, null);
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		catch (Exception e) {
			throw new ErrorException(ErrorCode.Xmpp_Error, e);
		}
	}

	/**
	 * Removes every roster entry. It throws Xmpp_NotConnected when offline and wraps any failure
	 * as Xmpp_Error.
	 */
	public synchronized void clearRoster(String jid) throws ErrorException {
		if (!isConnected()) {
			throw new ErrorException(ErrorCode.Xmpp_NotConnected);
		}

		try {
			Roster roster = connection.getRoster();
			if (roster != null) {
				for (Iterator<RosterEntry> i = roster.getEntries()
						.iterator(); i.hasNext();) {
					RosterEntry e = i.next();
					connection.getRoster().removeEntry(e);
				}
			}
		}
		catch (Exception e) {
			AppLogger.error("Xmpp", "Exception: " + e);
			throw new ErrorException(ErrorCode.Xmpp_Error, e);
		}
	}

	/**
	 * Sends the container to its JID as a chat Message with the co:data extension and body "1".
	 * The container id, when present, becomes the packet id. Returns false when offline, when the
	 * JID is null or empty, or when sending throws.
	 */
	public synchronized boolean sendPushData(PushContainer data) {
		boolean ok = false;
		if (isConnected()) {
			final String to = data.getJid();
			if (to != null && to.length() > 0) {
				ok = true;
				try {
					Message msg = new Message(
							to, Message.Type.chat);
					msg.addExtension(new PushPacket(data));
					msg.setBody("1");

					if (data.hasId()) {
						msg.setPacketID(data.getId());
					}

					connection.sendPacket(msg);
					AppLogger.debug("Xmpp", formatPushLog("<<<", data));
				} catch (Exception e) {
					AppLogger.error("Xmpp", "Exception: " + e);
					ok = false;
				}
			} else {
				AppLogger.error("Xmpp",
						"### sendPushData: FAILED: Invalid jid: " + to);
			}
		} else {
			AppLogger.error("Xmpp", "### sendPushData: FAILED: !isConnected");
		}

		return ok;
	}

	private ConnectionListener connectionListener = new ConnectionListener(this);

	private PacketListener messageListener = new MessageListener(this);

	private PacketListener pingListener = new PingListener(this);

	private PacketListener rosterResultListener = new RosterResultListener(
			this);

	private RosterListener rosterListener = new RosterListener(
			this);

	private PacketListener presenceListener = new PresenceListener(this);

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * Returns the type of the active network if it is connected, or -1 otherwise; scheduleConnect
	 * treats -1 as no network.
	 */
	final int getActiveNetworkType() {
		ConnectivityManager com = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = com.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return info.getType();
		}
		return -1;
	}

	final boolean isWifiConnected() {
		ConnectivityManager com = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = com
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	final boolean isMobileConnected() {
		ConnectivityManager com = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = com
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/**
	 * Builds one log line: the prefix, the command and id in lower case, then each non-Ack item
	 * type (with its value for locations and zone alarms), and finally all Ack ids in brackets.
	 * For example, prefix "<<<" with an Ack for ids A and B ends in "[ a b ]". It needs a non-null
	 * id and command.
	 */
	String formatPushLog(String prefix, PushContainer data) {
		final String key = data.getId();
		final String cmd = data.getCommand().name().toLowerCase();

		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append(cmd).append(" ");
		sb.append(key.toLowerCase()).append(" ");

		StringBuffer ack = new StringBuffer();
		for (DataMap group : data.getItems()) {
			MessageType type = group.getType();
			if (type == MessageType.Ack) {
				Ack ack2 = (Ack) group;
				for (String id : ack2.getIds()) {
					ack.append(id.toLowerCase()).append(" ");
				}
			} else {
				sb.append(type.toString().toLowerCase());
				if (type == MessageType.Location
						|| type == MessageType.CurrentLocation) {
					sb.append("=").append(group);
				}
				if (type == MessageType.ZoneAlarm) {
					ZoneAlarm za = (ZoneAlarm) group;
					sb.append("=").append(za.getValue());
				}
				sb.append(" ");
			}
		}
		sb.append("[ ").append(ack.toString()).append("]");
		return sb.toString();

	}

}
