package kr.co.welvimex.couplevow.data.push;

/**
 * Code of an Error push item; FailedConnectXmpp and NetworkTrouble also report local connection failures.
 */
public enum PushErrorCode {
    Undefined,
    FailedConnectXmpp,
    NetworkTrouble,
}
