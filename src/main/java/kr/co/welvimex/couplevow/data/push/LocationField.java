package kr.co.welvimex.couplevow.data.push;

/**
 * Attribute and key names of CurrentLocation; version 0 writes them in this order.
 */
public enum LocationField {
    type,
    time,
    latitude,
    longitude,
    accuracy,
    history,
    address,
    provider,
}
