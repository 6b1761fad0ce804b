// Stand-in for the obfuscated XMPP library's Message.Type (Smack 3.2.1's, by name).
package b.b.a.d;

public enum l {
	normal, chat, groupchat, headline, error
}
