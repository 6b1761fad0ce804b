package kr.co.welvimex.couplevow.xmpp;

import b.b.a.d.w;

class RosterResultListener implements b.b.a.p {
	final XmppManager manager;

	RosterResultListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(b.b.a.d.m packet) {
		if (((w) packet).c().size() > 0) {
			return;
		}

		if (manager.callback != null) {
			manager.callback.onReady();
		}
	}
}
