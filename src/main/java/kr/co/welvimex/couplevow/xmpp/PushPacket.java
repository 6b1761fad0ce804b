/*
 * Wraps a PushContainer as a Smack packet extension with the element name Push in the co:data
 * namespace. The container writes its own XML for the Xmpp channel.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.PushChannel;

import org.jivesoftware.smack.packet.PacketExtension;

public class PushPacket implements PacketExtension {

	PushContainer container;
	
	/**
	 * Leaves container null, and toXML dereferences it, so the field has to be set before
	 * serialising.
	 */
	public PushPacket() { }
	
	public PushPacket(PushContainer container) {
		this.container = container;
	}
	
	public PushContainer getContainer() {
		return container;
	}
	
	@Override
	public String getElementName() {
		return MessageType.Push.name();
	}

	@Override
	public String getNamespace() {
		return "co:data";
	}

	@Override
	public String toXML() {
		return container.toXml(PushChannel.Xmpp);
	}

}
