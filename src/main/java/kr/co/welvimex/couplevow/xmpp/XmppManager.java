package kr.co.welvimex.couplevow.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import b.b.a.af;
import b.b.a.al;
import b.b.a.am;
import b.b.a.ao;
import b.b.a.at;
import b.b.a.av;
import b.b.a.aw;
import b.b.a.ax;
import b.b.a.c_2;
import b.b.a.d.w;
import b.b.a.d.z;
import b.b.a.f_2;
import b.b.a.h.u;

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
	private int port = -1;
	private String password = null;
	private String resource = null;

	AlarmHandler handler;
	XmppListener callback;

	f_2 connection;
	int lastNetworkType = -1;

	boolean connectRequested = false;

	// 최대 3번 재접속 시도하고 접속 끊는다
	final static int maxRetry = 3;
	int retryCount = 0;

	private Context context;
	static int instanceCount = 0;
	boolean accountInfoSet;

	static {
		av.b(0);
		av.a(30000);
		af.a(al.accept_all);
	}

	public XmppManager(Context context, XmppListener callback) {
		at.a(context);

		b.b.a.e.e service = b.b.a.e.e.a();
		service.b(MessageType.Push.name(), "co:data",
				new PushPacketParser());
		service.a("ping", "urn:xmpp:ping", new PingPacketProvider());

		this.context = context;
		this.callback = callback;
		lastNetworkType = getActiveNetworkType();
		context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		handler = new AlarmHandler(context, NetworkThread.getSharedLooper());
	}

	Runnable connectTask = new ConnectTask(this);

	final void performConnect() {
		if (retryCount >= maxRetry) {
			AppLogger.error("Xmpp", "### Connecting: failed"
					+ ": max retry reached");
			retryCount = 0;
			connectRequested = false;
			return;
		}

		retryCount += 1;

		try {
			if (connection != null && connection.g()) {
				connection.o();
			}

			if (TextUtils.isEmpty(username) || //
					(port != -1 && TextUtils.isEmpty(serverAddress)) || //
					(port == -1 && TextUtils.isEmpty(serverName)) || //
					TextUtils.isEmpty(password)) {
				throw new Exception("Invalid connection info.");
			}

			b.b.a.i config;
			try {
				AppLogger.verboseTrace("Xmpp", "addr: " + serverName
						+ ", port: " + port);
				if (port != -1) {
					config = new c_2(serverAddress, port, serverName);
				} else {
					config = new c_2(serverName);

				}
			}
			catch (Exception e) {
				throw e;
			}
			config.d(false);
			config.b(false);
			config.c(false);
			config.e(false);
			config.f(true);
			configureTrustStore(config);

			connection = new aw(config);
			AppLogger.verboseTrace("Xmpp", "### Connecting "
					+ connection.b() + ":" + connection.d());
			AppLogger.debug("Xmpp", "### Connecting try "
					+ retryCount);

			if (!connection.g()) {
				try {
					connection.k();
				}
				catch (Exception e) {
					throw e;
				}

				if (connection.g()) {
					connection.a(connectionListener);
				}
			}

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			setProperty(username, password);

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			try {
				connection.a(username, password, resource);
			}
			catch (Exception e) {
				throw e;
			}

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

			if (connection.h()) {
				connection.a(messageListener,
						new b.b.a.c.h(b.b.a.d.h.class));

				connection.a(iqListener, new b.b.a.c.h(
						b.b.a.d.o.class));

				connection.a(rosterResultListener,
						new b.b.a.c.h(w.class));

				connection.a(pingListener, new b.b.a.c.h(
						PingPacket.class));

				connection.m().a(rosterListener);

				fetchOfflineMessages();

			}

			if (!connectRequested) {
				throw new Exception("*** StopConnecting");
			}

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
				AppLogger.error("Xmpp", "### Connecting: FAILED");
				if (callback != null) {
					callback.onDisconnected();
				}
			}
		}
	}

	private void setProperty(String user, String pass) {
		final b.b.a.b_2 ux = connection.l();

		if (ux == null || !ux.a()) {
			return;
		}

		try {
			ux.a(user, pass, new HashMap<String, String>());
		}
		catch (ax e) {
			// ignored
		}
	}

	private void fetchOfflineMessages() {
		try {
			final b.b.b.p om = new b.b.b.p(
					connection);
			final int count = om.a();

			AppLogger.verboseTrace("Xmpp",
					"### fetch offline messages: " + count);

			if (count > 0) {
				for (Iterator<b.b.a.d.h> it = om.b(); it
						.hasNext();) {
					if (!connectRequested) {
						return;
					}

					final b.b.a.d.h msg = it.next();
					AppLogger.verboseTrace("Xmpp", "### offline message: "
							+ msg.f());

					if (msg.a() == b.b.a.d.l.chat) {
						final PushPacket pk = (PushPacket) msg.j("co:data");
						final PushContainer data = pk != null ? pk.getContainer() : null;
						if (data != null) {
							final String from = u.c(msg.i());
							final String to = u.c(msg.j());
							if (!data.hasId()) {
								data.setId(msg.h());
							}
							data.setTo(from);
							data.setFrom(to);
							data.setDomain(u.d(msg.j()));
							data.setResource(u.e(msg.j()));

							AppLogger.debug("Xmpp", formatPushLog(">>>",
									data));
							if (callback != null) {
								callback.onPushReceived(data);
							}
						}
					}
				}

				AppLogger.verboseTrace("Xmpp", "### delete offline messages");
				om.c();
			}
		}
		catch (ax e) {
			AppLogger.error("Xmpp", "### Exception while postExecute: " + e);
		}
	}

	private void configureTrustStore(b.b.a.i config) {
		if (Build.VERSION.SDK_INT >= 14) {
			config.c("AndroidCAStore");
			config.d(null);
			config.b(null);
		} else {
			config.c("BKS");
			String path = System.getProperty("javax.net.ssl.trustStore");
			if (path == null) {
				path = System.getProperty("java.home")
						+ File.separator + "etc" + File.separator + "security"
						+ File.separator + "cacerts.bks";
			}

			config.b(path);
		}
	}

	public void destroy() {
		AppLogger.verboseTrace("Xmpp", "### destroy ==> disconnect");
		disconnect();
		handler.removeCallbacksAndMessages(null);
		context.unregisterReceiver(connectivityReceiver);
	}

	private Runnable reconnectTask = new ReconnectTask(this);
	private Runnable startConnectTask = new StartConnectTask(this);

	public synchronized boolean scheduleConnect(boolean reconnect) {
		boolean executed = false;

		if (!accountInfoSet) {
			AppLogger.verboseTrace("Xmpp", "Cancel connect(), mSetMyAccountInfo: "
					+ this.accountInfoSet);
			return executed;
		} else {
			schedulePing(600);
		}

		if (getActiveNetworkType() == -1) {
			AppLogger.error("Xmpp", "### connect: error: no active network");
		} else {
			executed = true;
			if (reconnect && connection != null && connection.g()) {
				handler.post(reconnectTask);
			} else {
				handler.post(startConnectTask);
			}
		}

		return executed;
	}

	Runnable disconnectTask = new DisconnectTask(this);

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
		} else if (!connection.g()) {
			AppLogger.verboseTrace("Xmpp",
					"### isConnected false !mConnection.isConnected()");
		} else if (!connection.h()) {
			AppLogger.verboseTrace("Xmpp",
					"### isConnected false !mConnection.isAuthenticated()");
		} else {
			ret = true;
		}

		return ret;
	}

	public synchronized void setAccountInfo(String addr2, String addr,
			int port, String userName, String password, String domainName) {
		this.accountInfoSet = true;
		this.username = userName;
		this.serverName = addr2;
		this.serverAddress = addr;
		this.port = port;
		this.password = password;
		this.resource = domainName;
	}

	public synchronized void clearAccountInfo() {
		this.accountInfoSet = false;
	}

	final b.b.a.d.d sendPing() {
		AppLogger.verboseTrace("Xmpp", "### sendPing");
		b.b.a.d.d ret = null;
		b.b.a.n collector = null;

		try {
			PingPacket ping = new PingPacket();
			ping.a(b.b.a.d.g.a);
			ping.h(connection.b());
			ping.i(connection.e());

			collector = connection.a(new b.b.a.c.g(
					ping.h()));
			connection.a(ping);

			ret = (b.b.a.d.d) collector.a(av.b());
		} catch (Exception e) {
			AppLogger.debug("Xmpp", "Exception", e);
			ret = null;
		} finally {
			if (collector != null) {
				collector.a();
			}
		}

		return ret;
	}

	private Runnable pingTask = new PingTask(this);

	final void schedulePing(int period) {
		handler.postDelayed(pingTask, period * 1000L);
	}

	public synchronized boolean addContact(String userId, String userRealm)
			throws ErrorException {
		if (!isConnected()) {
			throw new ErrorException(ErrorCode.Xmpp_NotConnected);
		}

		try {
			String jid = userId + "@" + userRealm;
			af roster = connection.m();
			if (roster != null) {
				boolean add = true;
				for (Iterator<am> i = roster.c()
						.iterator(); i.hasNext();) {
					am e = ((am) i.next());

					if (jid.equals(u.f(e.a()))) {
						if (e.d() == z.both || e.d() == z.to) {

							CallLogCallback.log("ccc", "xmpp client sendJoin -> "
									+ userId + ", roaster exist already");
							add = false;
						}
					} else {
						roster.a(e);
					}
				}
				if (add) {

					CallLogCallback.log("ccc", "xmpp sendJoin -> "
							+ userId + ", roaster created");

					roster.a(jid, userId, null);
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

	public synchronized void clearRoster(String jid) throws ErrorException {
		if (!isConnected()) {
			throw new ErrorException(ErrorCode.Xmpp_NotConnected);
		}

		try {
			af roster = connection.m();
			if (roster != null) {
				for (Iterator<am> i = roster.c()
						.iterator(); i.hasNext();) {
					am e = ((am) i.next());
					connection.m().a(e);
				}
			}
		}
		catch (Exception e) {
			AppLogger.error("Xmpp", "Exception: " + e);
			throw new ErrorException(ErrorCode.Xmpp_Error, e);
		}
	}

	public synchronized boolean sendPushData(PushContainer data) {
		boolean ok = false;
		if (isConnected()) {
			final String to = data.getJid();
			if (to != null && to.length() > 0) {
				ok = true;
				try {
					b.b.a.d.h msg = new b.b.a.d.h(
							to, b.b.a.d.l.chat);
					msg.a(new PushPacket(data));
					msg.c("1");

					if (data.hasId()) {
						msg.g(data.getId());
					}

					connection.a(msg);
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

	private b.b.a.l connectionListener = new ConnectionListener(this);

	private b.b.a.p messageListener = new MessageListener(this);

	private b.b.a.p pingListener = new PingListener(this);

	private b.b.a.p rosterResultListener = new RosterResultListener(
			this);

	private ao rosterListener = new RosterListener(
			this);

	private b.b.a.p iqListener = new PresenceListener(this);

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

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
