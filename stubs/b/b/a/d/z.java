// Stand-in for the obfuscated XMPP library's RosterPacket.ItemType (Smack 3.2.1's, by name).
package b.b.a.d;

public enum z {
	none, to, from, both, remove
}
