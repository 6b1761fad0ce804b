// Stand-in for the obfuscated XMPP library's OfflineMessageManager (XEP-0013); delegates to Smack 3.2.1 smackx.
package b.b.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;

import b.b.a.ax;
import b.b.a.f_2;

public class p {
	final OfflineMessageManager om;

	public p(f_2 connection) {
		om = new OfflineMessageManager(connection.c);
	}

	public int a() throws ax {
		try {
			return om.getMessageCount();
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}

	public Iterator<b.b.a.d.h> b() throws ax {
		List<b.b.a.d.h> list = new ArrayList<b.b.a.d.h>();
		try {
			for (Iterator<Message> it = om.getMessages(); it.hasNext();) {
				list.add((b.b.a.d.h) b.b.a.d.m.of(it.next()));
			}
		} catch (XMPPException e) {
			throw new ax(e);
		}
		return list.iterator();
	}

	public void c() throws ax {
		try {
			om.deleteMessages();
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}
}
