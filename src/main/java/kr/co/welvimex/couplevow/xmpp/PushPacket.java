package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.PushChannel;

/**
 * Wraps a PushContainer so it can be sent over XMPP.
 */
public class PushPacket implements b.b.a.d.n {

	PushContainer container;
	
	public PushPacket() { }
	
	public PushPacket(PushContainer container) {
		this.container = container;
	}
	
	public PushContainer getContainer() {
		return container;
	}
	
	@Override
	public String b() {
		return MessageType.Push.name();
	}

	@Override
	public String c() {
		return "co:data";
	}

	@Override
	public String d() {
		// Needs a container. The no-argument constructor leaves it null.
		return container.toXml(PushChannel.Xmpp);
	}

}
