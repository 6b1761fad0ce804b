package kr.co.welvimex.couplevow.data.push;

/**
 * Transport a push travels over; it is passed to the items' toXml and parsers.
 */
public enum PushChannel {
    Xmpp,
}
