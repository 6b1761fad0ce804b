package kr.co.welvimex.couplevow.data.push;

/**
 * Key of Device's platform name.
 */
public enum GcmField {
    type,
}
