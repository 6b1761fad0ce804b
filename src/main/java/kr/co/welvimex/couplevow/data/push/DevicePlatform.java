package kr.co.welvimex.couplevow.data.push;

/**
 * Platform a Device push item names; undefined when unset or unknown.
 */
public enum DevicePlatform {
    undefined,
    android,
}
