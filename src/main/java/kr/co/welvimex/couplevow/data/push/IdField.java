package kr.co.welvimex.couplevow.data.push;

/**
 * Key of the id of Gcm, and of the acknowledged ids of Ack.
 */
public enum IdField {
    id,
}
