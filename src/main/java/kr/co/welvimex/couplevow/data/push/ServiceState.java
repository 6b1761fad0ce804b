package kr.co.welvimex.couplevow.data.push;

/**
 * State of a phone service (location provider, mobile data, mock location): none when the phone lacks it, unknown when it cannot be read.
 */
public enum ServiceState {
    enabled,
    disabled,
    none,
    unknown,
}
