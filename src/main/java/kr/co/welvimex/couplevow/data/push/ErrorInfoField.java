package kr.co.welvimex.couplevow.data.push;

/**
 * Keys of Error: the code attribute and the message body.
 */
public enum ErrorInfoField {
    code,
    msg,
}
