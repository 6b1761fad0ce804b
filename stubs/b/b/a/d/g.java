// Stand-in for the obfuscated XMPP library's IQ.Type; one constant per Smack 3.2.1 IQ.Type.
package b.b.a.d;

import org.jivesoftware.smack.packet.IQ;

public final class g {
	public static final g a = new g(IQ.Type.GET);
	public static final g b = new g(IQ.Type.SET);
	public static final g c = new g(IQ.Type.RESULT);
	public static final g d = new g(IQ.Type.ERROR);

	final IQ.Type type;

	private g(IQ.Type type) {
		this.type = type;
	}

	static g of(IQ.Type type) {
		return type == IQ.Type.GET ? a : type == IQ.Type.SET ? b : type == IQ.Type.RESULT ? c
				: type == IQ.Type.ERROR ? d : null;
	}
}
