// Stand-in for the obfuscated XMPP library's Roster.SubscriptionMode (Smack 3.2.1's, by name).
package b.b.a;

public enum al {
	accept_all
}
