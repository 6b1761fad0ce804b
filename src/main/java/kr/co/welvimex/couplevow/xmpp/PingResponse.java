package kr.co.welvimex.couplevow.xmpp;

class PingResponse extends b.b.a.d.d {

	/**
	 * Built from a received ping. It returns no child XML of its own.
	 */
	public PingResponse(PingPacket packet) {
		a(b.b.a.d.g.c);
		g(packet.h());
		h(packet.j());
		i(packet.i());
	}	
	
	@Override
	public String a() {
        return null;
	}

}
