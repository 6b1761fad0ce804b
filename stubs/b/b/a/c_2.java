// Stand-in for the obfuscated XMPP library's concrete connection configuration (Smack's ConnectionConfiguration).
package b.b.a;

public class c_2 extends i {
	/** Host and port from the service name's DNS SRV record, else the name itself on 5222. */
	public c_2(String serviceName) {
		super(serviceName);
	}

	public c_2(String host, int port, String serviceName) {
		super(host, port, serviceName);
	}
}
