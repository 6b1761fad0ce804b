// Stand-in for the obfuscated XMPP library's ConnectionListener; is a Smack 3.2.1 ConnectionListener.
package b.b.a;

import org.jivesoftware.smack.ConnectionListener;

public interface l extends ConnectionListener {
	void a();

	void a(Exception e);

	void a(int seconds);

	void b(Exception e);

	void b();

	default void connectionClosed() {
		a();
	}

	default void connectionClosedOnError(Exception e) {
		a(e);
	}

	default void reconnectingIn(int seconds) {
		a(seconds);
	}

	default void reconnectionFailed(Exception e) {
		b(e);
	}

	default void reconnectionSuccessful() {
		b();
	}
}
