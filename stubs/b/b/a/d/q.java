// Stand-in for the obfuscated XMPP library's Presence.Type (Smack 3.2.1's, by name).
package b.b.a.d;

public enum q {
	available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
}
